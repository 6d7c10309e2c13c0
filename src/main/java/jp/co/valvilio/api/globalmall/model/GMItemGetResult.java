package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Item record from the item-get response. Every field is kept as the text received under its JSON
 * key. Parceling goes through a single Bundle keyed by those same names.
 */
public class GMItemGetResult implements Parcelable {
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("baseSku")
    private String baseSku;
    @SerializedName("name")
    private String name;
    @SerializedName("descriptionHtml")
    private String descriptionHtml;
    @SerializedName("brand")
    private String brand;
    /**
     * Held as a String, so this flag keeps the exact text received rather than being parsed to a
     * boolean.
     */
    @SerializedName("isFreeShipping")
    private String isFreeShipping;
    @SerializedName("searchableStartTime")
    private String searchableStartTime;
    @SerializedName("shippingStartTime")
    private String shippingStartTime;
    @SerializedName("liveStartTime")
    private String liveStartTime;
    @SerializedName("liveEndTime")
    private String liveEndTime;
    @SerializedName("rakutenCategoryId")
    private String rakutenCategoryId;
    @SerializedName("imagesLocation")
    private String imagesLocation;
    @SerializedName("imagesAlt")
    private String imagesAlt;
    @SerializedName("lastModified")
    private String lastModified;

    /**
     * Leaves every field null until it is set or filled from JSON.
     */
    public GMItemGetResult() {
    }

    /**
     * Rebuilds an instance from the Bundle written by writeToParcel. Each key here must match the
     * key used there exactly. A key that is missing reads back as null.
     */
    public GMItemGetResult(Parcel input) {
        // This class's loader is passed so the Bundle can unpack its contents in the receiving
        // process.
        Bundle bundle = input.readBundle(getClass().getClassLoader());

        this.itemId = bundle.getString("itemId");
        this.merchantId = bundle.getString("merchantId");
        this.baseSku = bundle.getString("baseSku");
        this.name = bundle.getString("name");
        this.descriptionHtml = bundle.getString("descriptionHtml");
        this.brand = bundle.getString("brand");
        this.isFreeShipping = bundle.getString("isFreeShipping");
        this.searchableStartTime = bundle.getString("searchableStartTime");
        this.shippingStartTime = bundle.getString("shippingStartTime");
        this.liveStartTime = bundle.getString("liveStartTime");
        this.liveEndTime = bundle.getString("liveEndTime");
        this.rakutenCategoryId = bundle.getString("rakutenCategoryId");
        this.imagesLocation = bundle.getString("imagesLocation");
        this.imagesAlt = bundle.getString("imagesAlt");
        this.lastModified = bundle.getString("lastModified");
    }

    /**
     * Get item ID.
     * @return item ID
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * Set item ID.
     * @param itemId item ID
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Get merchant ID.
     * @return merchant ID
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Set merchant ID.
     * @param merchantId merchant ID
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Get base SKU.
     * @return base SKU
     */
    public String getBaseSku() {
        return baseSku;
    }

    /**
     * Set base SKU.
     * @param baseSku base SKU
     */
    public void setBaseSku(String baseSku) {
        this.baseSku = baseSku;
    }

    /**
     * Get title or name of the item.
     * @return item's name or title
     */
    public String getName() {
        return name;
    }

    /**
     * Set title or name of the item.
     * @param name item's name or title
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get HTML description of the item.
     * @return full description of the item
     */
    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    /**
     * Set HTML description of the item.
     * @param descriptionHtml full description of the item
     */
    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    /**
     * Get brand of the item.
     * @return item's brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Set brand of the item.
     * @param brand item's brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Get if the item is free shipping.
     * @return free shipping flag
     */
    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    /**
     * Set if the item is free shipping.
     * @param isFreeShipping free shipping flag
     */
    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    /**
     * Get searchable start time.
     * @return searchable start time
     */
    public String getSearchableStartTime() {
        return searchableStartTime;
    }

    /**
     * Set searchable start time.
     * @param searchableStartTime searchable start time
     */
    public void setSearchableStartTime(String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    /**
     * Get shipping start time.
     * @return shipping start time
     */
    public String getShippingStartTime() {
        return shippingStartTime;
    }

    /**
     * Set shipping start time.
     * @param shippingStartTime  shipping start time
     */
    public void setShippingStartTime(String shippingStartTime) {
        this.shippingStartTime = shippingStartTime;
    }

    /**
     * Get live start time.
     * @return live start time
     */
    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * Set live start time.
     * @param liveStartTime  live start time
     */
    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Get live end time.
     * @return live end time
     */
    public String getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Set live end time.
     * @param liveEndTime live end time
     */
    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Get Rakuten Category ID.
     * @return Rakuten Category ID
     */
    public String getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    /**
     * Set Rakuten Category ID.
     * @param rakutenCategoryId Rakuten Category ID
     */
    public void setRakutenCategoryId(String rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    /**
     * Get URL of item image.
     * @return URL of item image
     */
    public String getImagesLocation() {
        return imagesLocation;
    }

    /**
     * Set URL of item image.
     * @param imagesLocation URL of item image
     */
    public void setImagesLocation(String imagesLocation) {
        this.imagesLocation = imagesLocation;
    }

    /**
     * Get text used as alternate text for this image.
     * @return image text alternative
     */
    public String getImagesAlt() {
        return imagesAlt;
    }

    /**
     * Set text used as alternate text for this image.
     * @param imagesAlt image text alternative
     */
    public void setImagesAlt(String imagesAlt) {
        this.imagesAlt = imagesAlt;
    }

    /**
     * Get item's last modified date and time.
     * @return item's last modified date and time
     */
    public String getLastModified() {
        return lastModified;
    }

    /**
     * Set item's last modified date and time.
     * @param lastModified item's last modified date and time
     */
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields go into one Bundle under their JSON key names. A new field needs the same key
     * here and in the Parcel constructor, or it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        bundle.putString("merchantId", merchantId);
        bundle.putString("baseSku", baseSku);
        bundle.putString("name", name);
        bundle.putString("descriptionHtml", descriptionHtml);
        bundle.putString("brand", brand);
        bundle.putString("isFreeShipping", isFreeShipping);
        bundle.putString("searchableStartTime", searchableStartTime);
        bundle.putString("shippingStartTime", shippingStartTime);
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("rakutenCategoryId", rakutenCategoryId);
        bundle.putString("imagesLocation", imagesLocation);
        bundle.putString("imagesAlt", imagesAlt);
        bundle.putString("lastModified", lastModified);
        parcel.writeBundle(bundle);
    }

    /**
     * Parcelable requires this static CREATOR. The raw Creator type is why both methods return
     * Object.
     */
    public static final Creator<GMItemGetResult> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMItemGetResult(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of the requested size with every slot null.
            return new GMItemGetResult[i];
        }
    };

    /**
     * Equal only when o is this same object, or when o is a GMItemGetResult and the strings
     * produced by the Gson calls match. Null and any other type give false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            if (o == this) {
                equals = true;
            } else if (o instanceof GMItemGetResult) {
                GMItemGetResult other = (GMItemGetResult) o;
                // A new Gson is built on every comparison, so each equals call pays that setup
                // cost.
                Gson gson = new Gson();
                String thisString = gson.toJsonTree(this).toString();
                String otherString = gson.toJsonTree(other, GMItemGetResult.class).toString();
                equals = thisString.equals(otherString);
            }
        }
        return equals;
    }
}
