package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Full shop record from a get response, including nested contact, contract, status and time zone
 * objects.
 */
public class GMShopGetResult implements Parcelable {
	
    /**
     * Merchant ID.
     */
    @SerializedName(value = "merchantId")
    private String merchantId;

    /**
     * Shop ID.
     */
    @SerializedName(value = "shopId")
    private String shopId;

    /**
     * Mall ID.
     */
    @SerializedName(value = "mallId")
    private String mallId;

    /**
     * Country or region code of the shop.
     */
    @SerializedName(value = "countryCode")
    private String countryCode;

    /**
     * Currency code of currency in a shop is using.
     */
    @SerializedName(value = "currencyCode")
    private String currencyCode;

    /**
     * Language code of language in a shop is using.
     */
    @SerializedName(value = "languageCode")
    private String languageCode;

    /**
     * The time zone information of the shop
     */
    @SerializedName(value = "timeZone")
    private GMTimeZone timeZone;

    /**
     * URL of the web storefront
     */
    @SerializedName(value = "shopUrl")
    private String shopUrl;

    /**
     * The number of the shop
     */
    @SerializedName(value = "shopNumber")
    private String shopNumber;

    /**
     * true if the store is used for testing purposes, false otherwise
     */
    @SerializedName(value = "isTest")
    private boolean isTest;

    /**
     * The name of the shop
     */
    @SerializedName(value = "name")
    private MultiLang name;

    /**
     * The company registration number of the shop
     */
    @SerializedName(value = "companyRegistrationNumber")
    private String companyRegistrationNumber;

    /**
     * true if the shop accepts inquiries from the customers, false otherwise
     */
    @SerializedName(value = "isInquiryAccepted")
    private boolean isInquiryAccepted;

    /**
     * The array containing address information of the shop
     */
    @SerializedName(value = "addresses")
    private GMShopAddress[] addresses;

    /**
     * The array containing contact information of the shop
     */
    @SerializedName(value = "contactPhones")
    private GMShopContactPhone[] contactPhones;

    /**
     * The array containing contact information of the shop
     */
    @SerializedName(value = "contactFaxs")
    private GMShopContactFax[] contactFaxes;

    /**
     * Contract information of the shop.
     */
    @SerializedName(value = "contract")
    private GMShopContract contract;

    /**
     * The shop status information.
     */
    @SerializedName(value = "status")
    private GMStatus status;

    /**
     * The email address of the shop
     */
    @SerializedName(value = "emailAddress")
    private String emailAddress;


    public GMShopGetResult() {
    }

    /**
     * Restores every field from the Bundle written by writeToParcel; keys must stay in step with
     * that method.
     */
    public GMShopGetResult(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.merchantId = bundle.getString("merchantId");
        this.shopId = bundle.getString("shopId");
        this.mallId = bundle.getString("mallId");
        this.countryCode = bundle.getString("countryCode");
        this.currencyCode = bundle.getString("currencyCode");
        this.languageCode = bundle.getString("languageCode");
        // The class loader passed to readBundle lets nested Parcelables such as GMTimeZone and
        // MultiLang be rebuilt.
        this.timeZone = bundle.getParcelable("timeZone");
        this.shopUrl = bundle.getString("shopUrl");
        this.shopNumber = bundle.getString("shopNumber");
        // A missing boolean key reads as false, so isTest and isInquiryAccepted default to false.
        this.isTest = bundle.getBoolean("isTest");
        this.name = bundle.getParcelable("name");
        this.companyRegistrationNumber = bundle.getString("companyRegistrationNumber");
        this.isInquiryAccepted = bundle.getBoolean("isInquiryAccepted");
        // getParcelableArray returns a Parcelable[], which cannot be cast straight to
        // GMShopAddress[]; the copy builds an array of the element type.
        this.addresses = ModelUtils.copyParcelableArray(GMShopAddress.class, bundle.getParcelableArray("addresses"));
        this.contactPhones = ModelUtils.copyParcelableArray(GMShopContactPhone.class, bundle.getParcelableArray("contactPhones"));
        // The Bundle key is "contactFaxs", matching the JSON name, while the field is
        // contactFaxes; both ends must keep the key spelled "contactFaxs".
        this.contactFaxes = ModelUtils.copyParcelableArray(GMShopContactFax.class, bundle.getParcelableArray("contactFaxs"));
        this.contract = bundle.getParcelable("contract");
        this.status = bundle.getParcelable("status");
        this.emailAddress = bundle.getString("emailAddress");

    }

