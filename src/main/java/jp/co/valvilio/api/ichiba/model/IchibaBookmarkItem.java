/*
 * Represents one bookmarked product as read from JSON by Gson, exposing it through the IchibaItem,
 * points and shop-id interfaces, and moving it between Android components as a Parcelable. Most
 * fields keep the raw form of the reply: ids are strings, and postage, tax and inventory are
 * integer flags, which the interface getters convert on each call. writeToParcel and the Parcel
 * constructor pack every field into one Bundle and must agree on key names and value types.
 */
package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.ichiba.model.type.AvailabilityType;
import jp.co.valvilio.api.ichiba.model.type.CreditcardType;
import jp.co.valvilio.api.ichiba.model.type.ItemType;
import jp.co.valvilio.api.ichiba.model.type.PostageType;
import jp.co.valvilio.api.ichiba.model.type.TaxType;

public class IchibaBookmarkItem implements
        Parcelable,
        IchibaItem,
        IchibaItemWithPoints,
        IchibaItemWithShopId {

    /**
     * Comes from the "sbmItemId" key and round-trips through the Parcel, but no interface getter
     * reads it.
     */
    @SerializedName("sbmItemId")
    private String sbmItemId;

    // String
    @SerializedName("shopId")
    private String shopId;

    // String / long
    @SerializedName("itemId")
    private String itemId;

    // String
    @SerializedName("shopName")
    private String shopName;

    // String
    @SerializedName("shopUrl")
    private String shopUrl;

    // String
    @SerializedName("itemName")
    private String itemName;

    // String
    @SerializedName("itemUrl")
    private String itemUrl;

    // String
    @SerializedName("itemImagePathSmall")
    private String itemImagePathSmall;

    // String
    @SerializedName("itemImagePathLarge")
    private String itemImagePathLarge;

    // @see {@link ItemType} int
    @SerializedName("itemType")
    private int itemType;

    // int
    @SerializedName("registeredPrice")
    private int registeredPrice;

    // String
    @SerializedName("memPrice")
    private String memPrice;

    // 1 = In Stock
    @SerializedName("inventory")
    private int inventory;

    // int
    @SerializedName("reviewCount")
    private int reviewCount;

    // String
    @SerializedName("reviewUrl")
    private String reviewUrl;

    // int
    @SerializedName("pointRate")
    private int pointRate;

    // double
    @SerializedName("reviewAverage")
    private Double reviewAverage;

    // @see {@link PostageType} int
    @SerializedName("postageFlag")
    private int postageFlag;

    // @see {@link TaxType} int
    @SerializedName("taxFlag")
    private int taxFlag;

    // String
    @SerializedName("deviceType")
    private String deviceType;

    // String
    @SerializedName("mobileShopUrl")
    private String mobileShopUrl;

    // String
    @SerializedName("mobileItemUrl")
    private String mobileItemUrl;

    // Date
    @SerializedName("registDatetime")
    private Date registeredDate;

    /**
     * Gson can use this no-argument constructor when mapping JSON; until set, fields hold null, 0
     * or false defaults.
     */
    public IchibaBookmarkItem() {

    }

    public IchibaBookmarkItem(Parcel in) {
        final Bundle b = in.readBundle(getClass().getClassLoader());
        this.sbmItemId = b.getString("sbmItemId");
        this.shopId = b.getString("shopId");
        this.itemId = b.getString("itemId");
        this.shopName = b.getString("shopName");
        this.shopUrl = b.getString("shopUrl");
        this.itemName = b.getString("itemName");
        this.itemUrl = b.getString("itemUrl");
        this.itemImagePathSmall = b.getString("itemImagePathSmall");
        // The large image path uses the Bundle key "itemImagePath" and postage uses "postFlag";
        // these must stay equal to the keys in writeToParcel or the values read back as null or 0.
        this.itemImagePathLarge = b.getString("itemImagePath");
        this.itemType = b.getInt("itemType");
        this.registeredPrice = b.getInt("registeredPrice");
        this.memPrice = b.getString("memPrice");
        this.inventory = b.getInt("inventory");
        this.reviewCount = b.getInt("reviewCount");
        this.reviewUrl = b.getString("reviewUrl");
        this.pointRate = b.getInt("pointRate");
        // reviewAverage is read as a primitive double and boxed; a missing key gives 0.0.
        this.reviewAverage = b.getDouble("reviewAverage");
        this.postageFlag = b.getInt("postFlag");
        this.taxFlag = b.getInt("taxFlag");
        this.deviceType = b.getString("deviceType");
        this.mobileShopUrl = b.getString("mobileShopUrl");
        this.mobileItemUrl = b.getString("mobileItemUrl");
        // The date is rebuilt from the milliseconds written by writeToParcel; a missing key gives
        // 0, the epoch.
        this.registeredDate = new Date(b.getLong("registeredDate"));
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        final Bundle b = new Bundle();
        b.putString("sbmItemId", this.sbmItemId);
        b.putString("shopId", this.shopId);
        b.putString("itemId", this.itemId);
        b.putString("shopName", this.shopName);
        b.putString("shopUrl", this.shopUrl);
        b.putString("itemName", this.itemName);
        b.putString("itemUrl", this.itemUrl);
        b.putString("itemImagePathSmall", this.itemImagePathSmall);
        b.putString("itemImagePath", this.itemImagePathLarge);
        b.putInt("itemType", this.itemType);
        b.putInt("registeredPrice", this.registeredPrice);
        b.putString("memPrice", this.memPrice);
        b.putInt("inventory", this.inventory);
        b.putInt("reviewCount", this.reviewCount);
        b.putString("reviewUrl", this.reviewUrl);
        b.putInt("pointRate", this.pointRate);
        // The order of the puts does not matter because the Bundle is keyed; only key names and
        // types must match the Parcel constructor.
        b.putDouble("reviewAverage", this.reviewAverage);
        b.putInt("postFlag", this.postageFlag);
        b.putInt("taxFlag", this.taxFlag);
        b.putString("deviceType", this.deviceType);
        b.putString("mobileShopUrl", this.mobileShopUrl);
        b.putString("mobileItemUrl", this.mobileItemUrl);
        b.putLong("registeredDate", this.registeredDate.getTime());
        out.writeBundle(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<IchibaBookmarkItem> CREATOR
            = new Creator<IchibaBookmarkItem>() {
        public IchibaBookmarkItem createFromParcel(Parcel in) {
            return new IchibaBookmarkItem(in);
        }

        public IchibaBookmarkItem[] newArray(int size) {
            return new IchibaBookmarkItem[size];
        }
    };

    /* Implement IchibaItem Method(s) Below */

    @Override
    public long getItemId() {
        // Parses the stored text as a decimal long, so an id that is null or not numeric throws
        // NumberFormatException; "12345" gives 12345.
        return new Long(itemId);
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public int getItemPrice() {
        return registeredPrice;
    }

    @Override
    public String getItemUrl() {
        return itemUrl;
    }

    @Override
    public PostageType getPostage() {
        // A postageFlag of 0 maps to INCLUDED and every other value, not just 1, maps to EXCLUDED.
        return postageFlag == 0 ? PostageType.INCLUDED : PostageType.EXCLUDED;
    }

    @Override
    public CreditcardType getCreditCard() {
        // No field holds card data, so this is always UNKNOWN.
        return CreditcardType.UNKNOWN;
    }

    @Override
    public AvailabilityType getAvailability() {
        // Only an inventory of exactly 1 counts as available; 0 or any other value is reported as
        // out of stock.
        return getInventory() ? AvailabilityType.AVAILABLE : AvailabilityType.OUT_OF_STOCK;
    }

    @Override
    public double getReviewAverage() {
        return reviewAverage;
    }

    @Override
    public int getReviewCount() {
        return reviewCount;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public String getShopCode() {
        String code = null;
        try {
            // Takes the last path segment of the shop URL; String.split drops trailing empty
            // strings, so "a/b/myshop/" gives "myshop". Any exception, including one from a null
            // URL, is swallowed and the method returns null.
            String[] split = getShopUrl().split("/");
            code = split[split.length - 1];
        } catch (Exception ignored) {
        }
        return code;
    }

    @Override
    public String getItemCode() {
        // Joins the shop code and the raw item id with a colon, e.g. "myshop:12345"; a null shop
        // code appears as the text "null".
        return getShopCode() + ":" + itemId;
    }

    @Override
    public String getShopUrl() {
        return shopUrl;
    }

    @Override
    public TaxType getTaxType() {
        // Same mapping as postage: 0 is INCLUDED, anything else EXCLUDED.
        return taxFlag == 0 ? TaxType.INCLUDED : TaxType.EXCLUDED;
    }

    @Override
    public String getImageUrl() {
        // Prefers a non-empty large image path; otherwise returns the small path, which may itself
        // be null or empty.
        return !TextUtils.isEmpty(itemImagePathLarge) ? itemImagePathLarge :
                !TextUtils.isEmpty(itemImagePathSmall) ? itemImagePathSmall : itemImagePathSmall;
    }

    @Override
    public long getShopId() {
        // Parses shopId the same way getItemId parses the item id, so non-numeric text throws
        // NumberFormatException.
        return new Long(shopId);
    }

    /* Setter */
    public void setSbmItemId(String sbmItemId) { this.sbmItemId = sbmItemId; }

    public void setShopId(String shopId) {this.shopId = shopId;}

    public void setItemId(String itemId) {this.itemId = itemId;}

    public void setShopName(String shopName) {this.shopName = shopName;}

    public void setShopUrl(String shopUrl) {this.shopUrl = shopUrl;}

    public void setItemName(String itemName) {this.itemName = itemName;}

    public void setItemUrl(String itemUrl) {this.itemUrl = itemUrl;}

    public void setItemImagePathSmall(String itemImagePathSmall) {this.itemImagePathSmall = itemImagePathSmall;}

    /**
     * Sets itemImagePathLarge, the path getImageUrl prefers.
     */
    public void setItemImagePath(String itemImagePathLarge) {this.itemImagePathLarge = itemImagePathLarge;}

    public void setItemType(int itemType) {this.itemType = itemType;}

    public void setRegisteredPrice(int registeredPrice) {this.registeredPrice = registeredPrice;}

    public void setMemPrice(String memPrice) {this.memPrice = memPrice;}

    /**
     * Accepts any int; only 1 is later read as in stock.
     */
    public void setInventory(int inventory) {this.inventory = inventory;}

    public void setReviewCount(int reviewCount) {this.reviewCount = reviewCount;}

    public void setReviewUrl(String reviewUrl) {this.reviewUrl = reviewUrl;}

    public void setPointRate(int pointRate) {this.pointRate = pointRate;}

    public void setReviewAverage(double reviewAverage) {this.reviewAverage = reviewAverage;}

    public void setPostageFlag(int postageFlag) {this.postageFlag = postageFlag;}

    public void setTaxFlag(int taxFlag) {this.taxFlag = taxFlag;}

    public void setDeviceType(String deviceType) {this.deviceType = deviceType;}

    public void setMobileShopUrl(String mobileShopUrl) {this.mobileShopUrl = mobileShopUrl;}

    public void setMobileItemUrl(String mobileItemUrl) {this.mobileItemUrl = mobileItemUrl;}

    public void setRegisteredDate(Date registeredDate) {this.registeredDate = registeredDate;}

    /* Getter */
    public String getSbmItemId() {return sbmItemId;}

    public String getItemImagePathSmall() {return itemImagePathSmall;}

    public String getItemImagePathLarge() {return itemImagePathLarge;}

    /**
     * Converts the stored integer through ItemType.of on every call.
     */
    public ItemType getItemType() {return ItemType.of(itemType);}

    public String getMemPrice() {return memPrice;}

    public boolean getInventory() {return inventory == 1;}

    public String getReviewUrl() {return reviewUrl;}

    @Override
    public Date getPointRateStartTime() {
        // No field holds a point-rate period, so both the start and end times are always null.
        return null;
    }

    @Override
    public Date getPointRateEndTime() {
        return null;
    }

    @Override
    public int getPointRate() {
        return pointRate;
    }

    public String getDeviceType() {return deviceType;}

    public String getMobileShopUrl() {return mobileShopUrl;}

    public String getMobileItemUrl() {return mobileItemUrl;}

    /**
     * Returns the stored Date itself, not a copy, so changes made by the caller reach this object.
     */
    public Date getRegisteredDate() {return registeredDate;}

    /**
     * Returns the same value as getItemPrice.
     */
    public int getRegisteredPrice() {return registeredPrice;}
}
