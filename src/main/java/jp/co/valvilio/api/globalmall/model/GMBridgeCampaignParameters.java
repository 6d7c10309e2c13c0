/*
 * Holds the settings of a coupon campaign, such as limits, codes, payment method, visibility and
 * discount, as a Gson-mapped model that can also be passed between Android components as a
 * Parcelable. Writing packs every carried field into one Bundle keyed by field name, and the
 * Parcel constructor reads the same keys back, so the two must be kept in step. Nested payment
 * method and discount objects travel as Parcelables inside that Bundle. Equality and hashing look
 * at rewardLimit alone.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMBridgeCampaignParameters implements Parcelable {

    /**
     * string,optional,rewardLimit / Maximum number of times a coupon can be used.
     */
    @SerializedName("rewardLimit")
    private String rewardLimit;

    /**
     * boolean,optional,isPrivate / Defines whether the coupon is private
     */
    @SerializedName("isPrivate")
    private boolean isPrivate;

    /**
     * string,optional,couponCode / Single coupon code
     */
    @SerializedName("couponCode")
    private String couponCode;

    /**
     * string,optional,originalCouponCode / Coupon code before editing the campaign.
     */
    @SerializedName("originalCouponCode")
    private String originalCouponCode;

    /**
     * stringArray,optional,couponCodes / Unordered array of coupon codes.
     */
    @SerializedName("couponCodes")
    private ArrayList<String> couponCodes;

    /**
     * object,optional,paymentMethod / Payment group to which the coupon is applicable
     */
    @SerializedName("paymentMethod")
    private GMShopPaymentMethod paymentMethod;

    /**
     * string,optional,minimumSpend / Minimum order price that must be met in order to apply the
     * coupon
     */
    @SerializedName("minimumSpend")
    private String minimumSpend;

    /**
     * boolean,optional,isMemberOnly / Defines whether the coupon can be applied only by members
     */
    @SerializedName("isMemberOnly")
    private boolean isMemberOnly;

    /**
     * object,nullable,restrictions
     */
    @SerializedName("restrictions")
    private GMCampaignRestriction restrictions;

    /**
     * string,optional,reuseLimit / Number of times the same user can apply the coupon
     */
    @SerializedName("reuseLimit")
    private String reuseLimit;

    /**
     * string,optional,minimumQuantity / Minimum purchase quantity required for the coupon to be
     * applicable
     */
    @SerializedName("minimumQuantity")
    private String minimumQuantity;

    /**
     * boolean,optional,isVisible / Defines whether the coupon code is visible
     */
    @SerializedName("isVisible")
    private boolean isVisible;

    /**
     * object,nullable,discount
     */
    @SerializedName("discount")
    private GMBridgeDiscount discount;

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Values are looked up by key, so
     * the order of these reads does not have to match the order of the puts; only the key names
     * and value types must match.
     */
    public GMBridgeCampaignParameters(Parcel in) {
        // The class loader passed here is the one the Bundle uses to instantiate the nested
        // Parcelables read further down; without it, unmarshalling paymentMethod or discount could
        // fail to find their classes.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        rewardLimit = bundle.getString("rewardLimit");
        // A key absent from the Bundle reads back as false here, and as null for the string and
        // list getters.
        isPrivate = bundle.getBoolean("isPrivate");
        couponCode = bundle.getString("couponCode");
        originalCouponCode = bundle.getString("originalCouponCode");
        couponCodes = bundle.getStringArrayList("couponCodes");
        // Unmarshalled through the nested type's own CREATOR; a null value written by
        // putParcelable comes back as null.
        paymentMethod = bundle.getParcelable("paymentMethod");
        minimumSpend = bundle.getString("minimumSpend");
        isMemberOnly = bundle.getBoolean("isMemberOnly");
        minimumQuantity = bundle.getString("minimumQuantity");
        reuseLimit = bundle.getString("reuseLimit");
        isVisible = bundle.getBoolean("isVisible");
        discount = bundle.getParcelable("discount");
    }

    /**
     * Lets Gson or callers build an empty instance, with every reference field null and every flag
     * false until set.
     */
    public GMBridgeCampaignParameters() {
        super();
    }

    public String getRewardLimit() {
        return rewardLimit;
    }

    public void setRewardLimit(final String rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value goes into a single Bundle under the same key the Parcel constructor reads,
        // so renaming a key on one side only makes that field come back null or false.
        Bundle bundle = new Bundle();
        bundle.putString("rewardLimit", rewardLimit);
        bundle.putBoolean("isPrivate", isPrivate);
        bundle.putString("couponCode", couponCode);
        bundle.putString("originalCouponCode", originalCouponCode);
        bundle.putStringArrayList("couponCodes", couponCodes);
        bundle.putParcelable("paymentMethod", paymentMethod);
        bundle.putString("minimumSpend", minimumSpend);
        bundle.putBoolean("isMemberOnly", isMemberOnly);
        bundle.putString("minimumQuantity", minimumQuantity);
        bundle.putString("reuseLimit", reuseLimit);
        bundle.putBoolean("isVisible", isVisible);
        bundle.putParcelable("discount", discount);
        dest.writeBundle(bundle);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays of this
     * type from a Parcel.
     */
    public static final Creator<GMBridgeCampaignParameters> CREATOR =
            new Creator<GMBridgeCampaignParameters>() {
                @Override
                public GMBridgeCampaignParameters createFromParcel(Parcel in) {
                    return new GMBridgeCampaignParameters(in);
                }

                @Override
                public GMBridgeCampaignParameters[] newArray(int size) {
                    return new GMBridgeCampaignParameters[size];
                }
            };

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // Also covers a null argument, because instanceof is false for null.
        if (!(obj instanceof GMBridgeCampaignParameters)) {
            return false;
        }

        final GMBridgeCampaignParameters other = (GMBridgeCampaignParameters) obj;
        // Only rewardLimit decides equality: two objects both holding rewardLimit "5" but
        // different coupon codes compare equal, and two objects with null rewardLimit compare
        // equal as well.
        return !(rewardLimit != null ? !rewardLimit.equals(other.rewardLimit) : other.rewardLimit != null);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects always share a hash; a null
        // rewardLimit hashes to 0.
        return (rewardLimit != null) ? rewardLimit.hashCode() : 0;
    }

    public void setPrivate(final boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(final String couponCode) {
        this.couponCode = couponCode;
    }

    public String getOriginalCouponCode() {
        return originalCouponCode;
    }

    public void setOriginalCouponCode(final String originalCouponCode) {
        this.originalCouponCode = originalCouponCode;
    }

    public ArrayList<String> getCouponCodes() {
        return couponCodes;
    }

    public void setCouponCodes(final ArrayList<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public GMShopPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(final GMShopPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getMinimumSpend() {
        return minimumSpend;
    }

    public void setMinimumSpend(final String minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    public void setMemberOnly(final boolean memberOnly) {
        isMemberOnly = memberOnly;
    }

    public GMCampaignRestriction getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(final GMCampaignRestriction restrictions) {
        this.restrictions = restrictions;
    }

    public String getReuseLimit() {
        return reuseLimit;
    }

    public void setReuseLimit(final String reuseLimit) {
        this.reuseLimit = reuseLimit;
    }

    public String getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(final String minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public void setVisible(final boolean visible) {
        isVisible = visible;
    }

    public GMBridgeDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(final GMBridgeDiscount discount) {
        this.discount = discount;
    }
}
