/*
 * Models a campaign: an ID, a multilingual name, a kind from the nested Type enum, and time
 * strings for inactive, delete, live start and live end. It also holds a minimum spend, a
 * discount, parameters, and three lists of item and shipping IDs. Gson fills it by the
 * @SerializedName keys, and the Parcelable code carries every field through one Bundle so it can
 * pass between Android components. equals and hashCode cover the same fields and both leave out
 * deleteTime, which lets instances serve as keys in hash-based collections. The enum is parceled
 * as its constant name and restored with valueOf.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * PoJo to represent campaign details
 * 
 */
public class GMBridgeCampaign implements Parcelable {
    
    private static final String TAG = GMBridgeCampaign.class.getSimpleName();
    
    public enum Type {
        @SerializedName("SHOP_SHIPPING")
        SHOP_SHIPPING,
        
        @SerializedName("SHOP_ITEM")
        SHOP_ITEM,
        
        @SerializedName("MALL_SHIPPING")
        MALL_SHIPPING,
        
        @SerializedName("MALL_POINT")
        MALL_POINT,
        
        @SerializedName("MALL_COUPON")
        MALL_COUPON,
        
        @SerializedName("GS_SHOP")
        GS_SHOP,
        
        @SerializedName("ITEM_REWARD")
        ITEM_REWARD,
        
        @SerializedName("MALL_BULK_COUPON")
        MALL_BULK_COUPON,
        
        @SerializedName("MALL_PAYMENT")
        MALL_PAYMENT,
        
        @SerializedName("SHOP_COUPON")
        SHOP_COUPON
    }
    
    @SerializedName("campaignId")
    private String campaignId;
    
    @SerializedName("name")
    private MultiLang name;
    
    @SerializedName("campaignType")
    private Type campaignType;
    
    /**
     * Times and minimumSpend are plain strings. This class does no parsing and no ordering check
     * between liveStartTime and liveEndTime.
     */
    @SerializedName("inactiveTime")
    private String inactiveTime;
    
    @SerializedName("deleteTime")
    private String deleteTime;
    
    @SerializedName("liveStartTime")
    private String liveStartTime;
    
    @SerializedName("liveEndTime")
    private String liveEndTime;
    
    @SerializedName("minimumSpend")
    private String minimumSpend;
    
    @SerializedName("discount")
    private GMBridgeDiscount discount;
    
    /**
     * The array getters and setters hand out and keep the caller's own array reference. Editing a
     * returned array therefore changes this campaign, its equality and its hash code.
     */
    @SerializedName("itemIds")
    private String[] itemIds;
    
    @SerializedName("parameters")
    private GMBridgeCampaignParameters parameters;
    
    @SerializedName("shopShippingMethodIds")
    private String[] shopShippingMethodIds;
    
    /**
     * shopShippingMethodIds and shippingMethodIds are separate lists with separate JSON and Bundle
     * keys. This class does not relate one to the other.
     */
    @SerializedName("shippingMethodIds")
    private String[] shippingMethodIds;
    /**
     * Get campaign ID
     * @return
     */
    public String getCampaignId() {
        return campaignId;
    }

