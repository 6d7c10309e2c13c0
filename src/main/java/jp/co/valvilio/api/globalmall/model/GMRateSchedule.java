package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Class representing a normal shipping schedule and how fees are set up.
 * <p>
 * Example JSON:
 * <pre>
 * {@code
 * "rateType": "FREE",
 * "multiProductShippingType": "TOTAL_DEFAULT",
 * "unit": {
 *     "weight": "LBS",
 *     "length": "IN"
 * },
 * "destinations": [
 *     {
 *         "component": "ZONE",
 *         "type": "CONTAIN",
 *         "values": [
 *             "WORLDWIDE"
 *         ]
 *     }
 * ],
 * "fees": [
 *     {
 *         "default": [
 *              "0.0000000000"
 *         ]
 *     }
 * ]
 * }
 * </pre>
 * </p>
 */

public class GMRateSchedule implements Parcelable {

    @SerializedName(value = "rateType")
    private String rateType;
    @SerializedName(value = "multiProductShippingType")
    private GMShopShippingType multiProductShippingType;
    @SerializedName(value = "unit")
    private GMUnit unit;
    @SerializedName(value = "destinations")
    private GMDestination[] destinations;
    /**
     * Each list entry maps a fee category, such as "default", to its string amounts. For example,
     * [{"default": ["0.0000000000"]}].
     */
    @SerializedName(value = "fees")
    private ArrayList<HashMap<String, String[]>> fees;

    /**
     * Field order and keys mirror writeToParcel. The fees list goes through Java serialization, so
     * the cast relies on writeToParcel having stored this same list type.
     */
    public GMRateSchedule(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.rateType = bundle.getString("rateType");
        this.multiProductShippingType = bundle.getParcelable("multiProductShippingType");
        this.unit = bundle.getParcelable("unit");
        // getParcelableArray returns Parcelable[], so it is copied into a GMDestination[] before
        // being stored.
        this.destinations = ModelUtils.copyParcelableArray(GMDestination.class, bundle.getParcelableArray("destinations"));
        this.fees = (ArrayList<HashMap<String, String[]>>) bundle.getSerializable("fees");
    }

    public GMRateSchedule() {
    }

    /**
     * Getter for rate type.
     * @return Shop set rate type value.
     */
    public String getRateType() {
        return rateType;
    }

    /**
     * Setter for rate type.
     * @param rateType Rate type string.
     */
    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    /**
     * Getter for multi product shipping type.
     * @return Shop set multi-product shipping type.
     */
    public GMShopShippingType getMultiProductShippingType() {
        return multiProductShippingType;
    }

    /**
     * Setter for multi product shipping type.
     * @param multiProductShippingType {@link GMShopShippingType} object representing the multi
     *                                                           product shipping type for the item.
     */
    public void setMultiProductShippingType(GMShopShippingType multiProductShippingType) {
        this.multiProductShippingType = multiProductShippingType;
    }

    /**
     * Getter for weight units.
     * @return Shop set shipping weight and length units.
     */
    public GMUnit getUnit() {
        return this.unit;
    }

    /**
     * Setter for weight/length units.
     * @param unit Weight and length units for shipping.
     */
    public void setUnit(GMUnit unit) {
        this.unit = unit;
    }

    /**
     * Getter for supported destinations for schedule.
     * @return Destinations for this rate schedule.
     */
    public GMDestination[] getDestinations() {
        return destinations;
    }

    /**
     * Setter for supported destinations.
     * @param destinations Values of the supported destinations for this schedule.
     */
    public void setDestinations(GMDestination[] destinations) {
        this.destinations = destinations;
    }

    /**
     * Getter for the fees belonging to this schedule.
     * @return List of fees for this rate schedule.
     */
    public ArrayList<HashMap<String, String[]>> getFees() {
        return fees;
    }

    /**
     * Setter for fees associated with this schedule.
     * @param fees {@link ArrayList} of mapped fees and their corresponding values.
     */
    public void setFees(ArrayList<HashMap<String, String[]>> fees) {
        this.fees = fees;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("rateType", this.rateType);
        bundle.putParcelable("multiProductShippingType", this.multiProductShippingType);
        bundle.putParcelable("unit", this.unit);
        bundle.putParcelableArray("destinations", this.destinations);
        bundle.putSerializable("fees", this.fees);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // If the object is compared with itself then return true
        if (o == null) {
            return isEqual;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof GMRateSchedule)) {
            return isEqual;
        } else {
            GMRateSchedule temp = (GMRateSchedule) o;
            //Quick check for size compatibility.
            if (((destinations == null) != (temp.destinations == null)) || ((fees == null) != (temp.fees == null))
                    || (destinations != null && destinations.length != temp.destinations.length)
                    || (fees != null && fees.size() != temp.fees.size())) {
                return isEqual;
            }

            //Comparing main schedule objects and their associated properties.
            isEqual = true & ModelUtils.objectsEqual(this.rateType, temp.rateType)
                    & ModelUtils.objectsEqual(this.multiProductShippingType, temp.multiProductShippingType)
                    & ModelUtils.objectsEqual(this.unit, temp.unit);
            //Comparing contained destinations.
            for (int i = 0; this.destinations != null && i < this.destinations.length; i++) {
                isEqual &= ModelUtils.objectsEqual(this.destinations[i], temp.destinations[i]);
            }

            //Comparing contained fees.
            for (int i = 0; this.fees != null && i < this.fees.size(); i++) {
                // Each fee map must have the same key count as the other. Together with the
                // containsKey check, that makes the key sets equal.
                Set<String> temperatureStringSet = this.fees.get(i).keySet();
                if (temperatureStringSet.size() != temp.fees.get(i).keySet().size()) {
                    return false;
                }
                for (String feeType : temperatureStringSet) {
                    // NOTE: If fee key is not found between objects then fail comparison.
                    if (temp.fees.get(i).containsKey(feeType)) {
                        // NOTE: Value arrays are not similar then fail comparison.
                        if (this.fees.get(i).get(feeType).length != temp.fees.get(i).get(feeType).length) {
                            return false;
                        } else {
                            for (int j = 0; j < this.fees.get(i).get(feeType).length; j++) {
                                isEqual &= ModelUtils.objectsEqual(this.fees.get(i).get(feeType)[j], temp.fees.get(i).get(feeType)[j]);
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return isEqual;
    }

    /**
     * Getter that returns an array of strings containing the possible fees associated with this schedule.
     * @return Array of fee category strings.
     */
    public String[] getAllFees() {
        // Returns one category name per fee map, taken from its first key. An empty map yields
        // null, because toArray returns the one-slot array unfilled.
        String[] fees = new String[this.fees.size()];
        for (int i = 0; i < fees.length; i++) {
            // Any keys after the first in a map are dropped here.
            String[] feeObject = this.fees.get(i).keySet().toArray(new String[1]);
            fees[i] = feeObject[0];
        }
        return fees;
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMRateSchedule> CREATOR = new Parcelable.Creator<GMRateSchedule>() {
        public GMRateSchedule createFromParcel(Parcel in) {
            return new GMRateSchedule(in);
        }

        public GMRateSchedule[] newArray(int size) {
            return new GMRateSchedule[size];
        }
    };
}
