/*
 * Holds a member's gender, birth date, nickname and prefecture as an immutable value that Gson
 * fills from JSON by the @SerializedName keys and Android passes between components as a
 * Parcelable. The constructor rejects null for every field except birthDay, which is why equals
 * and hashCode guard only birthDay. writeToParcel and the Parcel constructor must keep the same
 * field order, and the Parcel constructor chains into the main one, so parcelled data passes the
 * same null checks.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

final class AutoParcelGson_GetBasicInfoResult extends GetBasicInfoResult {

    /**
     * The JSON key "sex" differs from the Java name; the annotation value, not the field name,
     * decides what Gson matches.
     */
    @SerializedName(value = "sex")
    private final GenderType gender;

    /**
     * The only nullable field: equals compares it null-safely and hashCode uses 0 in its place.
     */
    @SerializedName(value = "birthDay")
    private final LocalDate birthDay;

    @SerializedName(value = "nickName")
    private final String nickname;

    @SerializedName(value = "prefecture")
    private final String prefecture;

    /**
     * Checks run in field order, so with both gender and nickname null the exception says "Null
     * gender".
     */
    private AutoParcelGson_GetBasicInfoResult(
            GenderType gender,
            LocalDate birthDay,
            String nickname,
            String prefecture) {
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        this.birthDay = birthDay;
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
    }

    @Override
    public GenderType getGender() {
        return gender;
    }

    @Override
    public LocalDate getBirthDay() {
        return birthDay;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getPrefecture() {
        return prefecture;
    }

    @Override
    public String toString() {
        return "GetBasicInfoResult{"
                + "gender=" + gender
                + ", birthDay=" + birthDay
                + ", nickname=" + nickname
                + ", prefecture=" + prefecture
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetBasicInfoResult) {
            GetBasicInfoResult that = (GetBasicInfoResult) o;
            // Reads the other object through its getters, so any GetBasicInfoResult with equal
            // values matches, not only this class.
            return (this.gender.equals(that.getGender()))
                    && ((this.birthDay == null) ? (that.getBirthDay() == null) : this.birthDay.equals(that.getBirthDay()))
                    && (this.nickname.equals(that.getNickname()))
                    && (this.prefecture.equals(that.getPrefecture()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash;
        // int overflow just wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        h ^= (this.birthDay == null) ? 0 : this.birthDay.hashCode();
        h *= 1000003;
        h ^= this.nickname.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        return h;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetBasicInfoResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetBasicInfoResult>() {

        @Override
        public AutoParcelGson_GetBasicInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetBasicInfoResult(in);
        }

        @Override
        public AutoParcelGson_GetBasicInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetBasicInfoResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetBasicInfoResult.class.getClassLoader();

    /**
     * Reads gender, birthDay, nickname, prefecture in the order writeToParcel writes them; a
     * shifted order fails the casts or the null checks.
     */
    private AutoParcelGson_GetBasicInfoResult(Parcel in) {
        this(
                (GenderType) in.readValue(classLoader),
                (LocalDate) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type so readValue can restore it; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(gender);
        dest.writeValue(birthDay);
        dest.writeValue(nickname);
        dest.writeValue(prefecture);
    }

    static final class Builder extends GetBasicInfoResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
