/*
 * Holds one saved payment card of a member, as Gson maps it from JSON, and carries it between
 * Android components as a Parcelable. writeToParcel packs every field into a single Bundle under
 * the same names the JSON uses. The Parcel constructor reads that Bundle back key by key, so the
 * two key lists must stay identical. The primary flag is package-private and has no getter;
 * GMUserMemberGetResult reads it directly to choose a default card.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * User card info
 */
public class GMUserCard implements Parcelable {
    /**
     * Several field names differ from their JSON keys (expireYear from expirationYear, issuerCd
     * from brandCd, cardNo from maskedCardNumber, ownerName from cardHolderName); the Bundle uses
     * the JSON keys, not the field names.
     */
    @SerializedName("expirationYear")
    private String expireYear;
    @SerializedName("expirationMonth")
    private String expireMonth;
    @SerializedName("countryCd")
    private String countryCode;
    @SerializedName("brandCd")
    private String issuerCd;
    @SerializedName("cardToken")
    private String cardToken;
    @SerializedName("iin_card_no")
    private String iinCardNo;
    @SerializedName("maskedCardNumber")
    private String cardNo;
    @SerializedName("updt_system_id")
    private String updatedSystemId;
    @SerializedName("reg_system_id")
    private String registeredSystemId;
    @SerializedName("cardHolderName")
    private String ownerName;
    @SerializedName("updatedDateTime")
    private String updatedDateTime;
    @SerializedName("registeredDateTime")
    private String registeredDateTime;
    @SerializedName("billingAddressId")
    private String billingAddressId;
    @SerializedName("status")
    int status;
    @SerializedName("isPrimary")
    boolean primary;

    /**
     * Rebuilds a card from the Bundle that writeToParcel wrote. Bundle defaults apply to any key
     * that is absent: null for the strings, 0 for status and false for isPrimary. Only strings, an
     * int and a boolean are stored, so readBundle is called without a class loader.
     */
    public GMUserCard(Parcel parcel) {
        Bundle bundle = parcel.readBundle();
        this.cardToken = bundle.getString("cardToken");
        this.countryCode = bundle.getString("countryCd");
        this.issuerCd = bundle.getString("brandCd");
        this.ownerName = bundle.getString("cardHolderName");
        this.expireYear = bundle.getString("expirationYear");
        this.expireMonth = bundle.getString("expirationMonth");
        this.cardNo = bundle.getString("maskedCardNumber");
        this.iinCardNo = bundle.getString("iin_card_no");
        this.status = bundle.getInt("status");
        primary = bundle.getBoolean("isPrimary");
        this.billingAddressId = bundle.getString("billingAddressId");
        this.registeredSystemId = bundle.getString("reg_system_id");
        this.updatedSystemId = bundle.getString("updt_system_id");
        this.updatedDateTime = bundle.getString("updatedDateTime");
        this.registeredDateTime = bundle.getString("registeredDateTime");
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIssuerCd() {
        return issuerCd;
    }

    public void setIssuerCd(String issuerCd) {
        this.issuerCd = issuerCd;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIinCardNo() {
        return iinCardNo;
    }

    public void setIinCardNo(String iinCardNo) {
        this.iinCardNo = iinCardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public String getBillingAddressId() {
        return billingAddressId;
    }

    public void setBillingAddressId(String billingAddressId) {
        this.billingAddressId = billingAddressId;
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

    /**
     * Android finds this static field by name to rebuild cards, including each element of
     * GMUserMemberGetResult's cards list.
     */
    public static final Parcelable.Creator<GMUserCard> CREATOR = new Parcelable.Creator<GMUserCard>() {

        @Override
        public GMUserCard createFromParcel(Parcel source) {
            return new GMUserCard(source);
        }

        @Override
        public GMUserCard[] newArray(int size) {
            return new GMUserCard[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are keyed by name rather than by position, which is why the constructor can read
        // them in a different order from the one used here.
        Bundle bundle = new Bundle();
        bundle.putString("cardToken", cardToken);
        bundle.putString("countryCd", countryCode);
        bundle.putString("brandCd", issuerCd);
        bundle.putString("cardHolderName", ownerName);
        bundle.putString("expirationYear", expireYear);
        bundle.putString("expirationMonth", expireMonth);
        bundle.putString("maskedCardNumber", cardNo);
        bundle.putString("iin_card_no", iinCardNo);
        bundle.putInt("status", status);
        bundle.putBoolean("isPrimary", primary);
        bundle.putString("billingAddressId", billingAddressId);
        bundle.putString("reg_system_id", registeredSystemId);
        bundle.putString("updt_system_id", updatedSystemId);
        bundle.putString("updatedDateTime", updatedDateTime);
        bundle.putString("registeredDateTime", registeredDateTime);

        // Exactly one Bundle is written, matching the single readBundle in the constructor.
        dest.writeBundle(bundle);
    }
}
