package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the information about the shipping address fields that are required during
 * checkout by the various {@link GMShop} objects participating in the {@link GMCheckout} process.
 * <p>
 * Example:
 * <pre>
 * {@code
 * "requiredShippingAddressFields": {
 *       "isCountryCodeRequired": "REQUIRED",
 *       "isPostalCodeRequired": "NOT_REQUIRED",
 *       "isStateCodeRequired": "OPTIONAL",
 *       "isCityCodeRequired": "REQUIRED",
 *       "isStreetAddressRequired": "REQUIRED",
 *       "isTelephoneRequired": "REQUIRED"
 *   }
 * }
 * </pre>
 * </p>
 */

public class GMRequiredShippingAddressFields implements Parcelable {

    /**
     * Each constraint is read back as a Serializable enum under the same JSON-style key used in
     * writeToParcel. A missing key gives null.
     */
    public GMRequiredShippingAddressFields(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // The cast depends on writeToParcel having stored a Constraint value, or null, under this
        // key.
        countryCodeRequired = (Constraint) bundle.getSerializable("isCountryCodeRequired");
        postalCodeRequired = (Constraint) bundle.getSerializable("isPostalCodeRequired");
        stateCodeRequired = (Constraint) bundle.getSerializable("isStateCodeRequired");
        cityCodeRequired = (Constraint) bundle.getSerializable("isCityCodeRequired");
        streetAddressRequired = (Constraint) bundle.getSerializable("isStreetAddressRequired");
        telephoneRequired = (Constraint) bundle.getSerializable("isTelephoneRequired");
    }

    /**
     * Each field may be null when the JSON omits it. Null means the shop sent no requirement, not
     * NOT_REQUIRED.
     */
    @SerializedName(value = "isCountryCodeRequired")
    private Constraint countryCodeRequired; // tells if that field is required or not by this shop

    @SerializedName(value = "isPostalCodeRequired")
    private Constraint postalCodeRequired; // tells if that field is required or not by this shop

    @SerializedName(value = "isStateCodeRequired")
    private Constraint stateCodeRequired; // tells if that field is required or not by this shop

    @SerializedName(value = "isCityCodeRequired")
    private Constraint cityCodeRequired; // tells if that field is required or not by this shop

    @SerializedName(value = "isStreetAddressRequired")
    private Constraint streetAddressRequired; // tells if that field is required or not by this shop

    @SerializedName(value = "isTelephoneRequired")
    private Constraint telephoneRequired; // tells if that field is required or not by this shop

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // If the object is compared with itself then return true
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof GMRequiredShippingAddressFields)) {
            return false;
        } else {
            GMRequiredShippingAddressFields fields = (GMRequiredShippingAddressFields) o;
            // Using JSON to compare object values
            Gson gson = new Gson();
            // Equality compares the Gson JSON, so enum names and nulls must all match.
            isEqual = gson.toJson(this).toString().equals
                    (gson.toJson(fields, GMRequiredShippingAddressFields.class).toString());
        }

        return isEqual;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bundle keys repeat the JSON names. Changing one here means changing the matching
        // read in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putSerializable("isCountryCodeRequired", countryCodeRequired);
        bundle.putSerializable("isPostalCodeRequired", postalCodeRequired);
        bundle.putSerializable("isStateCodeRequired", stateCodeRequired);
        bundle.putSerializable("isCityCodeRequired", cityCodeRequired);
        bundle.putSerializable("isStreetAddressRequired", streetAddressRequired);
        bundle.putSerializable("isTelephoneRequired", telephoneRequired);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMRequiredShippingAddressFields> CREATOR = new Parcelable
            .Creator<GMRequiredShippingAddressFields>() {
        public GMRequiredShippingAddressFields createFromParcel(Parcel in) {
            return new GMRequiredShippingAddressFields(in);
        }

        public GMRequiredShippingAddressFields[] newArray(int size) {
            return new GMRequiredShippingAddressFields[size];
        }
    };

    /**
     * Setter for the constraint of the country code field that needs to be specified by the user at
     * checkout.
     * @param countryCodeRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding country code specification.
     */
    public void setCountryCodeRequired(Constraint countryCodeRequired) {
        this.countryCodeRequired = countryCodeRequired;
    }

    /**
     * Setter for the constraint of the postal code field that needs to be specified by the user at
     * checkout.
     * @param postalCodeRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding postal code specification.
     */
    public void setPostalCodeRequired(Constraint postalCodeRequired) {
        this.postalCodeRequired = postalCodeRequired;
    }

    /**
     * Setter for the constraint of the state code field that needs to be specified by the user at
     * checkout.
     * @param stateCodeRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding state code specification.
     */
    public void setStateCodeRequired(Constraint stateCodeRequired) {
        this.stateCodeRequired = stateCodeRequired;
    }

    /**
     * Setter for the constraint of the city code field that needs to be specified by the user at
     * checkout.
     * @param cityCodeRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding city code specification.
     */
    public void setCityCodeRequired(Constraint cityCodeRequired) {
        this.cityCodeRequired = cityCodeRequired;
    }

    /**
     * Setter for the constraint of the street address field that needs to be specified by the user
     * at checkout.
     * @param streetAddressRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding street address specification.
     */
    public void setStreetAddressRequired(Constraint streetAddressRequired) {
        this.streetAddressRequired = streetAddressRequired;
    }

    /**
     * Setter for the constraint of the telephone field that needs to be specified by the user at
     * checkout.
     * @param telephoneRequired A {@link Constraint} object representing the shop's requirements
     *                            regarding telephone specification.
     */
    public void setTelephoneRequired(Constraint telephoneRequired) {
        this.telephoneRequired = telephoneRequired;
    }

    /**
     * An indicator of a {@link GMShop}'s requirements for a given field associated with a user's
     * shipping address.
     */
    public enum Constraint {
        /**
         * Gson and Java serialization both match these constants by name, so renaming one breaks
         * parsing of "REQUIRED", "NOT_REQUIRED" and "OPTIONAL".
         */
        NOT_REQUIRED, REQUIRED, OPTIONAL
    }
}
