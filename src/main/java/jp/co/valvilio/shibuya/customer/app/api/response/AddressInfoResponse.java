/*
 * Carries one saved delivery contact as the server sends it, plus local fields that have no JSON
 * annotation. Gson fills the 25 annotated fields from JSON; fullName, fullAddress, the header and
 * previous-address flags, the coordinates and the public expand flags are set afterwards through
 * setters or direct assignment. For parceling, writeToParcel puts the 25 server fields into a
 * Bundle by key, and the Parcel constructor reads them back by the same keys. The order of the put
 * and get calls therefore does not matter, but each key must match.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 登録済宛先情報一覧取得・登録済宛先情報検索
 */
public class AddressInfoResponse implements Parcelable {

    /**
     * Kept as a long, so it is written with putLong and read with getLong; changing its type means
     * changing both.
     */
    @SerializedName("contactId")
    private long contactId;
    @SerializedName("relationId")
    private String relationId;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("organization")
    private String organization;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("firstNameKana")
    private String firstNameKana;
    @SerializedName("lastNameKana")
    private String lastNameKana;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("zip")
    private String zip;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    @SerializedName("street")
    private String street;
    @SerializedName("stateCode")
    private String stateCode;
    @SerializedName("tel")
    private String tel;
    @SerializedName("mobileTel")
    private String mobileTel;
    @SerializedName("fax")
    private String fax;
    @SerializedName("email")
    private String email;
    @SerializedName("mobileEmail")
    private String mobileEmail;
    @SerializedName("memo")
    private String memo;
    /**
     * An int that stays 0 when the JSON omits it.
     */
    @SerializedName("usageCount")
    private int usageCount;
    @SerializedName("lastUseDate")
    private String lastUseDate;

    /*のこりはBD側入る値ではない*/
    private String fullName;
    private String fullAddress;
    /**
     * Neither this flag nor isHeader nor the coordinates below are written to the parcel, so an
     * unparcelled copy has them false and 0 again.
     */
    private boolean isPreviousAddress = false;
    private boolean isHeader = false;
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Whether the past address list needs to be expanded.
     */
    public boolean pastExpandNeeded = false;
    /**
     * Check if past address not available.
     */
    public boolean isPastAddressZero = false;
    /**
     * Check if registered address not available.
     */
    public boolean isRegisteredAddressZero = false;

    /**
     * Restores only the 25 server fields; fullName, fullAddress, the flags and the coordinates
     * fall back to their declared defaults, so a caller that needs them after unparcelling has to
     * set them again. A key absent from the Bundle gives 0 for contactId and usageCount and null
     * for the strings.
     */
    public AddressInfoResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        contactId = bundle.getLong("contactId");
        usageCount = bundle.getInt("usageCount");
        relationId = bundle.getString("relationId");
        nationality = bundle.getString("nationality");
        organization = bundle.getString("organization");
        jobTitle = bundle.getString("jobTitle");
        email = bundle.getString("email");
        mobileEmail = bundle.getString("mobileEmail");
        lastName = bundle.getString("lastName");
        firstName = bundle.getString("firstName");
        firstNameKana = bundle.getString("firstNameKana");
        lastNameKana = bundle.getString("lastNameKana");
        stateCode = bundle.getString("stateCode");
        countryCode = bundle.getString("countryCode");
        gender = bundle.getString("gender");
        birthday = bundle.getString("birthday");
        zip = bundle.getString("zip");
        state = bundle.getString("state");
        city = bundle.getString("city");
        street = bundle.getString("street");
        lastUseDate = bundle.getString("lastUseDate");
        tel = bundle.getString("tel");
        mobileTel = bundle.getString("mobileTel");
        fax = bundle.getString("fax");
        memo = bundle.getString("memo");
    }

    /**
     * Gives Gson and other callers a way to create an empty instance in which the field
     * initializers run, so the flags start false and the coordinates 0.
     */
    public AddressInfoResponse() {

    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Returns firstNameKana under a different getter name; getSex, getEmailID and
     * getTelePhoneNumber below likewise return gender, email and tel.
     */
    public String getFirstNameKataKana() {
        return firstNameKana;
    }

    public String getLastNameKataKana() {
        return lastNameKana;
    }

    public String getSex() {
        return gender;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getBirthDay() {
        return birthday;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getOrganization() {
        return organization;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmailID() {
        return email;
    }

    public String getMobileEmailID() {
        return mobileEmail;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getState() {
        return state;
    }

    public String getTelePhoneNumber() {
        return tel;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public String getFax() {
        return fax;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getMemo() {
        return memo;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public String getLastUseDate() {
        return lastUseDate;
    }

    public boolean getmIsPreviousAddress() {
        return isPreviousAddress;
    }

    /**
     * The getter and setter for isPreviousAddress carry an m prefix that the field itself lacks,
     * so look up the field and its accessors under both spellings.
     */
    public void setmIsPreviousAddress(boolean mIsPreviousAddress) {
        this.isPreviousAddress = mIsPreviousAddress;
    }

    public boolean getmIsHeader() {
        return isHeader;
    }

    public void setmIsHeader(boolean mIsHeader) {
        this.isHeader = mIsHeader;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * These setters write public fields that other code can also assign directly, so both routes
     * change the same value.
     */
    public void setPastExpandNeeded(boolean pastExpandNeeded) {
        this.pastExpandNeeded = pastExpandNeeded;
    }

    public void setIsPastAddressZero(boolean isPastAddressZero) {
        this.isPastAddressZero = isPastAddressZero;
    }

    public void setIsRegisteredAddressZero(boolean isRegisteredAddressZero) {
        this.isRegisteredAddressZero = isRegisteredAddressZero;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same 25 keys the Parcel constructor reads, in a different order; since the
        // Bundle is keyed, only the key names have to line up, and any new server field needs a
        // put here and a get there.
        Bundle bundle = new Bundle();
        bundle.putLong("contactId",contactId);
        bundle.putInt("usageCount",usageCount);
        bundle.putString("relationId",relationId);
        bundle.putString("nationality",nationality);
        bundle.putString("jobTitle",jobTitle);
        bundle.putString("countryCode",countryCode);
        bundle.putString("email",email);
        bundle.putString("mobileEmail",mobileEmail);
        bundle.putString("lastName",lastName);
        bundle.putString("firstName",firstName);
        bundle.putString("firstNameKana",firstNameKana);
        bundle.putString("lastNameKana",lastNameKana);
        bundle.putString("organization",organization);
        bundle.putString("gender",gender);
        bundle.putString("birthday",birthday);
        bundle.putString("zip",zip);
        bundle.putString("state" ,state);
        bundle.putString("city",city);
        bundle.putString("street",street);
        bundle.putString("stateCode",stateCode);
        bundle.putString("tel",tel);
        bundle.putString("mobileTel",mobileTel);
        bundle.putString("fax",fax);
        bundle.putString("memo",memo);
        bundle.putString("lastUseDate",lastUseDate);
        dest.writeBundle(bundle);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so the same 25-field limit applies to
     * anything read back from a parcel.
     */
    public static final Creator<AddressInfoResponse> CREATOR = new Creator() {
        @Override
        public AddressInfoResponse createFromParcel(Parcel source) {
            return new AddressInfoResponse(source);
        }

        @Override
        public AddressInfoResponse[] newArray(int size) {
            return new AddressInfoResponse[size];
        }
    };
}
