/*
 * Holds one user address as final fields, filled either by Gson from JSON or by the Parcel
 * constructor, and handed back through the UserAddress getters. Equality and hashing use every
 * field, and equals accepts any UserAddress, reading the other side through its getters. Parceling
 * depends on one shared order: writeToParcel writes the twenty values in declaration order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * boolean fields are always present; every other field may be null and stays null through JSON,
 * Parcel, equals and hashCode.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

/**
 * Immutable UserAddress filled by Gson from the JSON keys in the SerializedName annotations, or from a Parcel. Every object field may be null.
 */
final class AutoParcelGson_UserAddress extends UserAddress {
    /**
     * Loader handed to every readValue call in the Parcel constructor, so the classes of the
     * values read back, such as ZonedDateTime, are looked up through the loader that loaded this
     * class.
     */
    private static final ClassLoader classLoader = AutoParcelGson_UserAddress.class.getClassLoader();

    /**
     * Lets Android rebuild the object from a Parcel: createFromParcel hands the Parcel to the
     * private Parcel constructor, which must read in the order writeToParcel wrote.
     */
    public static final Creator<AutoParcelGson_UserAddress> CREATOR = new Creator<AutoParcelGson_UserAddress>() {
        public AutoParcelGson_UserAddress createFromParcel(Parcel in) {
            return new AutoParcelGson_UserAddress(in);
        }

        // Used by Parcel when it reads an array of these; every slot starts as null.
        public AutoParcelGson_UserAddress[] newArray(int size) {
            return new AutoParcelGson_UserAddress[size];
        }
    };

    /**
     * The key in each annotation decides which JSON key Gson reads or writes, so renaming a field
     * leaves the key unchanged; a key missing from the JSON leaves its field at false or null.
     */
    @SerializedName("primary")
    private final boolean primary;
    @SerializedName("billing")
    private final boolean billing;
    @SerializedName("companyName")
    private final String companyName;
    @SerializedName("companyType")
    private final String companyType;
    @SerializedName("streetAddress1")
    private final String streetAddress1;
    @SerializedName("streetAddress2")
    private final String streetAddress2;
    @SerializedName("locality")
    private final String locality;
    @SerializedName("region")
    private final String region;
    @SerializedName("postalCode")
    private final String postalCode;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("middleName")
    private final String middleName;
    @SerializedName("lastName")
    private final String lastName;
    /**
     * The Java name and the JSON key differ here: Gson reads "firstNameKana" into
     * firstNameKatakana, and "lastNameKana" into lastNameKatakana below.
     */
    @SerializedName("firstNameKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKana")
    private final String lastNameKatakana;
    @SerializedName("phoneNumber")
    private final String phoneNumber;
    /**
     * The keys end in "Datetime" with a lower-case t while the fields end in DateTime; the JSON
     * must match the key, not the field name.
     */
    @SerializedName("registeredDatetime")
    private final ZonedDateTime registeredDateTime;
    @SerializedName("updatedDatetime")
    private final ZonedDateTime updatedDateTime;
    @SerializedName("userMemo")
    private final String userMemo;
    @SerializedName("id")
    private final String id;

    /**
     * Only the Parcel constructor calls this. Gson does not: with no no-argument constructor it
     * creates the object without running any constructor and sets the final fields by reflection.
     */
    private AutoParcelGson_UserAddress(boolean primary, boolean billing, String companyName, String companyType, String streetAddress1, String streetAddress2, String locality, String region, String postalCode, String countryCode, String firstName, String middleName, String lastName, String firstNameKatakana, String lastNameKatakana, String phoneNumber, ZonedDateTime registeredDateTime, ZonedDateTime updatedDateTime, String userMemo, String id) {
        this.primary = primary;
        this.billing = billing;
        this.companyName = companyName;
        this.companyType = companyType;
        this.streetAddress1 = streetAddress1;
        this.streetAddress2 = streetAddress2;
        this.locality = locality;
        this.region = region;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.firstNameKatakana = firstNameKatakana;
        this.lastNameKatakana = lastNameKatakana;
        this.phoneNumber = phoneNumber;
        this.registeredDateTime = registeredDateTime;
        this.updatedDateTime = updatedDateTime;
        this.userMemo = userMemo;
        this.id = id;
    }

