/*
 * An immutable value for one address-book contact, carrying 25 fields whose @SerializedName keys
 * tie them to the JSON response. An instance can also be rebuilt from an Android Parcel through
 * CREATOR and written back with writeToParcel. The main constructor rejects null for all twenty
 * String fields and for gender; birthday and lastUseDate may be null, and the two ints are stored
 * as given. equals, hashCode and toString all walk the same fields in the same order. The Parcel
 * constructor and writeToParcel must list the fields in identical order, because values are read
 * back purely by position.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * GetAddressListEntry AutoParcelGson generated implementation
 */
@SuppressWarnings({"unused","deprecation"})
final class AutoParcelGson_GetAddressListEntry extends GetAddressListEntry {

    // Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
    // allocates an empty typed array of the requested size.
    public static final Parcelable.Creator<AutoParcelGson_GetAddressListEntry> CREATOR
        = new Parcelable.Creator<AutoParcelGson_GetAddressListEntry>() {
        public final AutoParcelGson_GetAddressListEntry createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetAddressListEntry(parcel);
        }
        public final AutoParcelGson_GetAddressListEntry[] newArray(int size) {
            return new AutoParcelGson_GetAddressListEntry[size];
        }
    };
    // Passed to every readValue call in the Parcel constructor, so non-primitive values such as
    // GenderType or the date types can be resolved when read back.
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListEntry.class.getClassLoader();
    @SerializedName("contactId")
    private final int contactId;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    // The JSON key and the field use the Kana spelling, while the constructor parameter, the
    // getter and the toString label say Katakana; all of them refer to this same value.
    @SerializedName("firstNameKana")
    private final String firstNameKana;
    @SerializedName("lastNameKana")
    private final String lastNameKana;
    @SerializedName("gender")
    private final GenderType gender;
    // One of only two object fields the constructor accepts as null, which is why equals and
    // hashCode guard it.
    @SerializedName("birthday")
    private final LocalDate birthday;
    @SerializedName("relationId")
    private final String relationId;
    @SerializedName("nationality")
    private final String nationality;
    @SerializedName("organization")
    private final String organization;
    @SerializedName("jobTitle")
    private final String jobTitle;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("stateCode")
    private final String stateCode;
    @SerializedName("state")
    private final String state;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    // The JSON key "tel" feeds telephoneNumber; likewise "fax" feeds faxNumber, "mobileTel" feeds
    // mobileNumber and "email" feeds emailAddress.
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("fax")
    private final String faxNumber;
    @SerializedName("mobileTel")
    private final String mobileNumber;
    @SerializedName("email")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("memo")
    private final String memo;
    @SerializedName("usageCount")
    private final int usageCount;
    // Nullable like birthday: it is stored unchecked and guarded in equals and hashCode.
    @SerializedName("lastUseDate")
    private final ZonedDateTime lastUseDate;

    // Checks the arguments in declaration order and throws NullPointerException naming the first
    // null one. For example, with both lastName and zip null, the message is "Null lastName".
    // Empty strings are accepted.
    private AutoParcelGson_GetAddressListEntry(
        int contactId,
        String firstName,
        String lastName,
        String firstNameKatakana,
        String lastNameKatakana,
        GenderType gender,
        LocalDate birthday,
        String relationId,
        String nationality,
        String organization,
        String jobTitle,
        String countryCode,
        String zip,
        String stateCode,
        String state,
        String city,
        String street,
        String telephoneNumber,
        String faxNumber,
        String mobileNumber,
        String emailAddress,
        String mobileEmail,
        String memo,
        int usageCount,
        ZonedDateTime lastUseDate) {
        this.contactId = contactId;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        // The parameter named with Katakana is stored in the field named with Kana; they hold the
        // same value.
        this.firstNameKana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKana = lastNameKatakana;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // Stored without a null check, so an entry with no birthday is valid.
        this.birthday = birthday;
        if (relationId == null) {
            throw new NullPointerException("Null relationId");
        }
        this.relationId = relationId;
        if (nationality == null) {
            throw new NullPointerException("Null nationality");
        }
        this.nationality = nationality;
        if (organization == null) {
            throw new NullPointerException("Null organization");
        }
        this.organization = organization;
        if (jobTitle == null) {
            throw new NullPointerException("Null jobTitle");
        }
        this.jobTitle = jobTitle;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (stateCode == null) {
            throw new NullPointerException("Null stateCode");
        }
        this.stateCode = stateCode;
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (memo == null) {
            throw new NullPointerException("Null memo");
        }
        this.memo = memo;
        // usageCount is a primitive and needs no check. lastUseDate is stored even when null.
        this.usageCount = usageCount;
        this.lastUseDate = lastUseDate;
    }

    // The getters return stored references directly. The String and threeten date values held here
    // are immutable, so a caller cannot alter the entry through them.
    @Override
    public final int getContactId() {
        return contactId;
    }

    @Override
    public final String getFirstName() {
        return firstName;
    }

    @Override
    public final String getLastName() {
        return lastName;
    }

    // Returns the value read from the JSON key "firstNameKana".
    @Override
    public final String getFirstNameKatakana() {
        return firstNameKana;
    }

    @Override
    public final String getLastNameKatakana() {
        return lastNameKana;
    }

    @Override
    public final GenderType getGender() {
        return gender;
    }

    @Override
    public final LocalDate getBirthday() {
        return birthday;
    }

    @Override
    public final String getRelationId() {
        return relationId;
    }

    @Override
    public final String getNationality() {
        return nationality;
    }

    @Override
    public final String getOrganization() {
        return organization;
    }

    @Override
    public final String getJobTitle() {
        return jobTitle;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getZip() {
        return zip;
    }

    @Override
    public final String getStateCode() {
        return stateCode;
    }

    @Override
    public final String getState() {
        return state;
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
    public final String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public final String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public final String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public final String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public final String getMobileEmail() {
        return mobileEmail;
    }

    @Override
    public final String getMemo() {
        return memo;
    }

    @Override
    public final int getUsageCount() {
        return usageCount;
    }

    @Override
    public final ZonedDateTime getLastUseDate() {
        return lastUseDate;
    }

    // Prints the kana fields under the getter-style labels firstNameKatakana and lastNameKatakana.
    // A missing birthday or lastUseDate appears as the text null through string concatenation.
    @Override
    public final String toString() {
        return "GetAddressListEntry"
            + "{contactId=" + contactId
            + ", firstName=" + firstName
            + ", lastName=" + lastName
            + ", firstNameKatakana=" + firstNameKana
            + ", lastNameKatakana=" + lastNameKana
            + ", gender=" + gender
            + ", birthday=" + birthday
            + ", relationId=" + relationId
            + ", nationality=" + nationality
            + ", organization=" + organization
            + ", jobTitle=" + jobTitle
            + ", countryCode=" + countryCode
            + ", zip=" + zip
            + ", stateCode=" + stateCode
            + ", state=" + state
            + ", city=" + city
            + ", street=" + street
            + ", telephoneNumber=" + telephoneNumber
            + ", faxNumber=" + faxNumber
            + ", mobileNumber=" + mobileNumber
            + ", emailAddress=" + emailAddress
            + ", mobileEmail=" + mobileEmail
            + ", memo=" + memo
            + ", usageCount=" + usageCount
            + ", lastUseDate=" + lastUseDate
            + "}";
    }

    // Accepts any GetAddressListEntry, not only this class, and reads the other side through its
    // getters. Two different implementations holding equal values therefore compare equal.
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof GetAddressListEntry) {
            GetAddressListEntry that = (GetAddressListEntry) object;
            // Fields the constructor null-checks are compared by calling equals on this side
            // directly. birthday and lastUseDate count as equal when both are null. The ints
            // compare with ==.
            return (this.contactId == that.getContactId())
                && (this.firstName.equals(that.getFirstName()))
                && (this.lastName.equals(that.getLastName()))
                && (this.firstNameKana.equals(that.getFirstNameKatakana()))
                && (this.lastNameKana.equals(that.getLastNameKatakana()))
                && (this.gender.equals(that.getGender()))
                && ((this.birthday == null) ? (that.getBirthday() == null) : this.birthday.equals(that.getBirthday()))
                && (this.relationId.equals(that.getRelationId()))
                && (this.nationality.equals(that.getNationality()))
                && (this.organization.equals(that.getOrganization()))
                && (this.jobTitle.equals(that.getJobTitle()))
                && (this.countryCode.equals(that.getCountryCode()))
                && (this.zip.equals(that.getZip()))
                && (this.stateCode.equals(that.getStateCode()))
                && (this.state.equals(that.getState()))
                && (this.city.equals(that.getCity()))
                && (this.street.equals(that.getStreet()))
                && (this.telephoneNumber.equals(that.getTelephoneNumber()))
                && (this.faxNumber.equals(that.getFaxNumber()))
                && (this.mobileNumber.equals(that.getMobileNumber()))
                && (this.emailAddress.equals(that.getEmailAddress()))
                && (this.mobileEmail.equals(that.getMobileEmail()))
                && (this.memo.equals(that.getMemo()))
                && (this.usageCount == that.getUsageCount())
                && ((this.lastUseDate == null) ? (that.getLastUseDate() == null) : this.lastUseDate.equals(that.getLastUseDate()));
        }
        return false;
    }

    // Folds the fields in the same order as equals: multiply the running value by 1000003, then
    // XOR in the field's hash. For example, starting from 1 with contactId 5, the first step gives
    // 1000003 ^ 5 = 1000006. Products wrap on int overflow, and equal entries always yield equal
    // hashes.
    @Override
    public final int hashCode() {
        int hashCode = 1;
        hashCode *= 1000003;
        hashCode ^= contactId;
        hashCode *= 1000003;
        hashCode ^= firstName.hashCode();
        hashCode *= 1000003;
        hashCode ^= lastName.hashCode();
        hashCode *= 1000003;
        hashCode ^= firstNameKana.hashCode();
        hashCode *= 1000003;
        hashCode ^= lastNameKana.hashCode();
        hashCode *= 1000003;
        hashCode ^= gender.hashCode();
        hashCode *= 1000003;
        // A null birthday contributes 0, which matches equals treating two null birthdays as
        // equal.
        hashCode ^= (birthday == null) ? 0 : birthday.hashCode();
        hashCode *= 1000003;
        hashCode ^= relationId.hashCode();
        hashCode *= 1000003;
        hashCode ^= nationality.hashCode();
        hashCode *= 1000003;
        hashCode ^= organization.hashCode();
        hashCode *= 1000003;
        hashCode ^= jobTitle.hashCode();
        hashCode *= 1000003;
        hashCode ^= countryCode.hashCode();
        hashCode *= 1000003;
        hashCode ^= zip.hashCode();
        hashCode *= 1000003;
        hashCode ^= stateCode.hashCode();
        hashCode *= 1000003;
        hashCode ^= state.hashCode();
        hashCode *= 1000003;
        hashCode ^= city.hashCode();
        hashCode *= 1000003;
        hashCode ^= street.hashCode();
        hashCode *= 1000003;
        hashCode ^= telephoneNumber.hashCode();
        hashCode *= 1000003;
        hashCode ^= faxNumber.hashCode();
        hashCode *= 1000003;
        hashCode ^= mobileNumber.hashCode();
        hashCode *= 1000003;
        hashCode ^= emailAddress.hashCode();
        hashCode *= 1000003;
        hashCode ^= mobileEmail.hashCode();
        hashCode *= 1000003;
        hashCode ^= memo.hashCode();
        hashCode *= 1000003;
        // usageCount is an int, so its value is mixed in directly rather than through hashCode().
        hashCode ^= usageCount;
        hashCode *= 1000003;
        hashCode ^= (lastUseDate == null) ? 0 : lastUseDate.hashCode();
        return hashCode;
    }

    // Reads the 25 values back in exactly the order writeToParcel wrote them and hands them to the
    // main constructor, so parcelled data passes the same null checks.
    private AutoParcelGson_GetAddressListEntry(Parcel in) {
        // The Integer casts for contactId and usageCount are unboxed into the constructor's int
        // parameters.
        this(
            (Integer) in.readValue(classLoader), // contactId
            (String) in.readValue(classLoader), // firstName
            (String) in.readValue(classLoader), // lastName
            (String) in.readValue(classLoader), // firstNameKatakana
            (String) in.readValue(classLoader), // lastNameKatakana
            (GenderType) in.readValue(classLoader), // gender
            (LocalDate) in.readValue(classLoader), // birthday
            (String) in.readValue(classLoader), // relationId
            (String) in.readValue(classLoader), // nationality
            (String) in.readValue(classLoader), // organization
            (String) in.readValue(classLoader), // jobTitle
            (String) in.readValue(classLoader), // countryCode
            (String) in.readValue(classLoader), // zip
            (String) in.readValue(classLoader), // stateCode
            (String) in.readValue(classLoader), // state
            (String) in.readValue(classLoader), // city
            (String) in.readValue(classLoader), // street
            (String) in.readValue(classLoader), // telephoneNumber
            (String) in.readValue(classLoader), // faxNumber
            (String) in.readValue(classLoader), // mobileNumber
            (String) in.readValue(classLoader), // emailAddress
            (String) in.readValue(classLoader), // mobileEmail
            (String) in.readValue(classLoader), // memo
            (Integer) in.readValue(classLoader), // usageCount
            (ZonedDateTime) in.readValue(classLoader) // lastUseDate
        );
    }

    // writeValue tags each value with its type so readValue can restore it; the flags argument is
    // not consulted. Adding, removing or reordering a field here needs the same change in the
    // Parcel constructor, or values land in the wrong fields.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // contactId is autoboxed to Integer here, matching the Integer cast on the read side.
        dest.writeValue(contactId);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(firstNameKana);
        dest.writeValue(lastNameKana);
        dest.writeValue(gender);
        dest.writeValue(birthday);
        dest.writeValue(relationId);
        dest.writeValue(nationality);
        dest.writeValue(organization);
        dest.writeValue(jobTitle);
        dest.writeValue(countryCode);
        dest.writeValue(zip);
        dest.writeValue(stateCode);
        dest.writeValue(state);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(telephoneNumber);
        dest.writeValue(faxNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(memo);
        dest.writeValue(usageCount);
        dest.writeValue(lastUseDate);
    }

    // Returns 0, reporting that the parcelled form holds no file descriptors.
    @Override
    public final int describeContents() {
        return 0;
    }

    // Extends the model type's Builder; the only state it adds is the BitSet propertiesSet, which
    // starts empty.
    static final class Builder extends GetAddressListEntry.Builder {
        private final BitSet propertiesSet = new BitSet();
    }

}
