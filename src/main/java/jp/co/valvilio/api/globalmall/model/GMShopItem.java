package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model of a shop item filled from JSON through the serialized names and carried between
 * components as a Parcelable built on a Bundle.
 */
public class GMShopItem implements Parcelable {

    /** Class name of the class */
    private static final String TAG = GMShopItem.class.getSimpleName();

    /** Item id */
    @SerializedName("itemId")
    private String itemId;

    /** Merchant id */
    @SerializedName("merchantId")
    private String merchantId;

    /** Shop id */
    @SerializedName("shopId")
    private String shopId;

    /** Base sku */
    @SerializedName("baseSku")
    private String baseSku;

    /** Item name */
    @SerializedName("name")
    private String name;

    /** Tagline */
    @SerializedName("tagline")
    private String tagline;

    /** Item description as HTML */
    @SerializedName("descriptionHtml")
    private String descriptionHtml;

    /** Brand of the item */
    @SerializedName("brand")
    private String brand;

    /** Flag to indicate if the item is intended for adults only */
    @SerializedName("isAdultOnly")
    private boolean adultOnly;

    /** Flag to indicate if the item may be gift-wrapped */
    @SerializedName("isGiftWrappable")
    private boolean giftWrappable;

    /** Flag to indicate if shipping is free */
    @SerializedName("isFreeShipping")
    private boolean freeShipping;

    /** Flag to indicate if the inventory is not shown */
    @SerializedName("isInventoryHidden")
    private boolean inventoryHidden;

    /** Duration object */
    @SerializedName("duration")
    private GMBridgeItemDuration duration;

    /** Timestamp at which the item is searchable */
    @SerializedName("searchableStartTime")
    private String searchableStartTime;

    /** Array of GMBridgeShopShippingMethod objects */
    @SerializedName("shopShippingMethods")
    private GMBridgeShopShippingMethod[] shopShippingMethods;

    /** Array of GMBridgeShopPaymentMethod objects */
    @SerializedName("shopPaymentMethods")
    private GMBridgeShopPaymentMethod[] shopPaymentMethods;

    /** Category id */
    @SerializedName("rakutenCategoryId")
    private int rakutenCategoryId;

    /** Array of GMBridgeShopCategory objects */
    @SerializedName("shopCategories")
    private GMBridgeShopCategory[] shopCategories;

    /** Array of GMBridgeItemImage objects */
    @SerializedName("images")
    private GMBridgeItemImage[] images;

    /** Array of variant labels */
    @SerializedName("variantLabels")
    private String[] variantLabels;

    /** Array of GMBridgeShopItemVariant objects */
    @SerializedName("variants")
    private GMBridgeShopItemVariant[] variants;

    /** Timestamp of last modification */
    @SerializedName("lastModified")
    private String lastModified;

    /** Array of GMBridgeCampaign objects */
    @SerializedName("campaigns")
    private GMBridgeCampaign[] campaigns;

    /** Array of GMLabel objects */
    @SerializedName("labels")
    private ArrayList<GMLabel> labels;

    public GMShopItem() {
    }

