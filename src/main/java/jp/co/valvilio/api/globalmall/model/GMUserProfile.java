/*
 * Holds a member's profile as Gson maps it: names including kana readings, email, gender, the
 * birth date both whole and split into year, month and day strings, and audit fields. It
 * round-trips through a Parcel as one Bundle. The two kana entries use crossed keys on both sides,
 * and gender is stored by its enum constant name. The nested Gender enum maps the JSON values "0",
 * "1" and "" to MALE, FEMALE and NOT_SET.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represent user profile
 */
public class GMUserProfile implements Parcelable {
    private static final int version = 8;

    /**
     * The Bundle keys of the two kana fields are crossed on both sides, so a round trip through a
     * Parcel keeps each field's value.
     */
    @SerializedName("firstNameKana")
    private String firstNameKana;
    @SerializedName("lastNameKana")
    private String lastNameKana;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private Gender gender;
    /**
     * The birth date is held twice, as dob and as these three split strings. No code here derives
     * one form from the other, so setting one leaves the others unchanged.
     */
    @SerializedName("dob_yyyy")
    private String dobYear;
    @SerializedName("dob_mm")
    private String dobMonth;
    @SerializedName("dob_dd")
    private String dobDay;
    @SerializedName("dob")
    private String dob;
    /**
     * These JSON keys are spelled with a lowercase t in Datetime, unlike GMUserCard's keys, and
     * the Bundle reuses that same spelling.
     */
    @SerializedName("registeredDatetime")
    private String registeredDateTime;
    @SerializedName("updatedDatetime")
    private String updatedDateTime;
    @SerializedName("updt_system_id")
    private String updatedSystemId;
    @SerializedName("reg_system_id")
    private String registeredSystemId;


    /**
     * Empty constructor for callers that fill the profile through the setters.
     */
    public GMUserProfile() {

    }

    public GMUserProfile(Parcel parcel) {
        // The Bundle holds only strings, so no class loader is passed to readBundle.
        Bundle bundle = parcel.readBundle();
        this.email = bundle.getString("email");
        this.lastName = bundle.getString("lastName");
        this.firstName = bundle.getString("firstName");
        // Keys are crossed the same way as in writeToParcel; changing one side alone swaps the two
        // kana names.
        this.lastNameKana = bundle.getString("firstNameKana");
        this.firstNameKana = bundle.getString("lastNameKana");
        this.middleName = bundle.getString("middleName");
        this.dob = bundle.getString("dob");
        this.dobYear = bundle.getString("dob_yyyy");
        this.dobMonth = bundle.getString("dob_mm");
        this.dobDay = bundle.getString("dob_dd");
        // Gender is stored by its enum name, not by its id. A null stored name reads back as a
        // null gender.
        String genderName = bundle.getString("gender");
        // valueOf throws IllegalArgumentException for a name that matches no Gender constant; a
        // name written by writeToParcel comes from gender.name(), so it always matches. Example:
        // NOT_SET is stored as "NOT_SET", not as its id "", and reads back as NOT_SET.
        this.gender = genderName == null ? null : Gender.valueOf(genderName);
        this.registeredSystemId = bundle.getString("reg_system_id");
        this.updatedSystemId = bundle.getString("updt_system_id");
        this.updatedDateTime = bundle.getString("updatedDatetime");
        this.registeredDateTime = bundle.getString("registeredDatetime");
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastNameKana() {
        return lastNameKana;
    }

    public void setLastNameKana(String lastNameKana) {
        this.lastNameKana = lastNameKana;
    }

    public String getFirstNameKana() {
        return firstNameKana;
    }

    public void setFirstNameKana(String firstNameKana) {
        this.firstNameKana = firstNameKana;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDobYear() {
        return dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobDay() {
        return dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getRegisteredSystemId() {
        return registeredSystemId;
    }

    public void setRegisteredSystemId(String registeredSystemId) {
        this.registeredSystemId = registeredSystemId;
    }

    public String getUpdatedSystemId() {
        return updatedSystemId;
    }

    public void setUpdatedSystemId(String updatedSystemId) {
        this.updatedSystemId = updatedSystemId;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }

    public enum Gender {
        @SerializedName("0")
        MALE("0"),
        @SerializedName("1")
        FEMALE("1"),
        @SerializedName("")
        NOT_SET("");

        public final String id;

        Gender(String id) {
            this.id = id;
        }
    }

    /**
     * Android uses this to rebuild the profile, including the one nested under the profile key of
     * GMUserMemberGetResult.
     */
    public static final Parcelable.Creator<GMUserProfile> CREATOR = new Parcelable.Creator<GMUserProfile>() {

        @Override
        public GMUserProfile createFromParcel(Parcel source) {
            return new GMUserProfile(source);
        }

        @Override
        public GMUserProfile[] newArray(int size) {
            return new GMUserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key set here must match the constructor's key set; a value written under one key and
        // read under another comes back as null.
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("lastName", lastName);
        bundle.putString("firstName", firstName);
        bundle.putString("firstNameKana", lastNameKana);
        bundle.putString("lastNameKana", firstNameKana);
        bundle.putString("middleName", middleName);
        bundle.putString("dob", dob);
        bundle.putString("dob_yyyy", dobYear);
        bundle.putString("dob_mm", dobMonth);
        bundle.putString("dob_dd", dobDay);
        // A null gender is stored as a null name.
        bundle.putString("gender", gender == null ? null : gender.name());
        bundle.putString("reg_system_id", registeredSystemId);
        bundle.putString("updt_system_id", updatedSystemId);
        bundle.putString("updatedDatetime", updatedDateTime);
        bundle.putString("registeredDatetime", registeredDateTime);

        dest.writeBundle(bundle);
    }
}