    /**
     * The getters return the stored values unchanged; the fields are final, so the values never
     * change after construction.
     */
    @Override
    public final boolean isPrimary() {
        return primary;
    }

    @Override
    public final boolean isBilling() {
        return billing;
    }

    @Override
    public final String getCompanyName() {
        return companyName;
    }

    @Override
    public final String getCompanyType() {
        return companyType;
    }

    @Override
    public final String getStreetAddress1() {
        return streetAddress1;
    }

    @Override
    public final String getStreetAddress2() {
        return streetAddress2;
    }

    @Override
    public final String getLocality() {
        return locality;
    }

    @Override
    public final String getRegion() {
        return region;
    }

    @Override
    public final String getPostalCode() {
        return postalCode;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getFirstName() {
        return firstName;
    }

    @Override
    public final String getMiddleName() {
        return middleName;
    }

    @Override
    public final String getLastName() {
        return lastName;
    }

    @Override
    public final String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    @Override
    public final String getLastNameKatakana() {
        return lastNameKatakana;
    }

    @Override
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public final ZonedDateTime getRegisteredDateTime() {
        return registeredDateTime;
    }

    @Override
    public final ZonedDateTime getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public final String getUserMemo() {
        return userMemo;
    }

    @Override
    public final String getId() {
        return id;
    }

    /**
     * Prints every field as name=value in declaration order; a null field appears as the text
     * null, and the ZonedDateTime values use their own toString.
     */
    @Override
    public final String toString() {
        return "UserAddress{"
                + "primary=" + primary
                + ", billing=" + billing
                + ", companyName=" + companyName
                + ", companyType=" + companyType
                + ", streetAddress1=" + streetAddress1
                + ", streetAddress2=" + streetAddress2
                + ", locality=" + locality
                + ", region=" + region
                + ", postalCode=" + postalCode
                + ", countryCode=" + countryCode
                + ", firstName=" + firstName
                + ", middleName=" + middleName
                + ", lastName=" + lastName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + ", phoneNumber=" + phoneNumber
                + ", registeredDateTime=" + registeredDateTime
                + ", updatedDateTime=" + updatedDateTime
                + ", userMemo=" + userMemo
                + ", id=" + id
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any UserAddress can match, not only this class, because the other side is read through
        // its getters; null or an object of another type falls through to false.
        if (o instanceof UserAddress) {
            UserAddress that = (UserAddress) o;
            // Booleans compare with ==. Each object field matches when both sides are null or when
            // equals holds, so a null here never matches a non-null value there. The chain stops
            // at the first field that differs.
            return (this.primary == that.isPrimary())
                    && (this.billing == that.isBilling())
                    && (this.companyName == null ? that.getCompanyName() == null : this.companyName.equals(that.getCompanyName()))
                    && (this.companyType == null ? that.getCompanyType() == null : this.companyType.equals(that.getCompanyType()))
                    && (this.streetAddress1 == null ? that.getStreetAddress1() == null : this.streetAddress1.equals(that.getStreetAddress1()))
                    && (this.streetAddress2 == null ? that.getStreetAddress2() == null : this.streetAddress2.equals(that.getStreetAddress2()))
                    && (this.locality == null ? that.getLocality() == null : this.locality.equals(that.getLocality()))
                    && (this.region == null ? that.getRegion() == null : this.region.equals(that.getRegion()))
                    && (this.postalCode == null ? that.getPostalCode() == null : this.postalCode.equals(that.getPostalCode()))
                    && (this.countryCode == null ? that.getCountryCode() == null : this.countryCode.equals(that.getCountryCode()))
                    && (this.firstName == null ? that.getFirstName() == null : this.firstName.equals(that.getFirstName()))
                    && (this.middleName == null ? that.getMiddleName() == null : this.middleName.equals(that.getMiddleName()))
                    && (this.lastName == null ? that.getLastName() == null : this.lastName.equals(that.getLastName()))
                    && (this.firstNameKatakana == null ? that.getFirstNameKatakana() == null : this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana == null ? that.getLastNameKatakana() == null : this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.phoneNumber == null ? that.getPhoneNumber() == null : this.phoneNumber.equals(that.getPhoneNumber()))
                    && (this.registeredDateTime == null ? that.getRegisteredDateTime() == null : this.registeredDateTime.equals(that.getRegisteredDateTime()))
                    && (this.updatedDateTime == null ? that.getUpdatedDateTime() == null : this.updatedDateTime.equals(that.getUpdatedDateTime()))
                    && (this.userMemo == null ? that.getUserMemo() == null : this.userMemo.equals(that.getUserMemo()))
                    && (this.id == null ? that.getId() == null : this.id.equals(that.getId()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals: multiply by 1000003, then XOR in the
        // field's hash, with int overflow wrapping around. A boolean adds 1231 for true or 1237
        // for false, and a null adds 0. With primary true, the first two steps give 1000003 ^ 1231
        // = 1001100.
        int h = 1;
        h *= 1000003;
        h ^= primary ? 1231 : 1237;
        h *= 1000003;
        h ^= billing ? 1231 : 1237;
        h *= 1000003;
        h ^= (companyName == null) ? 0 : companyName.hashCode();
        h *= 1000003;
        h ^= (companyType == null) ? 0 : companyType.hashCode();
        h *= 1000003;
        h ^= (streetAddress1 == null) ? 0 : streetAddress1.hashCode();
        h *= 1000003;
        h ^= (streetAddress2 == null) ? 0 : streetAddress2.hashCode();
        h *= 1000003;
        h ^= (locality == null) ? 0 : locality.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (countryCode == null) ? 0 : countryCode.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (middleName == null) ? 0 : middleName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (firstNameKatakana == null) ? 0 : firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= (lastNameKatakana == null) ? 0 : lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (registeredDateTime == null) ? 0 : registeredDateTime.hashCode();
        h *= 1000003;
        h ^= (updatedDateTime == null) ? 0 : updatedDateTime.hashCode();
        h *= 1000003;
        h ^= (userMemo == null) ? 0 : userMemo.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        return h;
    }

    /**
     * Reads the twenty values in exactly the order writeToParcel wrote them, each readValue taking
     * the next one. Swapping two String reads would silently swap those fields, while moving a
     * ZonedDateTime read onto a String slot throws ClassCastException. The boolean casts unbox the
     * Boolean values written for primary and billing, which are never null.
     */
    private AutoParcelGson_UserAddress(Parcel source) {
        this(
                (boolean) source.readValue(classLoader),
                (boolean) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader));
    }

    /**
     * writeValue records a type tag before each value, so nulls and objects come back as what was
     * written. This order must stay identical to the reads in the Parcel constructor: a new field
     * goes at the same position in both. flags is not used.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(primary);
        dest.writeValue(billing);
        dest.writeValue(companyName);
        dest.writeValue(companyType);
        dest.writeValue(streetAddress1);
        dest.writeValue(streetAddress2);
        dest.writeValue(locality);
        dest.writeValue(region);
        dest.writeValue(postalCode);
        dest.writeValue(countryCode);
        dest.writeValue(firstName);
        dest.writeValue(middleName);
        dest.writeValue(lastName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(phoneNumber);
        dest.writeValue(registeredDateTime);
        dest.writeValue(updatedDateTime);
        dest.writeValue(userMemo);
        dest.writeValue(id);
    }

    /**
     * No file descriptor is written, so the contents bitmask is 0.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends UserAddress.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