    /**
     * Two items are equal when every compared field matches; labels and the per-field getters do
     * not take part.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = false;

        if (obj != null) {
            if (obj == this) {
                res = true;
            } else if (obj instanceof GMShopItem) {
                GMShopItem next = (GMShopItem) obj;

                // The item id starts the result and each later field is folded in with a bitwise
                // and, so one mismatch keeps the result false.
                res = ModelUtils.objectsEqual(itemId, next.itemId);

                // An array is compared only when both sides are non-null, so a null array on
                // either side counts as a match for that field.
                if (shopShippingMethods != null && next.shopShippingMethods != null) {
                    // Arrays of different length end the check at once with false, before the
                    // remaining fields are looked at.
                    if (shopShippingMethods.length != next.shopShippingMethods.length) {
                        return false;
                    }

                    for (int i = 0; i < shopShippingMethods.length; i++) {
                        // Elements are compared by position, so the same elements in another order
                        // are not equal.
                        res &= ModelUtils.objectsEqual(shopShippingMethods[i], next.shopShippingMethods[i]);
                    }
                }

                if (shopPaymentMethods != null && next.shopPaymentMethods != null) {
                    if (shopPaymentMethods.length != next.shopPaymentMethods.length) {
                        return false;
                    }

                    for (int i = 0; i < shopPaymentMethods.length; i++) {
                        res &= ModelUtils.objectsEqual(shopPaymentMethods[i], next.shopPaymentMethods[i]);
                    }
                }

                // The category id is a primitive and is compared directly; an absent id reads as
                // zero on both sides.
                res &= rakutenCategoryId == next.rakutenCategoryId;
                if (shopCategories != null && next.shopCategories != null) {
                    if (shopCategories.length != next.shopCategories.length) {
                        return false;
                    }

                    for (int i = 0; i < shopCategories.length; i++) {
                        res &= ModelUtils.objectsEqual(shopCategories[i], next.shopCategories[i]);
                    }
                }

                if (images != null && next.images != null) {
                    if (images.length != next.images.length) {
                        return false;
                    }

                    for (int i = 0; i < images.length; i++) {
                        res &= ModelUtils.objectsEqual(images[i], next.images[i]);
                    }
                }

                if (variantLabels != null && next.variantLabels != null) {
                    if (variantLabels.length != next.variantLabels.length) {
                        return false;
                    }

                    for (int i = 0; i < variantLabels.length; i++) {
                        res &= ModelUtils.objectsEqual(variantLabels[i], next.variantLabels[i]);
                    }
                }

                if (variants != null && next.variants != null) {
                    if (variants.length != next.variants.length) {
                        return false;
                    }

                    for (int i = 0; i < variants.length; i++) {
                        res &= ModelUtils.objectsEqual(variants[i], next.variants[i]);
                    }
                }

                res &= ModelUtils.objectsEqual(lastModified, next.lastModified);

                if (campaigns != null && next.campaigns != null) {
                    if (campaigns.length != next.campaigns.length) {
                        return false;
                    }

                    for (int i = 0; i < campaigns.length; i++) {
                        res &= ModelUtils.objectsEqual(campaigns[i], next.campaigns[i]);
                    }
                }

                // The scalar fields are compared after the arrays, so a length mismatch above
                // returns before any of them is checked.
                res &= ModelUtils.objectsEqual(merchantId, next.merchantId);
                res &= ModelUtils.objectsEqual(shopId, next.shopId);
                res &= ModelUtils.objectsEqual(baseSku, next.baseSku);
                res &= ModelUtils.objectsEqual(name, next.name);
                res &= ModelUtils.objectsEqual(tagline, next.tagline);
                res &= ModelUtils.objectsEqual(descriptionHtml, next.descriptionHtml);
                res &= ModelUtils.objectsEqual(brand, next.brand);
                res &= adultOnly == next.adultOnly;
                res &= giftWrappable == next.giftWrappable;
                res &= freeShipping == next.freeShipping;
                res &= inventoryHidden == next.inventoryHidden;
                res &= ModelUtils.objectsEqual(duration, next.duration);
                res &= ModelUtils.objectsEqual(searchableStartTime, next.searchableStartTime);
            }
        }

        return res;
    }

    /**
     * Joins the text fields with an ampersand and a space; null fields appear as the word null.
     */
    @Override
    public String toString() {
        return itemId + "& " + merchantId + "& " + shopId + "& " + baseSku + "& " + name + "& " + tagline + "& " + descriptionHtml + "& " + brand;
    }

    /**
     * Return the item id
     * @return item id
     */
    public String getItemId() { return itemId; }

    /**
     * Set the item id
     * @param itemId item id
     */
    public void setItemId(String itemId) { this.itemId = itemId; }

    /**
     * Return the merchant id
     * @return merchant id
     */
    public String getMerchantId() { return merchantId; }

    /**
     * Set the merchant id
     * @param merchantId merchant id
     */
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    /**
     * Return the shop id
     * @return shop id
     */
    public String getShopId() { return shopId; }

