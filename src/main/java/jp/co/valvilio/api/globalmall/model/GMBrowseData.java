/*
 * Holds the merchant id, shop id, shop URL, shop name and item id for one browse target. It can be
 * built by Gson from annotated JSON keys, from a positional list of strings, or from a Parcel.
 * writeToParcel stores the five strings in a Bundle under the JSON key names, and the Parcel
 * constructor, reached through CREATOR, reads them back by the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represent the Browse data model
 */
public class GMBrowseData implements Parcelable {

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("shopUrl")
    private String shopUrl;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("itemId")
    private String itemId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public GMBrowseData() {

    }

    /**
     * Reads fields by position: 0 merchantId, 1 shopId, 2 shopUrl, 3 shopName, 4 itemId. The list
     * must hold at least five elements, or List.get throws IndexOutOfBoundsException. Elements
     * past index 4 are ignored, and null elements become null fields.
     */
    public GMBrowseData(List<String> list) {
        this.merchantId = list.get(0);
        this.shopId = list.get(1);
        this.shopUrl = list.get(2);
        this.shopName = list.get(3);
        this.itemId = list.get(4);
    }


    /**
     * Android calls createFromParcel to rebuild an instance, and newArray when it needs a typed
     * array.
     */
    public static final Parcelable.Creator<GMBrowseData> CREATOR = new Parcelable.Creator() {
        public GMBrowseData createFromParcel(Parcel in) {
            return new GMBrowseData(in);
        }

        @Override
        public GMBrowseData[] newArray(int size) {
            return new GMBrowseData[size];
        }
    };

    /**
     * Each key missing from the Bundle leaves its field null.
     */
    public GMBrowseData(Parcel in) {
        Bundle result = in.readBundle(getClass().getClassLoader());
        merchantId = result.getString("merchantId");
        shopId = result.getString("shopId");
        shopUrl = result.getString("shopUrl");
        shopName = result.getString("shopName");
        itemId = result.getString("itemId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same five keys that the Parcel constructor reads, so adding a field means adding
     * it in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putString("shopId", shopId);
        bundle.putString("shopUrl", shopUrl);
        bundle.putString("shopName", shopName);
        bundle.putString("itemId", itemId);
        dest.writeBundle(bundle);
    }
}
