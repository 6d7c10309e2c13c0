/*
 * Holds one shop payment method as four strings. Gson fills them from the JSON keys named in the
 * SerializedName annotations, and Android carries them between components as a Parcelable.
 * writeToParcel packs the fields into a Bundle under those same keys, and the Parcel constructor,
 * reached through CREATOR, unpacks them, so the two key lists must stay in step. equals and
 * hashCode read the same four fields, so equal objects get equal hashes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Represent the Shop Payment model
 */
public class GMBridgeShopPaymentMethod implements Parcelable{
    public GMBridgeShopPaymentMethod(){

    }

    /**
     * Reads back the single Bundle written by writeToParcel. A key missing from the Bundle leaves
     * its field null, because Bundle.getString returns null for an absent key.
     */
    public GMBridgeShopPaymentMethod(Parcel in) {
        Bundle result = in.readBundle(getClass().getClassLoader());
        shopPaymentMethodId = result.getString("shopPaymentMethodId");
        name = result.getString("name");
        liveEndTime = result.getString("liveEndTime");
        inactiveTime = result.getString("inactiveTime");
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray when it
     * needs a typed array of them.
     */
    public static final Parcelable.Creator<GMBridgeShopPaymentMethod> CREATOR =
            new Parcelable.Creator() {
                public GMBridgeShopPaymentMethod createFromParcel(Parcel in) {
                    return new GMBridgeShopPaymentMethod(in);
                }

                @Override
                public GMBridgeShopPaymentMethod[] newArray(int size) {
                    return new GMBridgeShopPaymentMethod[size];
                }
            };

    @SerializedName("shopPaymentMethodId")
    private String shopPaymentMethodId;

    @SerializedName("name")
    private String name;

    @SerializedName("liveEndTime")
    private String liveEndTime;

    @SerializedName("inactiveTime")
    private String inactiveTime;

    /**
     * Returns shopPaymentMethodId, the value held under the "shopPaymentMethodId" key, despite the
     * shorter getter name.
     */
    public String getShopMethodId() {
        return shopPaymentMethodId;
    }

    public void setShopMethodId(String shopPaymentMethodId) {
        this.shopPaymentMethodId = shopPaymentMethodId;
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

    /**
     * Returns 0 because the Bundle carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopPaymentMethodId", shopPaymentMethodId);
        bundle.putString("name", name);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("inactiveTime", inactiveTime);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj == this){
            return true;
        }
        if(obj instanceof GMBridgeShopPaymentMethod){
            GMBridgeShopPaymentMethod other = (GMBridgeShopPaymentMethod) obj;
            // Each field goes through ModelUtils.objectsEqual, and the results are joined with the
            // non-short-circuit &. All four comparisons run even after one fails, and the result
            // is true only when all four agree.
            return (ModelUtils.objectsEqual(inactiveTime,other.inactiveTime)
                    & ModelUtils.objectsEqual(liveEndTime,other.liveEndTime)
                    & ModelUtils.objectsEqual(name,other.name)
                    & ModelUtils.objectsEqual(shopPaymentMethodId, other.shopPaymentMethodId));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds in each element as 31 * result + element hash,
        // counting null as 0. With all four fields null this gives 31^4 = 923521.
        return Arrays.hashCode(new Object[]{inactiveTime, liveEndTime, name, shopPaymentMethodId});
    }
}