    /**
     * Set the shop id
     * @param shopId shop id
     */
    public void setShopId(String shopId) { this.shopId = shopId; }

    /**
     * Return the base sku
     * @return base sku
     */
    public String getBaseSku() { return baseSku; }

    /**
     * Set the base sku
     * @param baseSku base sku
     */
    public void setBaseSku(String baseSku) { this.baseSku = baseSku; }

    /**
     * Return the item name
     * @return item name
     */
    public String getName() { return name; }

    /**
     * Set the item name
     * @param name item name
     */
    public void setName(String name) { this.name = name; }

    /**
     * Return the tagline
     * @return tagline
     */
    public String getTagline() { return tagline; }

    /**
     * Set the tagline
     * @param tagline tagline
     */
    public void setTagline(String tagline) { this.tagline = tagline; }

    /**
     * Return the item description
     * @return item description
     */
    public String getDescription() { return descriptionHtml; }

    /**
     * Set the item description
     * @param description item description
     */
    public void setDescription(String description) { this.descriptionHtml = description; }

    /**
     * Return the brand
     * @return brand
     */
    public String getBrand() { return brand; }

    /**
     * Set the brand
     * @param brand brand
     */
    public void setBrand(String brand) { this.brand = brand; }

    /**
     * Set if the item is for adults only
     * @param adultOnly flag for adult only
     */
    public void setAdultOnly(boolean adultOnly) { this.adultOnly = adultOnly; }

    /**
     * Set if the item may be gift-wrapped
     * @param giftWrappable flag to indicate gift wrappable
     */
    public void setGiftWrappable(boolean giftWrappable) { this.giftWrappable = giftWrappable; }

    /**
     * Set if the item has free shipping
     * @param freeShipping flag to indicate free shipping
     */
    public void setFreeShipping(boolean freeShipping) { this.freeShipping = freeShipping; }

    /**
     * Set if the inventory is hidden
     * @param inventoryHidden flag to indicate if inventory is hidden
     */
    public void setInventoryHidden(boolean inventoryHidden) { this.inventoryHidden = inventoryHidden; }

    /**
     * Return the GMBridgeItemDuration object
     * @return duration object
     */
    public GMBridgeItemDuration getDuration() { return duration; }

    /**
     * Set the item duration object
     * @param duration duration object
     */
    public void setDuration(GMBridgeItemDuration duration) { this.duration = duration; }

    /**
     * Return the timestamp at which the item is searchable
     * @return timestamp at which the item is searchable
     */
    public Date getSearchableStartTime() {
        // Stays null when the timestamp is empty or cannot be parsed, so callers must handle a
        // null date.
        Date startDate = null;

        try {
            // The shared format from Config decides the accepted pattern; parsing uses that one
            // instance for every item.
            DateFormat sdf = Config.timestampFormat;
            if(!TextUtils.isEmpty(searchableStartTime)) {
                startDate = sdf.parse(searchableStartTime);
            }
        }
        catch (ParseException pe) {
        }

        return startDate;
    }

    /**
     * Set the timestamp at which the item is searchable
     * @param startTime timestamp at which the item is searchable
     */
    public void setSearchableStartTime(String startTime) { searchableStartTime = startTime; }

    /**
     * Return the array of GMBridgeShopShippingMethod objects
     * @return array of GMBridgeShopShippingMethod objects
     */
    public GMBridgeShopShippingMethod[] getShopShippingMethods() { return shopShippingMethods; }

    /**
     * Set the array of GMBridgeShopShippingMethod objects
     * @param shopShippingMethods array of GMBridgeShopShippingMethod objects
     */
    public void setShopShippingMethods(GMBridgeShopShippingMethod[] shopShippingMethods) {
        this.shopShippingMethods = shopShippingMethods;
    }

    /**
     * Return the array of GMBridgeShopPaymentMethod objects
     * @return array of GMBridgeShopPaymentMethod objects
     */
    public GMBridgeShopPaymentMethod[] getShopPaymentMethods() { return shopPaymentMethods; }

