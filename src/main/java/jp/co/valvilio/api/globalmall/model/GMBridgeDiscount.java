package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Discount of a campaign item; the type decides how value is read, as a percentage, an amount or a
 * fixed price.
 */
public class GMBridgeDiscount implements Parcelable {
    /**
     * string,discountType
     * The type of discount that the campaign item will receive.
     */
    @SerializedName("discountType")
    private GMBridgeDiscount.Type discountType;

    /**
     * string,value
     * The value of the discount that the campaign item will receive.
     */
    @SerializedName("value")
    private String value;

    /**
     * string,pointRewardTime
     * Duration of time after user’s purchase after which the point rewards will be issued
     */
    @SerializedName("pointRewardTime")
    private String pointRewardTime;

    /**
     * string,pointExpiryTime
     * Duration of time after the point reward is issued that the point reward will expire
     */
    @SerializedName("pointExpiryTime")
    private String pointExpiryTime;


    public GMBridgeDiscount() {
    }

    /**
     * Reads the Bundle produced by writeToParcel. A missing key gives null for the string fields.
     */
    public GMBridgeDiscount(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // discountType is only written when it is set
        String type = bundle.getString("discountType");
        // The enum travels as its name(), so renaming a constant breaks reading any parcel written
        // with the old name; valueOf throws IllegalArgumentException on an unknown name.
        discountType = type != null ? Type.valueOf(type) : null;
        value = bundle.getString("value");
        pointRewardTime = bundle.getString("pointRewardTime");
        pointExpiryTime = bundle.getString("pointExpiryTime");
    }

    /**
     * Gets the type of discount that the campaign item will receive.
     * @return discountType type of discount
     */
    public GMBridgeDiscount.Type getDiscountType() {
        return discountType;
    }

    /**
     * Sets the type of discount that the campaign item will receive.
     * @param discountType type of discount
     */
    public void setDiscountType(GMBridgeDiscount.Type discountType) {
        this.discountType = discountType;
    }

    /**
     * Gets the value of the discount that the campaign item will receive.
     * @return value discount value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the discount that the campaign item will receive.
     * @param value discount value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the duration of time after user’s purchase after which the point rewards will be issued
     * @return the point reward time
     */
    public String getPointRewardTime() {
        return pointRewardTime;
    }

    /**
     * Sets the duration of time after user’s purchase after which the point rewards will be issued
     * @param pointRewardTime the point reward time
     */
    public void setPointRewardTime(String pointRewardTime) {
        this.pointRewardTime = pointRewardTime;
    }

    /**
     * Gets the duration of time after the point reward is issued that the point reward will expire
     * @return the duration of time after the point reward is issued
     */
    public String getPointExpiryTime() {
        return pointExpiryTime;
    }

    /**
     * Sets the duration of time after the point reward is issued that the point reward will expire
     * @param pointExpiryTime the duration of time after the point reward is issued
     */
    public void setPointExpiryTime(String pointExpiryTime) {
        this.pointExpiryTime = pointExpiryTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GMBridgeDiscount)) {
            return false;
        }

        GMBridgeDiscount that = (GMBridgeDiscount) o;

        // Enum constants are singletons, so == is enough for discountType; the string fields
        // compare null-safely.
        return discountType == that.discountType
                && !(pointExpiryTime != null ? !pointExpiryTime.equals(that.pointExpiryTime) : that.pointExpiryTime != null)
                && !(pointRewardTime != null ? !pointRewardTime.equals(that.pointRewardTime) : that.pointRewardTime != null)
                && !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, combined with the usual 31 multiplier so field
        // order affects the result.
        int result = discountType != null ? discountType.hashCode() : 0;

        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (pointRewardTime != null ? pointRewardTime.hashCode() : 0);
        result = 31 * result + (pointExpiryTime != null ? pointExpiryTime.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // putString with a null would still store the key; skipping it keeps the constructor's
        // null check the only path to a null type.
        if(discountType != null) {
            bundle.putString("discountType", discountType.name());
        }
        bundle.putString("value", value);
        bundle.putString("pointRewardTime", pointRewardTime);
        bundle.putString("pointExpiryTime", pointExpiryTime);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeDiscount> CREATOR =
            new Creator<GMBridgeDiscount>() {
                @Override
                public GMBridgeDiscount createFromParcel(Parcel in) {
                    return new GMBridgeDiscount(in);
                }

                @Override
                public GMBridgeDiscount[] newArray(int size) {
                    return new GMBridgeDiscount[size];
                }
            };

    /**
     * String Enum for discount type.
     */
    public static enum Type {
        /**
         * The discount amount is calculated by the percent value as a percentage of the order amount.
         */
        @SerializedName("PERCENT_OFF")
        PERCENT_OFF,

        /**
         * The reward points that will be issued to the user’s account is calculated using the percent
         * value as a percentage of the order amount.
         */
        @SerializedName("POINT_RATE")
        POINT_RATE,

        /**
         * The discount amount is directly the value set in the value field.
         */
        @SerializedName("AMOUNT_OFF")
        AMOUNT_OFF,

        /**
         * Campaign item will receive an item for free.
         */
        @SerializedName("FREE_ITEM")
        FREE_ITEM,

        /**
         * Price of the item will be fixed to the value set in the value field.
         */
        @SerializedName("FIXED_PRICE")
        FIXED_PRICE
    }
}
