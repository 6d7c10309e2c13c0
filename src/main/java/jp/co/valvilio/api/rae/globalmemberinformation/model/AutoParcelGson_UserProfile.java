/*
 * Immutable UserProfile value holding twelve profile fields, filled either by Gson through the
 * @SerializedName keys or by reading an Android Parcel. The all-argument constructor sets every
 * field once, and the getters only return them. The Parcel constructor must read values in exactly
 * the order writeToParcel writes them, so the two lists have to change together. equals compares
 * against any UserProfile through its getters, and hashCode mixes the same twelve fields, so equal
 * objects hash alike.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

final class AutoParcelGson_UserProfile extends UserProfile {
    /**
     * Passed to readValue when unparcelling so that the LocalDate, ZonedDateTime and GenderType
     * values can be resolved to their classes.
     */
    private static final ClassLoader classLoader = AutoParcelGson_UserProfile.class.getClassLoader();

    /**
     * Android reads this static field to rebuild instances, and createFromParcel simply hands the
     * Parcel to the private Parcel constructor.
     */
    public static final Creator<AutoParcelGson_UserProfile> CREATOR = new Creator() {
        public AutoParcelGson_UserProfile createFromParcel(Parcel in) {
            return new AutoParcelGson_UserProfile(in);
        }

        public AutoParcelGson_UserProfile[] newArray(int size) {
            return new AutoParcelGson_UserProfile[size];
        }
    };
    /**
     * Several JSON keys differ from the field names ("email", "firstNameKana", "dob",
     * "updatedDatetime"), so renaming a field is harmless, but editing a key string breaks mapping
     * of server JSON.
     */
    @SerializedName("email")
    private final String emailAddress;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("firstNameKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKana")
    private final String lastNameKatakana;
    @SerializedName("middleName")
    private final String middleName;
    @SerializedName("dob")
    private final LocalDate birthday;
    @SerializedName("gender")
    private final GenderType gender;
    @SerializedName("nickname")
    private final String nickname;
    @SerializedName("mobilePhone")
    private final String mobilePhone;
    @SerializedName("updatedDatetime")
    private final ZonedDateTime updatedDateTime;
    @SerializedName("registeredDatetime")
    private final ZonedDateTime registeredDateTime;

    /**
     * Stores arguments without null checks, so any field may be null, and equals, hashCode and
     * toString all allow for that.
     */
    private AutoParcelGson_UserProfile(String emailAddress, String lastName, String firstName, String firstNameKatakana, String lastNameKatakana, String middleName, LocalDate birthday, GenderType gender, String nickname, String mobilePhone, ZonedDateTime updatedDateTime, ZonedDateTime registeredDateTime) {
        this.emailAddress = emailAddress;
        this.lastName = lastName;
        this.firstName = firstName;
        this.firstNameKatakana = firstNameKatakana;
        this.lastNameKatakana = lastNameKatakana;
        this.middleName = middleName;
        this.birthday = birthday;
        this.gender = gender;
        this.nickname = nickname;
        this.mobilePhone = mobilePhone;
        this.updatedDateTime = updatedDateTime;
        this.registeredDateTime = registeredDateTime;
    }

    @Override
    public final String getEmailAddress() {
        return emailAddress;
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
    public final String getMiddleName() {
        return middleName;
    }

    @Override
    public final LocalDate getBirthday() {
        return birthday;
    }

    @Override
    public final GenderType getGender() {
        return gender;
    }

    @Override
    public final String getNickname() {
        return nickname;
    }

    @Override
    public final String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public final ZonedDateTime getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public final ZonedDateTime getRegisteredDateTime() {
        return registeredDateTime;
    }

    /**
     * Labels values with the Java field names, not the JSON keys, and prints nulls as "null".
     */
    public final String toString() {
        return "UserProfile{" +
                "emailAddress=" + emailAddress +
                ", " + "lastName=" + lastName +
                ", " + "firstName=" + firstName +
                ", " + "firstNameKatakana=" + firstNameKatakana +
                ", " + "lastNameKatakana=" + lastNameKatakana +
                ", " + "middleName=" + middleName +
                ", " + "birthday=" + birthday +
                ", " + "gender=" + gender +
                ", " + "nickname=" + nickname +
                ", " + "mobilePhone=" + mobilePhone +
                ", " + "updatedDateTime=" + updatedDateTime +
                ", " + "registeredDateTime=" + registeredDateTime +
                "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any UserProfile implementation, not just this class, and a null argument fails
        // instanceof and yields false.
        if (o instanceof UserProfile) {
            UserProfile that = (UserProfile) o;
            // Each field is null-safe, so two nulls count as equal, while null against a value
            // does not.
            return (this.emailAddress == null ? that.getEmailAddress() == null : this.emailAddress.equals(that.getEmailAddress()))
                    && (this.lastName == null ? that.getLastName() == null : this.lastName.equals(that.getLastName()))
                    && (this.firstName == null ? that.getFirstName() == null : this.firstName.equals(that.getFirstName()))
                    && (this.firstNameKatakana == null ? that.getFirstNameKatakana() == null : this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana == null ? that.getLastNameKatakana() == null : this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.middleName == null ? that.getMiddleName() == null : this.middleName.equals(that.getMiddleName()))
                    && (this.birthday == null ? that.getBirthday() == null : this.birthday.equals(that.getBirthday()))
                    && (this.gender == null ? that.getGender() == null : this.gender.equals(that.getGender()))
                    && (this.nickname == null ? that.getNickname() == null : this.nickname.equals(that.getNickname()))
                    && (this.mobilePhone == null ? that.getMobilePhone() == null : this.mobilePhone.equals(that.getMobilePhone()))
                    && (this.updatedDateTime == null ? that.getUpdatedDateTime() == null : this.updatedDateTime.equals(that.getUpdatedDateTime()))
                    && (this.registeredDateTime == null ? that.getRegisteredDateTime() == null : this.registeredDateTime.equals(that.getRegisteredDateTime()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For each field in declaration order, it multiplies by 1000003 and XORs in the field's
        // hash, or 0 for null, so field order matters. For example, with a null email the first
        // step gives 1 → 1000003 → 1000003, and later multiplications wrap around int silently.
        int h = 1;
        h *= 1000003;
        h ^= (emailAddress == null) ? 0 : emailAddress.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (firstNameKatakana == null) ? 0 : firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= (lastNameKatakana == null) ? 0 : lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= (middleName == null) ? 0 : middleName.hashCode();
        h *= 1000003;
        h ^= (birthday == null) ? 0 : birthday.hashCode();
        h *= 1000003;
        h ^= (gender == null) ? 0 : gender.hashCode();
        h *= 1000003;
        h ^= (nickname == null) ? 0 : nickname.hashCode();
        h *= 1000003;
        h ^= (mobilePhone == null) ? 0 : mobilePhone.hashCode();
        h *= 1000003;
        h ^= (updatedDateTime == null) ? 0 : updatedDateTime.hashCode();
        h *= 1000003;
        h ^= (registeredDateTime == null) ? 0 : registeredDateTime.hashCode();
        return h;
    }

    /**
     * Reads the twelve values back in writeToParcel's order. Swapping two String fields would
     * silently misassign them, and a misplaced date or enum would throw ClassCastException.
     */
    private AutoParcelGson_UserProfile(Parcel source) {
        this(
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (LocalDate) source.readValue(classLoader),
                (GenderType) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader)
        );
    }

    /**
     * writeValue records a type tag before each value, which is how nulls survive the round trip
     * and come back as null from readValue.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(emailAddress);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(middleName);
        dest.writeValue(birthday);
        dest.writeValue(gender);
        dest.writeValue(nickname);
        dest.writeValue(mobilePhone);
        dest.writeValue(updatedDateTime);
        dest.writeValue(registeredDateTime);
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcelled contents carry no file descriptors.
        return 0;
    }

    static final class Builder extends UserProfile.Builder {
        private final BitSet bitSet = new BitSet();

    }

}