    /**
     * Set the array of GMBridgeShopPaymentMethod objects
     * @param shopPaymentMethods array of GMBridgeShopPaymentMethod objects
     */
    public void setShopPaymentMethods(GMBridgeShopPaymentMethod[] shopPaymentMethods) {
        this.shopPaymentMethods = shopPaymentMethods;
    }

    /**
     * Return the category id
     * @return category id
     */
    public int getRakutenCategoryId() { return rakutenCategoryId; }

    /**
     * Set the category id
     * @param rakutenCategoryId category id
     */
    public void setRakutenCategoryId(int rakutenCategoryId) { this.rakutenCategoryId = rakutenCategoryId; }

    /**
     * Return the array of GMBridgeShopCategory objects
     * @return array of GMBridgeShopCategory objects
     */
    public GMBridgeShopCategory[] getShopCategories() { return shopCategories; }

    /**
     * Set the array of GMBridgeShopCategory objects
     * @param shopCategories array of GMBridgeShopCategory objects
     */
    public void setShopCategories(GMBridgeShopCategory[] shopCategories) { this.shopCategories = shopCategories; }

    /**
     * Return the array of GMBridgeItemImage objects
     * @return array of GMBridgeItemImage objects
     */
    public GMBridgeItemImage[] getImages() { return images; }

    /**
     * Set the array of GMBridgeItemImage objects
     * @param images array of GMBridgeItemImage objects
     */
    public void setImages(GMBridgeItemImage[] images) { this.images = images; }

    /**
     * Return the array of variant labels
     * @return array of variant labels
     */
    public String[] getVariantLabels() { return variantLabels; }

    /**
     * Set the array of variant labels
     * @param labels array of variant labels
     */
    public void setVariantLabels(String[] labels) { this.variantLabels = labels; }

    /**
     * Return the array of GMBridgeShopItemVariant objects
     * @return array of GMBridgeShopItemVariant objects
     */
    public GMBridgeShopItemVariant[] getVariants() { return variants; }

    /**
     * Set the array of GMBridgeShopItemVariant objects
     * @param variants array of GMBridgeShopItemVariant objects
     */
    public void setVariants(GMBridgeShopItemVariant[] variants) { this.variants = variants; }

    /**
     * return the timestamp of the last modification
     * @return the timestamp of the last modification
     */
    public String getLastModified() { return lastModified; }

    /**
     * Set the timestamp of the last modification
     * @param lastModified timestamp of the last modification
     */
    public void setLastModified(String lastModified) { this.lastModified = lastModified; }

    /**
     * Return the array of GMBridgeCampaign objects
     * @return array of GMBridgeCampaign objects
     */
    public GMBridgeCampaign[] getCampaigns() { return campaigns; }

    /**
     * Set the array of GMBridgeCampaign objects
     * @param campaigns array of GMBridgeCampaign objects
     */
    public void setCampaigns(GMBridgeCampaign[] campaigns) { this.campaigns = campaigns; }

    /**
     * Return the ArrayList of GMLabel objects
     * @return  ArrayList of GMLabel objects
     */
    public ArrayList<GMLabel> getLabels() { return labels; }

    /**
     * Set the ArrayList of GMLabel objects
     * @param labels array list of GMLabel objects
     */
    public void setLabels(ArrayList<GMLabel> labels) { this.labels = labels; }

