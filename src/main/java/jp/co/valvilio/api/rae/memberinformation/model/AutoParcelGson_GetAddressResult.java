/*
 * An immutable postal address value made of five required strings, read from the JSON keys zip,
 * prefecture, city, street and fullAddress. The constructor rejects null for every field, so
 * equals and hashCode call methods on the fields without null guards. It round-trips through an
 * Android Parcel by writing the five values in a fixed order and reading them back in that same
 * order into the constructor.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

@SuppressWarnings({"unused","deprecation"})
final class AutoParcelGson_GetAddressResult extends GetAddressResult {

    public static final Parcelable.Creator<AutoParcelGson_GetAddressResult> CREATOR
        = new Parcelable.Creator<AutoParcelGson_GetAddressResult>() {
        public final AutoParcelGson_GetAddressResult createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetAddressResult(parcel);
        }
        public final AutoParcelGson_GetAddressResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressResult[size];
        }
    };
    // Passed to each readValue call in the Parcel constructor so the stored values can be resolved
    // when read back.
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressResult.class.getClassLoader();
    @SerializedName("zip")
    private final String zip;
    @SerializedName("prefecture")
    private final String prefecture;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("fullAddress")
    private final String fullAddress;

    // Checks the arguments in declaration order. With both prefecture and street null, the message
    // is "Null prefecture". Empty strings are accepted.
    private AutoParcelGson_GetAddressResult(
        String zip,
        String prefecture,
        String city,
        String street,
        String fullAddress) {
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (fullAddress == null) {
            throw new NullPointerException("Null fullAddress");
        }
        this.fullAddress = fullAddress;
    }

    @Override
    public final String getZip() {
        return zip;
    }

    @Override
    public final String getPrefecture() {
        return prefecture;
    }

    @Override
    public final String getCity() {
        return city;
    }

    @Override
    public final String getStreet() {
        return street;
    }

    @Override
    public final String getFullAddress() {
        return fullAddress;
    }

    @Override
    public final String toString() {
        return "GetAddressResult"
            + "{zip=" + zip
            + ", prefecture=" + prefecture
            + ", city=" + city
            + ", street=" + street
            + ", fullAddress=" + fullAddress
            + "}";
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof GetAddressResult) {
            GetAddressResult that = (GetAddressResult) object;
            // Compares against any GetAddressResult through its getters. All five strings must
            // match exactly, including case, since String.equals is used.
            return (this.zip.equals(that.getZip()))
                && (this.prefecture.equals(that.getPrefecture()))
                && (this.city.equals(that.getCity()))
                && (this.street.equals(that.getStreet()))
                && (this.fullAddress.equals(that.getFullAddress()));
        }
        return false;
    }

    // Mixes the five String hashes in equals order: multiply the running value by 1000003, then
    // XOR in each hash. Int overflow wraps, and equal addresses always give equal hashes.
    @Override
    public final int hashCode() {
        int hashCode = 1;
        hashCode *= 1000003;
        hashCode ^= zip.hashCode();
        hashCode *= 1000003;
        hashCode ^= prefecture.hashCode();
        hashCode *= 1000003;
        hashCode ^= city.hashCode();
        hashCode *= 1000003;
        hashCode ^= street.hashCode();
        hashCode *= 1000003;
        hashCode ^= fullAddress.hashCode();
        return hashCode;
    }

    // Reads the five strings back in the order writeToParcel wrote them; a null read back fails
    // the main constructor's checks.
    private AutoParcelGson_GetAddressResult(Parcel in) {
        this(
            (String) in.readValue(classLoader), // zip
            (String) in.readValue(classLoader), // prefecture
            (String) in.readValue(classLoader), // city
            (String) in.readValue(classLoader), // street
            (String) in.readValue(classLoader) // fullAddress
        );
    }

    // The write order must stay in step with the Parcel constructor, or the values are swapped on
    // the way back. The flags argument is ignored.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(zip);
        dest.writeValue(prefecture);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(fullAddress);
    }

    // Returns 0, reporting that the parcelled form holds no file descriptors.
    @Override
    public final int describeContents() {
        return 0;
    }

    // Extends the model type's Builder; the only state it adds is an empty BitSet named
    // propertiesSet.
    static final class Builder extends GetAddressResult.Builder {
        private final BitSet propertiesSet = new BitSet();
    }

}
