/*
 * Holds one address record: an integer id, name fields including kana forms, postal parts, phone,
 * a home-address flag, a memo, and registration and update metadata. Gson fills the fields from
 * JSON names such as "countryCd" and "reg_system_id". writeToParcel and the Parcel constructor
 * copy every field through a Bundle under those same names. A new field must go in the annotation,
 * in writeToParcel and in the Parcel constructor, with the same key and Bundle type, or it is lost
 * when the object crosses a Parcel. No equals is declared, so instances compare by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model to represent a customer address.
 */
public class GMUserAddress implements Parcelable {
    public GMUserAddress() {}

    public GMUserAddress(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        // getInt returns 0 when "id" is absent, so a record written without an id reads back with
        // id 0.
        this.id = data.getInt("id");
        this.countryCode = data.getString("countryCd");
        this.lastName = data.getString("lastName");
        this.firstName = data.getString("firstName");
        this.lastNameKana = data.getString("lastNameKana");
        this.firstNameKana = data.getString("firstNameKana");
        this.middleName = data.getString("middleName");
        this.postalCode = data.getString("postalCode");
        this.region = data.getString("region");
        this.locality = data.getString("locality");
        this.streetAddress1 = data.getString("streetAddress1");
        this.streetAddress2 = data.getString("streetAddress2");
        this.phone = data.getString("phone");
        // getBoolean falls back to false for a missing key, which matches the field's default.
        this.homeAddress = data.getBoolean("homeAddress");
        this.userMemo = data.getString("userMemo");
        // The system ids and timestamps keep the JSON's snake_case keys in the Bundle. The two
        // timestamp keys are spelled differently, "updated_date_time" versus
        // "registered_datetime", and both sides must use them exactly.
        this.registeredSystemId = data.getString("reg_system_id");
        this.updatedSystemId = data.getString("updt_system_id");
        this.updatedDateTime = data.getString("updated_date_time");
        this.registeredDateTime = data.getString("registered_datetime");

    }

    /**
     * A primitive int, so an address whose JSON has no "id" keeps 0 rather than null.
     */
    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "countryCd")
    private String countryCode;

    @SerializedName(value = "lastName")
    private String lastName;

    @SerializedName(value = "firstName")
    private String firstName;

    @SerializedName(value = "lastNameKana")
    private String lastNameKana;

    @SerializedName(value = "firstNameKana")
    private String firstNameKana;

    @SerializedName(value = "middleName")
    private String middleName;

    @SerializedName(value = "postalCode")
    private String postalCode;

    @SerializedName(value = "region")
    private String region;

    @SerializedName(value = "locality")
    private String locality;

    @SerializedName(value = "streetAddress1")
    private String streetAddress1;

    @SerializedName(value = "streetAddress2")
    private String streetAddress2;

    @SerializedName(value = "phone")
    private String phone;

    /**
     * Boolean value showing whether this address is registered as the home address.
     */
    @SerializedName(value = "homeAddress")
    boolean homeAddress;

    @SerializedName(value = "userMemo")
    private String userMemo;

    @SerializedName(value = "reg_system_id")
    private String registeredSystemId;

    @SerializedName(value = "updt_system_id")
    private String updatedSystemId;

    /**
     * Both timestamps are kept as raw strings, and nothing in this class parses them.
     */
    @SerializedName(value = "updated_date_time")
    private String updatedDateTime;

    @SerializedName(value = "registered_datetime")
    private String registeredDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getStreetAddress1() {
        return streetAddress1;
    }

    public void setStreetAddress1(String streetAddress1) {
        this.streetAddress1 = streetAddress1;
    }

    public String getStreetAddress2() {
        return streetAddress2;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Only a setter is declared for homeAddress; the field has package access, so code in this
     * package reads it directly.
     */
    public void setHomeAddress(boolean homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getUserMemo() {
        return userMemo;
    }

    public void setUserMemo(String userMemo) {
        this.userMemo = userMemo;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        // Keys and value types here must match the reads in the Parcel constructor one for one: id
        // goes in as an int and homeAddress as a boolean, and every other field as a string.
        data.putInt("id", this.id);
        data.putString("countryCd", this.countryCode);
        data.putString("lastName", this.lastName);
        data.putString("firstName", this.firstName);
        data.putString("lastNameKana", this.lastNameKana);
        data.putString("firstNameKana", this.firstNameKana);
        data.putString("middleName", this.middleName);
        data.putString("postalCode", this.postalCode);
        data.putString("region", this.region);
        data.putString("locality", this.locality);
        data.putString("streetAddress1", this.streetAddress1);
        data.putString("streetAddress2", this.streetAddress2);
        data.putString("phone", this.phone);
        data.putBoolean("homeAddress", this.homeAddress);
        data.putString("userMemo", this.userMemo);
        data.putString("reg_system_id", this.registeredSystemId);
        data.putString("updt_system_id", this.updatedSystemId);
        data.putString("updated_date_time", this.updatedDateTime);
        data.putString("registered_datetime", this.registeredDateTime);

        // The whole record travels as one Bundle, so the reader looks values up by key with
        // readBundle rather than reading fields in a fixed order.
        dest.writeBundle(data);
    }

    public static final Creator<GMUserAddress> CREATOR =
            new Creator<GMUserAddress>() {
                @Override
                public GMUserAddress createFromParcel(Parcel parcel) {
                    return new GMUserAddress(parcel);
                }

                @Override
                public GMUserAddress[] newArray(int size) {
                    return new GMUserAddress[size];
                }

            };
}