    /**
     * Compares by serialising both objects with Gson and checking the JSON strings for equality,
     * so every serialised field counts, nested ones included.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof GMShopGetResult)) return false;
        GMShopGetResult that = (GMShopGetResult)obj;
        // A new Gson is created on each call, so equality is costly on large records.
        Gson gson = new Gson();
        // Passing GMShopGetResult.class serialises that only as the declared type; two objects
        // with the same field values give the same JSON and compare equal.
        return gson.toJson(this).toString().equals(gson.toJson(that, GMShopGetResult.class).toString());
    }

    /**
     * Hashes the same Gson JSON form that equals compares, so equal objects share a hash code.
     */
    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMShopGetResult.class).hashCode();
    }

    /**
     * Get Merchant ID.
     *
     * @return the Merchant ID.
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Set Merchant ID.
     *
     * @param merchantId the Merchant ID
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Get Shop ID.
     *
     * @return the Shop ID.
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Set Shop ID.
     *
     * @param shopId the Shop ID
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Get Mall ID.
     *
     * @return the Mall ID.
     */
    public String getMallId() {
        return mallId;
    }

    /**
     * Set Mall ID.
     *
     * @param mallId the Mall ID
     */
    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    /**
     * Get Country or region code of the shop.
     *
     * @return the Country or region code of the shop.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Set Country or region code of the shop.
     *
     * @param countryCode the Country or region code of the shop
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Get Currency code of currency in a shop is using.
     *
     * @return the Currency code of currency in a shop is using.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Set Currency code of currency in a shop is using.
     *
     * @param currencyCode the Currency code of currency in a shop is using
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Get Language code of language in a shop is using.
     *
     * @return the Language code of language in a shop is using.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Set Language code of language in a shop is using.
     *
     * @param languageCode the Language code of language in a shop is using
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Get The time zone information of the shop
     *
     * @return the The time zone information of the shop.
     */
    public GMTimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Set The time zone information of the shop
     *
     * @param timeZone the The time zone information of the shop
     */
    public void setTimeZone(GMTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Get URL of the web storefront
     *
     * @return the URL of the web storefront.
     */
    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * Set URL of the web storefront
     *
     * @param shopUrl the URL of the web storefront
     */
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Get The number of the shop
     *
     * @return the The number of the shop.
     */
    public String getShopNumber() {
        return shopNumber;
    }

    /**
     * Set The number of the shop
     *
     * @param shopNumber the The number of the shop
     */
    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    /**
     * Set true if the store is used for testing purposes, false otherwise
     *
     * @param isTest the true if the store is used for testing purposes, false otherwise
     */
    public void setTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Get The name of the shop
     *
     * @return the The name of the shop.
     */
    public MultiLang getName() {
        return name;
    }

    /**
     * Set The name of the shop
     *
     * @param name the The name of the shop
     */
    public void setName(MultiLang name) {
        this.name = name;
    }

    /**
     * Get The company registration number of the shop
     *
     * @return the The company registration number of the shop.
     */
    public String getCompanyRegistrationNumber() {
        return companyRegistrationNumber;
    }

    /**
     * Set The company registration number of the shop
     *
     * @param companyRegistrationNumber the The company registration number of the shop
     */
    public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
        this.companyRegistrationNumber = companyRegistrationNumber;
    }

    /**
     * Set whether the shop accepts inquiries from the customers.
     *
     * @param isInquiryAccepted true if the shop accepts inquiries from the customers, false otherwise
     */
    public void setInquiryAccepted(boolean isInquiryAccepted) {
        this.isInquiryAccepted = isInquiryAccepted;
    }

    /**
     * Get The array containing address information of the shop
     *
     * @return the The array containing address information of the shop.
     */
    public GMShopAddress[] getAddresses() {
        return addresses;
    }

    /**
     * Set The array containing address information of the shop
     *
     * @param addresses the The array containing address information of the shop
     */
    public void setAddresses(GMShopAddress[] addresses) {
        this.addresses = addresses;
    }

    /**
     * Get The array containing contact information of the shop
     *
     * @return the The array containing contact information of the shop.
     */
    public GMShopContactPhone[] getContactPhones() {
        return contactPhones;
    }

    /**
     * Set The array containing contact information of the shop
     *
     * @param contactPhones the The array containing contact information of the shop
     */
    public void setContactPhones(GMShopContactPhone[] contactPhones) {
        this.contactPhones = contactPhones;
    }

    /**
     * Get The array containing contact information of the shop
     *
     * @return the The array containing contact information of the shop.
     */
    public GMShopContactFax[] getContactFaxes() {
        return contactFaxes;
    }

    /**
     * Set The array containing contact information of the shop
     *
     * @param contactFaxes the The array containing contact information of the shop
     */
    public void setContactFaxes(GMShopContactFax[] contactFaxes) {
        this.contactFaxes = contactFaxes;
    }

    /**
     * Get Contract information of the shop.
     *
     * @return the Contract information of the shop.
     */
    public GMShopContract getContract() {
        return contract;
    }

    /**
     * Set Contract information of the shop.
     *
     * @param contract the Contract information of the shop
     */
    public void setContract(GMShopContract contract) {
        this.contract = contract;
    }

    /**
     * Get The shop status information.
     *
     * @return the The shop status information. 
     */
    public GMStatus getStatus() {
        return status;
    }

    /**
     * Set The shop status information.
     *
     * @param status the The shop status information
     */
    public void setStatus(GMStatus status) {
        this.status = status;
    }

    /**
     * Get The email address of the shop
     *
     * @return the The email address of the shop.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Set The email address of the shop
     *
     * @param emailAddress the The email address of the shop
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

     /**
      * Each field is written under a key that the Parcel constructor reads back; renaming a key on
      * one side only loses that field.
      */
     @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", this.merchantId);
        bundle.putString("shopId", this.shopId);
        bundle.putString("mallId", this.mallId);
        bundle.putString("countryCode", this.countryCode);
        bundle.putString("currencyCode", this.currencyCode);
        bundle.putString("languageCode", this.languageCode);
        // Nested objects such as GMTimeZone and MultiLang must implement Parcelable for
        // putParcelable to accept them.
        bundle.putParcelable("timeZone", this.timeZone);
        bundle.putString("shopUrl", this.shopUrl);
        bundle.putString("shopNumber", this.shopNumber);
        bundle.putBoolean("isTest", this.isTest);
        bundle.putParcelable("name", this.name);
        bundle.putString("companyRegistrationNumber", this.companyRegistrationNumber);
        bundle.putBoolean("isInquiryAccepted", this.isInquiryAccepted);
        // Null arrays are stored as null and come back through copyParcelableArray as whatever it
        // returns for null.
        bundle.putParcelableArray("addresses", this.addresses);
        bundle.putParcelableArray("contactPhones", this.contactPhones);
        // Written under "contactFaxs" to match the key the Parcel constructor reads.
        bundle.putParcelableArray("contactFaxs", this.contactFaxes);
        bundle.putParcelable("contract", this.contract);
        bundle.putParcelable("status", this.status);
        bundle.putString("emailAddress", this.emailAddress);
        dest.writeBundle(bundle);
    }

    /**
     * Static Creator the framework uses to unparcel GMShopGetResult; newArray must return an array
     * of this exact type.
     */
    public static final Parcelable.Creator<GMShopGetResult> CREATOR = new Parcelable.Creator<GMShopGetResult>() {
        public GMShopGetResult createFromParcel(Parcel source) {
            return new GMShopGetResult(source);
        }

        public GMShopGetResult[] newArray(int size) {
            return new GMShopGetResult[size];
        }
    };
}