    /**
     * Returns the max price from the GMBridgeShopItemVariants
     * @return max price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getPriceMax(){
        // Starts at -1 so any real price, including zero, replaces it; -1 also marks that no price
        // was found.
        float priceHigh= -1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            for (int i = 0; i < tmpVariants.length; i++) {
                // Variants without default pricing are skipped rather than counted as zero.
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getPrice();
                // A price string that is not a number makes Float.parseFloat throw
                // NumberFormatException out of this method.
                if(tmpPriceString != null && priceHigh < Float.parseFloat(tmpPriceString))
                {
                    priceHigh = Float.parseFloat(tmpPriceString);
                }
            }
        }
        return priceHigh;
    }

    /**
     * Returns the min price from the GMBridgeShopItemVariants
     * @return min price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getPriceMin(){
        float priceLow=-1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            // Float.MAX_VALUE is the start so the first price seen always replaces it; if it is
            // still MAX_VALUE no price was read.
            float tmpPriceLow= Float.MAX_VALUE;
            for (int i = 0; i < tmpVariants.length; i++) {
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getPrice();
                if((tmpPriceString) != null && tmpPriceLow > Float.parseFloat(tmpPriceString)) {
                    tmpPriceLow = Float.parseFloat(tmpPriceString);
                }
            }
            // For prices "12.5" and "8" the result is 8; with no price strings at all it falls
            // back to -1.
            priceLow = (tmpPriceLow != Float.MAX_VALUE) ? tmpPriceLow : -1f;
        }
        return priceLow;
    }

    /**
     * Returns the max original price from the GMBridgeShopItemVariants
     * @return max original price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getOrigPriceMax(){
        float origPriceHigh= -1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            for (int i = 0; i < tmpVariants.length; i++) {
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getOriginalPrice();
                if(tmpPriceString != null && origPriceHigh < Float.parseFloat(tmpPriceString))
                {
                    origPriceHigh = Float.parseFloat(tmpPriceString);
                }
            }
        }
        return origPriceHigh;
    }

    /**
     * Returns the minimum original price from the GMBridgeShopItemVariants
     * @return min original price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getOrigPriceMin(){
        float origPriceLow=-1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            float tmpPriceLow= Float.MAX_VALUE;
            for (int i = 0; i < tmpVariants.length; i++) {
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getOriginalPrice();
                if((tmpPriceString) != null && tmpPriceLow > Float.parseFloat(tmpPriceString)) {
                    tmpPriceLow = Float.parseFloat(tmpPriceString);
                }
            }
            origPriceLow = (tmpPriceLow != Float.MAX_VALUE) ? tmpPriceLow : -1f;
        }
        return origPriceLow;
    }

    /**
     * Returns the maximum list price from the GMBridgeShopItemVariants
     * @return max list price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getListPriceMax(){
        float listPriceHigh= -1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            for (int i = 0; i < tmpVariants.length; i++) {
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getListPrice();
                if(tmpPriceString != null && listPriceHigh < Float.parseFloat(tmpPriceString))
                {
                    listPriceHigh = Float.parseFloat(tmpPriceString);
                }
            }
        }
        return listPriceHigh;
    }

    /**
     * Returns the minimum list price from the GMBridgeShopItemVariants
     * @return min list price from the GMBridgeShopItemVariants, or -1 if none
     */
    public float getListPriceMin(){
        float listPriceLow=-1f;
        GMBridgeShopItemVariant[] tmpVariants = getVariants();
        if(tmpVariants!= null) {
            float tmpListPriceLow= Float.MAX_VALUE;
            for (int i = 0; i < tmpVariants.length; i++) {
                if(tmpVariants[i].getDefaultPricing() == null)
                    continue;
                String tmpPriceString = tmpVariants[i].getDefaultPricing().getListPrice();
                if((tmpPriceString) != null && tmpListPriceLow > Float.parseFloat(tmpPriceString)) {
                    tmpListPriceLow = Float.parseFloat(tmpPriceString);
                }
            }
            listPriceLow = (tmpListPriceLow != Float.MAX_VALUE) ? tmpListPriceLow : -1f;
        }
        return listPriceLow;
    }

