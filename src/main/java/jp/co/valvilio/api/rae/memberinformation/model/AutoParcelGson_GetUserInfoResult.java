/*
 * Holds one member's profile as an immutable value: ids, two email addresses, names with katakana
 * forms, nickname, gender, birthday, address parts and three phone numbers. Gson maps it from the
 * JSON keys named in @SerializedName, and Android passes it between components as a Parcelable.
 * The Parcel constructor feeds the checking constructor in the exact order writeToParcel writes
 * the values. So a parcel that carries null for any reference field other than birthDay fails with
 * NullPointerException. equals and hashCode both cover all nineteen fields, so two results match
 * only when every field agrees.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

final class AutoParcelGson_GetUserInfoResult extends GetUserInfoResult {

    /**
     * Several JSON keys differ from the field names, for example "sex" fills gender, "tel" fills
     * telephoneNumber and "keitai" fills mobileNumber. Renaming a field leaves Gson reading the
     * same key, but changing an annotation value changes which key is read.
     */
    @SerializedName(value = "easyId")
    private final long easyId;
    @SerializedName(value = "openId")
    private final String openId;
    @SerializedName(value = "emailAddress")
    private final String emailAddress;
    @SerializedName(value = "mobileEmail")
    private final String mobileEmail;
    @SerializedName(value = "lastName")
    private final String lastName;
    @SerializedName(value = "firstName")
    private final String firstName;
    /**
     * Gson matches keys case-sensitively, so the capital K in "KataKana" must stay even though the
     * field is spelled "Katakana".
     */
    @SerializedName(value = "firstNameKataKana")
    private final String firstNameKatakana;
    @SerializedName(value = "lastNameKataKana")
    private final String lastNameKatakana;
    @SerializedName(value = "nickName")
    private final String nickname;
    @SerializedName(value = "sex")
    private final GenderType gender;
    /**
     * birthDay is the only reference field that may be null, and equals, hashCode and toString
     * each allow for that.
     */
    @SerializedName(value = "birthDay")
    private final LocalDate birthDay;
    @SerializedName(value = "zip")
    private final String zip;
    @SerializedName(value = "prefecture")
    private final String prefecture;
    @SerializedName(value = "city")
    private final String city;
    @SerializedName(value = "street")
    private final String street;
    @SerializedName(value = "fullAddress")
    private final String fullAddress;
    @SerializedName(value = "tel")
    private final String telephoneNumber;
    @SerializedName(value = "keitai")
    private final String mobileNumber;
    @SerializedName(value = "fax")
    private final String faxNumber;

    /**
     * Checks the arguments in declaration order and throws at the first null one, naming it. For
     * example, a non-null openId with a null emailAddress gives "Null emailAddress". easyId is
     * primitive, and birthDay is stored without a check.
     */
    private AutoParcelGson_GetUserInfoResult(
            long easyId,
            String openId,
            String emailAddress,
            String mobileEmail,
            String lastName,
            String firstName,
            String firstNameKatakana,
            String lastNameKatakana,
            String nickname,
            GenderType gender,
            LocalDate birthDay,
            String zip,
            String prefecture,
            String city,
            String street,
            String fullAddress,
            String telephoneNumber,
            String mobileNumber,
            String faxNumber) {
        this.easyId = easyId;
        if (openId == null) {
            throw new NullPointerException("Null openId");
        }
        this.openId = openId;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKatakana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKatakana = lastNameKatakana;
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        this.birthDay = birthDay;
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
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
    }

    /**
     * The getters are final and return the stored references directly, so callers share the same
     * String, enum and LocalDate instances, all of which are immutable.
     */
    @Override
    public final long getEasyId() {
        return easyId;
    }

    @Override
    public final String getOpenId() {
        return openId;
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
    public final String getLastName() {
        return lastName;
    }

    @Override
    public final String getFirstName() {
        return firstName;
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
    public final String getNickname() {
        return nickname;
    }

    @Override
    public final GenderType getGender() {
        return gender;
    }

    @Override
    public final LocalDate getBirthDay() {
        return birthDay;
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
    public final String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public final String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public final String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Prints the abstract type's name rather than this class's name. A null birthDay appears as
     * "null" through string concatenation, and the output includes the emails, names, address and
     * phone numbers.
     */
    @Override
    public final String toString() {
        return "GetUserInfoResult{"
                + "easyId=" + easyId
                + ", openId=" + openId
                + ", emailAddress=" + emailAddress
                + ", mobileEmail=" + mobileEmail
                + ", lastName=" + lastName
                + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + ", nickname=" + nickname
                + ", gender=" + gender
                + ", birthDay=" + birthDay
                + ", zip=" + zip
                + ", prefecture=" + prefecture
                + ", city=" + city
                + ", street=" + street
                + ", fullAddress=" + fullAddress
                + ", telephoneNumber=" + telephoneNumber
                + ", mobileNumber=" + mobileNumber
                + ", faxNumber=" + faxNumber
                + "}";
    }

    /**
     * Accepts any GetUserInfoResult, not only this class, and reads the other side through its
     * getters. The && chain stops at the first field that differs, and a null argument fails the
     * instanceof test and returns false. Every field except birthDay is non-null here, so equals
     * is called on it directly, while birthDay matches when both sides are null or equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetUserInfoResult) {
            GetUserInfoResult that = (GetUserInfoResult) o;
            return (this.easyId == that.getEasyId())
                    && (this.openId.equals(that.getOpenId()))
                    && (this.emailAddress.equals(that.getEmailAddress()))
                    && (this.mobileEmail.equals(that.getMobileEmail()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.nickname.equals(that.getNickname()))
                    && (this.gender.equals(that.getGender()))
                    && ((this.birthDay == null) ? (that.getBirthDay() == null) : this.birthDay.equals(that.getBirthDay()))
                    && (this.zip.equals(that.getZip()))
                    && (this.prefecture.equals(that.getPrefecture()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.fullAddress.equals(that.getFullAddress()))
                    && (this.telephoneNumber.equals(that.getTelephoneNumber()))
                    && (this.mobileNumber.equals(that.getMobileNumber()))
                    && (this.faxNumber.equals(that.getFaxNumber()));
        }
        return false;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
     * that field's hash. The field set must stay the same as the one in equals, so that equal
     * objects hash alike. A field added to one method has to be added to the other.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. easyId 5 gives 5,
        // and easyId 4294967296 (1L<<32) gives 1 because its high half, 1, lands in the low bits.
        h ^= (int) ((easyId >>> 32) ^ easyId);
        h *= 1000003;
        h ^= openId.hashCode();
        h *= 1000003;
        h ^= emailAddress.hashCode();
        h *= 1000003;
        h ^= mobileEmail.hashCode();
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= nickname.hashCode();
        h *= 1000003;
        h ^= gender.hashCode();
        h *= 1000003;
        // A null birthDay contributes 0, which agrees with equals treating two nulls as equal.
        h ^= (birthDay == null) ? 0 : birthDay.hashCode();
        h *= 1000003;
        h ^= zip.hashCode();
        h *= 1000003;
        h ^= prefecture.hashCode();
        h *= 1000003;
        h ^= city.hashCode();
        h *= 1000003;
        h ^= street.hashCode();
        h *= 1000003;
        h ^= fullAddress.hashCode();
        h *= 1000003;
        h ^= telephoneNumber.hashCode();
        h *= 1000003;
        h ^= mobileNumber.hashCode();
        h *= 1000003;
        h ^= faxNumber.hashCode();
        return h;
    }

    /**
     * Reads the values with readValue in exactly the order writeToParcel writes them and passes
     * them to the checking constructor. Reordering either side puts values into the wrong slots:
     * two Strings would swap silently, while a type mismatch fails its cast with
     * ClassCastException. The (long) cast unboxes the Long that writeValue stored for easyId.
     */
    private AutoParcelGson_GetUserInfoResult(Parcel in) {
        this(
                (long) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (GenderType) in.readValue(classLoader),
                (LocalDate) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    /**
     * flags is not used. writeValue tags each value with its type so that readValue can restore
     * it: easyId travels as a Long, and gender and birthDay travel as Serializable objects. A null
     * birthDay is written as a null marker.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(easyId);
        dest.writeValue(openId);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(nickname);
        dest.writeValue(gender);
        dest.writeValue(birthDay);
        dest.writeValue(zip);
        dest.writeValue(prefecture);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(fullAddress);
        dest.writeValue(telephoneNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(faxNumber);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content that
     * Parcelable's flag marks.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Passed to every readValue so that Parcel resolves the enum and date classes with this
     * class's loader.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetUserInfoResult.class.getClassLoader();

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel goes
     * through the Parcel constructor and therefore through its null checks, and newArray returns
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetUserInfoResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetUserInfoResult>() {
        @Override
        public final AutoParcelGson_GetUserInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetUserInfoResult(in);
        }

        @Override
        public final AutoParcelGson_GetUserInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetUserInfoResult[size];
        }
    };

    static final class Builder extends GetUserInfoResult.Builder {

        private final BitSet setFlags = new BitSet();

    }

}
