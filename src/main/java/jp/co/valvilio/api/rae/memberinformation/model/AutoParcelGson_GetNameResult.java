/*
 * Holds a member's nickname, first and last names and their katakana forms as an immutable value
 * that Gson maps from JSON keys and Android moves through a Parcel. The constructor rejects null
 * in each of the five fields, so equals and hashCode call methods on them directly. The main
 * constructor takes lastName before firstName, and the Parcel constructor and writeToParcel follow
 * that same order. Since every field is a String, a mismatch between write and read order would go
 * unnoticed and swap names rather than fail.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetNameResult extends GetNameResult {

    @SerializedName(value = "nickName")
    private final String nickname;

    @SerializedName(value = "lastName")
    private final String lastName;

    @SerializedName(value = "firstName")
    private final String firstName;

    /**
     * The JSON key spells "KataKana" with a capital K while the field uses "Katakana"; Gson
     * matches the annotation, so the key's casing must stay as the server sends it.
     */
    @SerializedName(value = "firstNameKataKana")
    private final String firstNameKatakana;

    @SerializedName(value = "lastNameKataKana")
    private final String lastNameKatakana;

    /**
     * Parameters run nickname, lastName, firstName, firstNameKatakana, lastNameKatakana; any
     * caller, including the Parcel constructor, must pass them in this order, not first-then-last.
     */
    private AutoParcelGson_GetNameResult(
            String nickname,
            String lastName,
            String firstName,
            String firstNameKatakana,
            String lastNameKatakana) {
        // Checks run in parameter order, so with nickname and firstName both null the message is
        // "Null nickname".
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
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
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    @Override
    public String getLastNameKatakana() {
        return lastNameKatakana;
    }

    @Override
    public String toString() {
        return "GetNameResult{"
                + "nickname=" + nickname
                + ", lastName=" + lastName
                + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetNameResult) {
            GetNameResult that = (GetNameResult) o;
            // All five Strings must match by equals, read through the other object's getters so
            // any GetNameResult implementation can compare equal.
            return (this.nickname.equals(that.getNickname()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana.equals(that.getLastNameKatakana()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in the five field hashes in declaration order by multiplying by 1000003 and
        // XORing; int overflow wraps, which is expected.
        int h = 1;
        h *= 1000003;
        h ^= this.nickname.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKatakana.hashCode();
        return h;
    }

    /**
     * The public static CREATOR name is what Android uses to unparcel this type.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetNameResult>() {

        @Override
        public AutoParcelGson_GetNameResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetNameResult(in);
        }

        @Override
        public AutoParcelGson_GetNameResult[] newArray(int size) {
            return new AutoParcelGson_GetNameResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetNameResult.class.getClassLoader();

    /**
     * Five readValue calls in writeToParcel's order; because every value is a String, the casts
     * cannot detect a misordered read.
     */
    private AutoParcelGson_GetNameResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes lastName before firstName to match the constructor parameters that the Parcel
     * constructor fills.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nickname);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
    }

    static final class Builder extends GetNameResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