    /**
     * Set campaign ID
     * @param campaignId
     */
    public void setCampaignId(final String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Get name
     * @return
     */
    public MultiLang getName() {
        return name;
    }

    /**
     * Set name
     * @param name
     */
    public void setName(final MultiLang name) {
        this.name = name;
    }

    /**
     * Get campaign type
     * @return
     */
    public Type getCampaignType() {
        return campaignType;
    }

    /**
     * Set campaign type
     * @param campaignType
     */
    public void setCampaignType(final Type campaignType) {
        this.campaignType = campaignType;
    }

    /**
     * Get inactive time
     * @return
     */
    public String getInactiveTime() {
        return inactiveTime;
    }

    /**
     * Set inactive time
     * @param inactiveTime
     */
    public void setInactiveTime(final String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    /**
     * Get live start time
     * @return
     */
    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * Set live start time
     * @param liveStartTime
     */
    public void setLiveStartTime(final String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Get live end time
     * @return
     */
    public String getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Set live end time
     * @param liveEndTime
     */
    public void setLiveEndTime(final String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Get minimum spend
     * @return
     */
    public String getMinimumSpend() {
        return minimumSpend;
    }

    /**
     * Set minimum spend
     * @param minimumSpend
     */
    public void setMinimumSpend(final String minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    /**
     * Get discount
     * @return
     */
    public GMBridgeDiscount getDiscount() {
        return discount;
    }

    /**
     * Set discount
     * @param discount
     */
    public void setDiscount(final GMBridgeDiscount discount) {
        this.discount = discount;
    }
    
    /**
     * Get item IDs
     * @return
     */
    public String[] getItemIds() {
        return itemIds;
    }

    /**
     * Set item IDs
     * @param itemIds
     */
    public void setItemIds(final String[] itemIds) {
        this.itemIds = itemIds;
    }
    
    
    /**
     * Get Shop Shipping Ids
     * @return String[]
     */
    public String[] getShopShippingMethodIds() {
        return shopShippingMethodIds;
    }
    
    
    /**
     * Set Shop Shipping Ids
     * @param shopShippingMethodIds
     */
    public void setShopShippingMethodIds(final String[] shopShippingMethodIds) {
        this.shopShippingMethodIds = shopShippingMethodIds;
    }
    
    /**
     * Get campaign parameters
     * @return
     */
    public GMBridgeCampaignParameters getParameters() {
        return parameters;
    }

    /**
     * Set campaign parameters
     * @param parameters
     */
    public void setParameters(final GMBridgeCampaignParameters parameters) {
        this.parameters = parameters;
    }

    
    /**
     * Get shipping method Ids
     * @return String[]
     */
    public String[] getShippingMethodIds() {
        return shippingMethodIds;
    }
    
    /**
     * Set shipping method IDs
     * @param shippingMethodIds
     */
    public void setShippingMethodIds(final String[] shippingMethodIds) {
        this.shippingMethodIds = shippingMethodIds;
    }
    
    
    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(final String deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * Returns false for subclasses, because it compares getClass() rather than using instanceof.
     * Strings use null-safe equals, and campaignType is compared by reference since enum constants
     * are singletons. The three ID arrays use Arrays.equals, which compares elements in order and
     * treats two null arrays as equal. name, discount and parameters rely on their own equals.
     */
    @Override
    public boolean equals(final Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;

        final GMBridgeCampaign campaign = (GMBridgeCampaign) that;

        if (this.campaignId != null ? !this.campaignId.equals(campaign.campaignId) : campaign.campaignId != null){
        return false;
        } 
        if (this.campaignType != campaign.campaignType ){
        return false;
        }
        if (this.discount != null ? !this.discount.equals(campaign.discount) : campaign.discount != null) {
        return false;
        }
        if (this.inactiveTime != null ? !this.inactiveTime.equals(campaign.inactiveTime) : campaign.inactiveTime != null){
        return false;
        }
        // For example, ["1","2"] equals ["1","2"] here, but ["2","1"] does not, because
        // Arrays.equals is order-sensitive.
        if (!Arrays.equals(itemIds, campaign.itemIds)) {
        return false;
        }
        if (this.liveEndTime != null ? !this.liveEndTime.equals(campaign.liveEndTime) : campaign.liveEndTime != null){
        return false;
        }
        if (this.liveStartTime != null ? !this.liveStartTime.equals(campaign.liveStartTime) : campaign.liveStartTime != null) {
        return false;
        }
        if (this.minimumSpend != null ? !this.minimumSpend.equals(campaign.minimumSpend) : campaign.minimumSpend != null){
        return false;
        }
        if (this.name != null ? !this.name.equals(campaign.name) : campaign.name != null){
        return false;
        }
        if (this.parameters != null ? !this.parameters.equals(campaign.parameters) : campaign.parameters != null){
        return false;
        }
        if (!Arrays.equals(shippingMethodIds, campaign.shippingMethodIds)){
        return false;
        }
        if (!Arrays.equals(shopShippingMethodIds, campaign.shopShippingMethodIds)){
        return false;
        }

        // deleteTime is never compared, so two campaigns that differ only in it are equal.
        // hashCode leaves it out too, which keeps the two methods consistent.
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the same twelve fields that equals compares, using 0 for any null, so equal
        // campaigns get equal hashes. The field order here differs from equals, which does not
        // matter. For example, with only campaignId set, the result is campaignId.hashCode()
        // multiplied by 31 eleven times, wrapping on int overflow.
        int result = campaignId != null ? campaignId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (campaignType != null ? campaignType.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (liveStartTime != null ? liveStartTime.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (minimumSpend != null ? minimumSpend.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);
        // Arrays.hashCode mixes the elements in order, matching the Arrays.equals checks in
        // equals.
        result = 31 * result + (itemIds != null ? Arrays.hashCode(itemIds) : 0);
        result = 31 * result + (shopShippingMethodIds != null ? Arrays.hashCode(shopShippingMethodIds) : 0);
        result = 31 * result + (shippingMethodIds != null ? Arrays.hashCode(shippingMethodIds) : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Every field goes into one Bundle keyed by its JSON name. The nested name, discount and
     * parameters go in as Parcelables.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putString("campaignId", this.campaignId);
        bundle.putParcelable("name", this.name);
        if (this.campaignType != null) {
            // Storing name() keeps the enum as a plain string in the Bundle. The reader turns it
            // back with Type.valueOf, so the constant names must match on both sides.
            bundle.putString("campaignType", this.campaignType.name());
        }
        bundle.putString("inactiveTime", this.inactiveTime);
        bundle.putString("deleteTime", this.deleteTime);
        bundle.putString("liveStartTime", this.liveStartTime);
        bundle.putString("liveEndTime", this.liveEndTime);
        bundle.putString("minimumSpend", this.minimumSpend);
        bundle.putParcelable("discount", this.discount);
        bundle.putParcelable("parameters", this.parameters);
        bundle.putStringArray("itemIds", this.itemIds);
        bundle.putStringArray("shopShippingMethodIds", this.shopShippingMethodIds);
        bundle.putStringArray("shippingMethodIds", this.shippingMethodIds);
        out.writeBundle(bundle);
    }
    
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMBridgeCampaign> CREATOR = new Parcelable.Creator<GMBridgeCampaign>() {
        public GMBridgeCampaign createFromParcel(final Parcel in) {
            return new GMBridgeCampaign(in);
        }

        public GMBridgeCampaign[] newArray(final int size) {
            return new GMBridgeCampaign[size];
        }
    };
    
    public GMBridgeCampaign(final Parcel in) {
        // The class loader lets getParcelable rebuild the nested MultiLang, GMBridgeDiscount and
        // GMBridgeCampaignParameters. Any absent key gives null.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.campaignId = bundle.getString("campaignId");
        this.name = bundle.getParcelable("name");
        // campaignType is only written when it is set
        final String type = bundle.getString("campaignType");
        // valueOf throws IllegalArgumentException for a string that names no constant. In a Bundle
        // written by writeToParcel this string comes from name(), so it round-trips.
        this.campaignType = type != null ? Type.valueOf(type) : null;
        this.inactiveTime = bundle.getString("inactiveTime");
        this.deleteTime = bundle.getString("deleteTime");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.minimumSpend = bundle.getString("minimumSpend");
        this.discount = bundle.getParcelable("discount");
        this.itemIds = bundle.getStringArray("itemIds");
        this.parameters = bundle.getParcelable("parameters");
        this.shopShippingMethodIds = bundle.getStringArray("shopShippingMethodIds");
        this.shippingMethodIds = bundle.getStringArray("shippingMethodIds");
    }
    
    /**
     * Used when the fields are to be filled through setters; every field starts null.
     */
    public GMBridgeCampaign(){}
}