    /**
     * Returns the adult-products placeholder rule from the first age-restricted label that has
     * one, or null.
     */
    public GMRule getProductPlaceHolderRule() {
        boolean ageRestricted = false;
        // The first pass only finds out whether any label is age restricted; a null list means no
        // restriction and gives null.
        if (labels != null) {
            for (GMLabel gmLabel : labels) {
                if (gmLabel.isAgeRestricted()) {
                    ageRestricted = true;
                    break;
                }
            }
        }

        if (ageRestricted) {
            for (GMLabel label : labels) {
                if (label.isAgeRestricted()) {
                    // Rules are searched in label order, so the first matching rule among all
                    // age-restricted labels wins.
                    for (GMRule rule : label.getRules()) {
                        if (rule.getType() == GMRule.Type.ADULT_PRODUCTS_PLACEHOLDER_PAGE) {
                            return rule;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle under their JSON names; the Parcel constructor reads the
        // same keys back, so a key renamed in one place must be renamed in the other.
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        bundle.putString("merchantId", merchantId);
        bundle.putString("shopId", shopId);
        bundle.putString("baseSku", baseSku);
        bundle.putString("name", name);
        bundle.putString("tagline", tagline);
        bundle.putString("descriptionHtml", descriptionHtml);
        bundle.putString("brand", brand);
        bundle.putBoolean("isAdultOnly", adultOnly);
        bundle.putBoolean("isGiftWrappable", giftWrappable);
        bundle.putBoolean("isFreeShipping", freeShipping);
        bundle.putBoolean("isInventoryHidden", inventoryHidden);
        bundle.putParcelable("duration", duration);
        bundle.putString("searchableStartTime", searchableStartTime);
        bundle.putParcelableArray("shopShippingMethods", shopShippingMethods);
        bundle.putParcelableArray("shopPaymentMethods", shopPaymentMethods);
        bundle.putInt("rakutenCategoryId", rakutenCategoryId);
        bundle.putParcelableArray("shopCategories", shopCategories);
        bundle.putParcelableArray("images", images);
        bundle.putStringArray("variantLabels", variantLabels);
        bundle.putParcelableArray("variants", variants);
        bundle.putString("lastModified", lastModified);
        bundle.putParcelableArray("campaigns", campaigns);
        bundle.putParcelableArrayList("labels", labels);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopItem> CREATOR = new Parcelable.Creator<GMShopItem>() {
        @Override
        public GMShopItem createFromParcel(Parcel source) {
            return new GMShopItem(source);
        }

        @Override
        public GMShopItem[] newArray(int size) {
            return new GMShopItem[size];
        }
    };

    public GMShopItem(Parcel source) {
        // The class loader of this class is passed so the Bundle can rebuild the nested model
        // Parcelables.
        Bundle bundle = source.readBundle(getClass().getClassLoader());

        itemId = bundle.getString("itemId");
        merchantId = bundle.getString("merchantId");
        shopId = bundle.getString("shopId");
        baseSku = bundle.getString("baseSku");
        name = bundle.getString("name");
        tagline = bundle.getString("tagline");
        descriptionHtml = bundle.getString("descriptionHtml");
        brand = bundle.getString("brand");
        adultOnly = bundle.getBoolean("isAdultOnly");
        giftWrappable = bundle.getBoolean("isGiftWrappable");
        freeShipping = bundle.getBoolean("isFreeShipping");
        inventoryHidden = bundle.getBoolean("isInventoryHidden");
        duration = bundle.getParcelable("duration");
        searchableStartTime = bundle.getString("searchableStartTime");
        // The Bundle gives back a plain Parcelable array, so it is copied into the typed array for
        // the field.
        shopShippingMethods = ModelUtils.copyParcelableArray(GMBridgeShopShippingMethod.class, bundle.getParcelableArray("shopShippingMethods"));
        shopPaymentMethods = ModelUtils.copyParcelableArray(GMBridgeShopPaymentMethod.class, bundle.getParcelableArray("shopPaymentMethods"));
        // An item parcelled without a category id reads back as zero.
        rakutenCategoryId = bundle.getInt("rakutenCategoryId", 0);
        shopCategories = ModelUtils.copyParcelableArray(GMBridgeShopCategory.class, bundle.getParcelableArray("shopCategories"));
        images = ModelUtils.copyParcelableArray(GMBridgeItemImage.class, bundle.getParcelableArray("images"));
        variantLabels = bundle.getStringArray("variantLabels");
        variants = ModelUtils.copyParcelableArray(GMBridgeShopItemVariant.class, bundle.getParcelableArray("variants"));
        lastModified = bundle.getString("lastModified");
        campaigns = ModelUtils.copyParcelableArray(GMBridgeCampaign.class, bundle.getParcelableArray("campaigns"));
        labels = bundle.getParcelableArrayList("labels");
    }
}
