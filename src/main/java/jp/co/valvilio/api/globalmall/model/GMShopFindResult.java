package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Pairs the merchant and shop records of a find response; both are parcelled as nested
 * Parcelables.
 */
public class GMShopFindResult implements Parcelable {
	
    /**
     * The information of the merchant
     */
    @SerializedName(value = "merchant")
    private GMShopMerchant merchant;

    /**
     * The information of the shop
     */
    @SerializedName(value = "shop")
    private GMShop shop;


    public GMShopFindResult() {
    }
    /**
     * Nested objects are restored with this class's loader; a missing key leaves merchant or shop
     * null.
     */
    public GMShopFindResult(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.merchant = bundle.getParcelable("merchant");
        this.shop = bundle.getParcelable("shop");

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof GMShopFindResult)) return false;
        GMShopFindResult that = (GMShopFindResult)obj;
        // Equality relies on GMShopMerchant and GMShop equality through ModelUtils.objectsEqual;
        // both must match.
        return  ModelUtils.objectsEqual(this.merchant, that.merchant) &
                ModelUtils.objectsEqual(this.shop, that.shop);
    }

    /**
     * Get Merchant information of the shop.
     *
     * @return the Merchant information of the shop.
     */
    public GMShopMerchant getMerchant() {
        return merchant;
    }

    /**
     * Set Merchant information of the shop.
     *
     * @param merchant the Merchant information of the shop
     */
    public void setMerchant(GMShopMerchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Get Shop information.
     *
     * @return the Shop information.
     */
    public GMShop getShop() {
        return shop;
    }

    /**
     * Set Shop information.
     *
     * @param shop the Shop information
     */
    public void setShop(GMShop shop) {
        this.shop = shop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

     @Override
    public void writeToParcel(Parcel dest, int flags) {
        // GMShopMerchant and GMShop must themselves implement Parcelable for putParcelable to
        // accept them.
        Bundle bundle = new Bundle();
        bundle.putParcelable("merchant", this.merchant);
        bundle.putParcelable("shop", this.shop);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopFindResult> CREATOR = new Parcelable.Creator<GMShopFindResult>() {
        public GMShopFindResult createFromParcel(Parcel source) {
            return new GMShopFindResult(source);
        }

        public GMShopFindResult[] newArray(int size) {
            return new GMShopFindResult[size];
        }
    };
}
