/*
 * Holds one shop shipping method: five strings plus domestic and international flags. Gson fills
 * them from the annotated JSON keys, and Android carries them between components as a Parcelable.
 * writeToParcel and the Parcel constructor, which CREATOR calls, move all seven fields through one
 * Bundle under the JSON key names, so a key renamed on one side must be renamed on the other.
 * equals and hashCode cover the same seven fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represent the Shop Shipping model for Bridge
 * */
@SuppressWarnings("unused")
public class GMBridgeShopShippingMethod implements Parcelable {

    public GMBridgeShopShippingMethod(){

    }

    /**
     * mallMethodId is read from key "shippingMethodId", the key writeToParcel writes it under and
     * the JSON name Gson uses. A missing string key gives null, and a missing boolean key gives
     * false.
     */
    public GMBridgeShopShippingMethod(Parcel in) {
        Bundle result = in.readBundle(getClass().getClassLoader());
        shopShippingMethodId = result.getString("shopShippingMethodId");
        mallMethodId = result.getString("shippingMethodId");
        name = result.getString("name");
        liveEndTime = result.getString("liveEndTime");
        inactiveTime = result.getString("inactiveTime");
        domestic = result.getBoolean("isDomestic");
        international = result.getBoolean("isIntl");
    }

    public static final Parcelable.Creator<GMBridgeShopShippingMethod> CREATOR =
        new Parcelable.Creator() {
            public GMBridgeShopShippingMethod createFromParcel(Parcel in) {
                return new GMBridgeShopShippingMethod(in);
            }

            @Override
            public GMBridgeShopShippingMethod[] newArray(int size) {
                return new GMBridgeShopShippingMethod[size];
            }
        };

    @SerializedName("shopShippingMethodId")
    private String shopShippingMethodId;

    /**
     * The Java name differs from the key: this field maps to "shippingMethodId", while the
     * shop-level id maps to "shopShippingMethodId", so the two ids must not be swapped.
     */
    @SerializedName("shippingMethodId")
    private String mallMethodId;

    @SerializedName("name")
    private String name;

    @SerializedName("liveEndTime")
    private String liveEndTime;

    @SerializedName("inactiveTime")
    private String inactiveTime;

    @SerializedName("isDomestic")
    private boolean domestic;

    @SerializedName("isIntl")
    private boolean international;

    /**
     * Returns shopShippingMethodId despite the shorter getter name; getMallMethodId returns the
     * other id.
     */
    public String getShopMethodId() {
        return shopShippingMethodId;
    }

    public void setShopMethodId(String shopShippingMethodId) {
        this.shopShippingMethodId = shopShippingMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime(String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public String getMallMethodId() {
        return mallMethodId;
    }

    public void setMallMethodId(String mallMethodId) {
        this.mallMethodId = mallMethodId;
    }

    /**
     * Sets the flag stored under "isDomestic" both in JSON and in the Bundle.
     */
    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    /**
     * Sets the flag stored under "isIntl" both in JSON and in the Bundle.
     */
    public void setInternational(boolean international) {
        this.international = international;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of puts does not matter to the reader, which looks up every value by key.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shippingMethodId", mallMethodId);
        bundle.putString("shopShippingMethodId", shopShippingMethodId);
        bundle.putString("name", name);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("inactiveTime", inactiveTime);
        bundle.putBoolean("isDomestic", domestic);
        bundle.putBoolean("isIntl", international);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GMBridgeShopShippingMethod)) return false;

        GMBridgeShopShippingMethod that = (GMBridgeShopShippingMethod) o;

        // The booleans are checked first, and && stops at the first mismatch. Each nullable string
        // passes when both sides are null or when equals holds. For example, inactiveTime null on
        // both sides passes, but null against "x" fails.
        return domestic == that.domestic &&
                international == that.international &&
                !(inactiveTime != null ? !inactiveTime.equals(that.inactiveTime) : that.inactiveTime != null) &&
                !(liveEndTime != null ? !liveEndTime.equals(that.liveEndTime) : that.liveEndTime != null) &&
                !(mallMethodId != null ? !mallMethodId.equals(that.mallMethodId) : that.mallMethodId != null) &&
                !(name != null ? !name.equals(that.name) : that.name != null) &&
                !(shopShippingMethodId != null ? !shopShippingMethodId.equals(that.shopShippingMethodId) : that.shopShippingMethodId != null);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with result = 31 * result + part, counting a null
        // string as 0 and true as 1. With every string null, domestic true and international
        // false: the strings leave 0, then 31*0+1 = 1, then 31*1+0 = 31.
        int result = shopShippingMethodId != null ? shopShippingMethodId.hashCode() : 0;
        result = 31 * result + (mallMethodId != null ? mallMethodId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (domestic ? 1 : 0);
        result = 31 * result + (international ? 1 : 0);
        return result;
    }
}
