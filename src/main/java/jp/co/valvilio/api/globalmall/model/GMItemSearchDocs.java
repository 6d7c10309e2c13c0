/*
 * Holds one item document from a search response as flat fields. Gson fills them by the snake_case
 * keys in the @SerializedName annotations, so the JSON key, not the Java name, decides which value
 * lands where. Most values stay as strings, including prices, flags and times; only shopStatus and
 * campaignType (int) and searchFilterLevel (long) are numeric. To pass an item between Android
 * components, writeToParcel packs the fields into one Bundle keyed by those same JSON names, and
 * the Parcel constructor, reached through CREATOR, reads them back by key. Two instances are equal
 * when Gson renders them to the same JSON.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItemSearchDocs implements Parcelable {

    /**
     * Each String field below is null until Gson or the Parcel constructor fills it, and Gson
     * leaves a field untouched when its key is missing from the JSON.
     */
    @SerializedName("search_id")
    private String searchId;
    @SerializedName("sort_score")
    private String sortScore;
    @SerializedName("is_test")
    private String isTest;
    @SerializedName("live_start_time")
    private String liveStartTime;
    @SerializedName("live_end_time")
    private String liveEndTime;
    @SerializedName("facet_brand")
    private String facetBrand;
    @SerializedName("brand")
    private String brand;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * The JSON and bundle key has a leading underscore, "_update_date", unlike the other keys. A
     * rename must change the annotation, the constructor read and the writeToParcel put together.
     */
    @SerializedName("_update_date")
    private String updateDate;
    @SerializedName("variant_names")
    private String variantNames;
    @SerializedName("variant_values")
    private String variantValues;
    /**
     * Prices are kept as the text received, so comparing them as strings is lexical ("900" sorts
     * after "1000"); parse them before any arithmetic or ordering.
     */
    @SerializedName("price_min")
    private String priceMin;
    @SerializedName("price_max")
    private String priceMax;
    /**
     * The original-price pair is read max-first in the constructor and written min-first in
     * writeToParcel, which is harmless because Bundle values are found by key, not position.
     */
    @SerializedName("original_price_max")
    private String origPriceMax;
    @SerializedName("original_price_min")
    private String origPriceMin;
    @SerializedName("searchable_start_time")
    private String searchableStartTime;
    @SerializedName("searchable_end_time")
    private String searchableEndTime;
    @SerializedName("shop_id")
    private String shopId;
    @SerializedName("shop_url")
    private String shopUrl;
    @SerializedName("shop_name")
    private String shopName;
    /**
     * Gson puts a JSON number here and leaves 0 when the key is absent; a non-numeric string under
     * this key makes Gson throw a JsonSyntaxException. The bundle stores it with putInt/getInt
     * rather than as a string.
     */
    @SerializedName("shop_status")
    private int shopStatus;
    @SerializedName("shop_category_ids")
    private String shopCategoryIds;
    @SerializedName("rakuten_product_category_id1")
    private String rakutenProductCategoryId1;
    @SerializedName("rakuten_product_category_id2")
    private String rakutenProductCategoryId2;
    @SerializedName("rakuten_product_category_id3")
    private String rakutenProductCategoryId3;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    /**
     * Image URLs 1 to 5 pair by number with image_description1 to 5 below. url3 is declared before
     * url2, which matters to neither Gson lookup nor the bundle, since both go by key.
     */
    @SerializedName("item_image_url1")
    private String itemImageUrl1;
    @SerializedName("item_image_url3")
    private String itemImageUrl3;
    @SerializedName("item_image_url2")
    private String itemImageUrl2;
    @SerializedName("item_image_url4")
    private String itemImageUrl4;
    @SerializedName("item_image_url5")
    private String itemImageUrl5;
    @SerializedName("description")
    private String description;
    /**
     * Filled from and written under the key "shop_description", so getShortDescription returns
     * whatever the response sent under that key.
     */
    @SerializedName("shop_description")
    private String shortDescription;
    @SerializedName("image_description1")
    private String imageDescription1;
    @SerializedName("image_description2")
    private String imageDescription2;
    @SerializedName("image_description3")
    private String imageDescription3;
    @SerializedName("image_description4")
    private String imageDescription4;
    @SerializedName("image_description5")
    private String imageDescription5;
    @SerializedName("merchant_id")
    private String merchantId;
    @SerializedName("mall_id")
    private String mallId;
    /**
     * Stays as the raw string received; nothing in this class parses it.
     */
    @SerializedName("skus")
    private String skus;
    @SerializedName("base_sku")
    private String baseSku;
    @SerializedName("is_base")
    private String isBase;
    @SerializedName("is_free_shipping")
    private String isFreeShipping;
    @SerializedName("is_inventory_exist")
    private String isInventoryExist;
    @SerializedName("sale_start_time")
    private String saleStartTime;
    @SerializedName("sale_end_time")
    private String saleEndTime;
    /**
     * Kept as an int; nothing in this class converts it to the CampaignType enum declared at the
     * end.
     */
    @SerializedName("campaign_type")
    private int campaignType;
    /**
     * Held as a long in JSON and in the bundle; getLong yields 0 for a missing key, the same value
     * an absent JSON key leaves.
     */
    @SerializedName("search_filter_level")
    private long searchFilterLevel;
    @SerializedName("review_score")
    private String reviewScore;
    @SerializedName("review_count")
    private String reviewCount;

    /**
     * Leaves each String null and each number 0; Gson can use this no-arg constructor when
     * deserializing.
     */
    public GMItemSearchDocs() {
    }

    /**
     * Reads back the single Bundle that writeToParcel wrote, looking up each value by its JSON
     * key. Because Bundle lookups go by key, these reads may run in any order relative to the
     * puts.
     */
    public GMItemSearchDocs(Parcel input) {
        // Passing the class's own loader lets the Bundle unmarshal its contents in the receiving
        // process.
        Bundle bundle = input.readBundle(getClass().getClassLoader());

        this.searchId = bundle.getString("search_id");
        this.sortScore = bundle.getString("sort_score");
        this.isTest = bundle.getString("is_test");
        this.liveStartTime = bundle.getString("live_start_time");
        this.liveEndTime = bundle.getString("live_end_time");
        this.facetBrand = bundle.getString("facet_brand");
        this.brand = bundle.getString("brand");
        this.updateTime = bundle.getString("update_time");
        this.updateDate = bundle.getString("_update_date");
        this.variantNames = bundle.getString("variant_names");
        this.variantValues = bundle.getString("variant_values");
        this.priceMin = bundle.getString("price_min");
        this.priceMax = bundle.getString("price_max");
        this.origPriceMax = bundle.getString("original_price_max");
        this.origPriceMin = bundle.getString("original_price_min");
        this.searchableStartTime = bundle.getString("searchable_start_time");
        this.searchableEndTime = bundle.getString("searchable_end_time");
        this.shopId = bundle.getString("shop_id");
        this.shopUrl = bundle.getString("shop_url");
        this.shopName = bundle.getString("shop_name");
        // getInt here must match putInt in writeToParcel. A Bundle asked for a key stored under
        // another type returns the default (0 or null) instead of throwing, so a type mismatch
        // fails silently.
        this.shopStatus = bundle.getInt("shop_status");
        this.shopCategoryIds = bundle.getString("shop_category_ids");
        this.rakutenProductCategoryId1 = bundle.getString("rakuten_product_category_id1");
        this.rakutenProductCategoryId2 = bundle.getString("rakuten_product_category_id2");
        this.rakutenProductCategoryId3 = bundle.getString("rakuten_product_category_id3");
        this.itemId = bundle.getString("item_id");
        this.itemName = bundle.getString("item_name");
        this.itemImageUrl1 = bundle.getString("item_image_url1");
        this.itemImageUrl3 = bundle.getString("item_image_url3");
        this.itemImageUrl2 = bundle.getString("item_image_url2");
        this.itemImageUrl4 = bundle.getString("item_image_url4");
        this.itemImageUrl5 = bundle.getString("item_image_url5");
        this.description = bundle.getString("description");
        this.shortDescription = bundle.getString("shop_description");
        this.imageDescription1 = bundle.getString("image_description1");
        this.imageDescription2 = bundle.getString("image_description2");
        this.imageDescription3 = bundle.getString("image_description3");
        this.imageDescription4 = bundle.getString("image_description4");
        this.imageDescription5 = bundle.getString("image_description5");
        this.merchantId = bundle.getString("merchant_id");
        this.mallId = bundle.getString("mall_id");
        this.skus = bundle.getString("skus");
        this.baseSku = bundle.getString("base_sku");
        this.isBase = bundle.getString("is_base");
        this.isFreeShipping = bundle.getString("is_free_shipping");
        this.isInventoryExist = bundle.getString("is_inventory_exist");
        this.saleStartTime = bundle.getString("sale_start_time");
        this.saleEndTime = bundle.getString("sale_end_time");
        // campaign_type and search_filter_level use getInt and getLong, mirroring putInt and
        // putLong at the very end of writeToParcel; those puts may sit anywhere in it.
        this.campaignType = bundle.getInt("campaign_type");
        this.searchFilterLevel = bundle.getLong("search_filter_level");
        this.reviewScore = bundle.getString("review_score");
        this.reviewCount = bundle.getString("review_count");
    }


    /**
     * Get search ID.
     * @return search id
     */
    public String getSearchId() {
        return searchId;
    }

    /**
     * Set search ID.
     * @param searchId search id
     */
    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Get item's rank within search results.
     * @return sort score
     */
    public String getSortScore() {
        // The rank comes back as text, so ordering results by it needs parsing first; string order
        // would put "10" before "9".
        return sortScore;
    }

    /**
     * Set item's rank within search results.
     * @param sortScore sort score
     */
    public void setSortScore(String sortScore) {
        this.sortScore = sortScore;
    }

    /**
     * Get the test item flag.
     * @return test flag
     */
    public String getIsTest() {
        // The flag is the response's string, so callers test it by comparing text, not as a
        // boolean.
        return isTest;
    }

    /**
     * Set the test item flag.
     * @param isTest test flag
     */
    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    /**
     * @return live start time
     */
    public String getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * @param liveStartTime live start time
     */
    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * @return live end time
     */
    public String getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * @param liveEndTime live end time
     */
    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * @return inventory existence flag
     */
    public String getIsInventoryExist() {
        return isInventoryExist;
    }

    public void setIsInventoryExist(String isInventoryExist) {
        this.isInventoryExist = isInventoryExist;
    }

    /**
     * @return brand name used for faceting
     */
    public String getFacetBrand() {
        return facetBrand;
    }

    public void setFacetBrand(String facetBrand) {
        this.facetBrand = facetBrand;
    }

    /**
     * @return brand name
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return item's name or title
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return store's name
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * @return item's last modified time
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return item's last modified date
     */
    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * @return variant names
     */
    public String getVariantNames() {
        return variantNames;
    }

    public void setVariantNames(String variantNames) {
        this.variantNames = variantNames;
    }

    /**
     * @return variant values
     */
    public String getVariantValues() {
        return variantValues;
    }

    public void setVariantValues(String variantValues) {
        this.variantValues = variantValues;
    }

    /**
     * @return item's maximum price
     */
    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    /**
     * @return maximum original price for this sku and its variants
     */
    public String getOrigPriceMax() {
        return origPriceMax;
    }

    /**
     * This setter writes origPriceMin even though it sits between the max getter and the min
     * getter; setOrigPriceMax follows getOrigPriceMin.
     */
    public void setOrigPriceMin(String origPriceMin) {
        this.origPriceMin = origPriceMin;
    }

    /**
     * @return minimum original price for this sku and its variants
     */
    public String getOrigPriceMin() {
        return origPriceMin;
    }

    public void setOrigPriceMax(String origPriceMax) {
        this.origPriceMax = origPriceMax;
    }

    /**
     * @return store category IDs
     */
    public String getShopCategoryIds() {
        return shopCategoryIds;
    }

    public void setShopCategoryIds(String shopCategoryIds) {
        this.shopCategoryIds = shopCategoryIds;
    }

    /**
     * Get start time for this item becoming searchable.
     * @return searchable start time
     */
    public String getSearchableStartTime() {
        return searchableStartTime;
    }

    /**
     * Set start time for this item becoming searchable.
     * @param searchableStartTime searchable start time
     */
    public void setSearchableStartTime(String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    /**
     * Get end time for this item being searchable.
     * @return searchable end time
     */
    public String getSearchableEndTime() {
        return searchableEndTime;
    }

    public void setSearchableEndTime(String searchableEndTime) {
        this.searchableEndTime = searchableEndTime;
    }

    /**
     * @return sku-level data (json string)
     */
    public String getSkus() {
        return skus;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    /**
     * @return short description of the item
     */
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * @return shop status
     */
    public int getShopStatus() {
        // Returns 0 when neither Gson nor the bundle supplied a value, the int default.
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    /**
     * @return free shipping flag
     */
    public String getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    /**
     * Get item's first-level Rakuten product category ID.
     * @return category ID
     */
    public String getRakutenProductCategoryId1() {
        return rakutenProductCategoryId1;
    }

    public void setRakutenProductCategoryId1(String rakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = rakutenProductCategoryId1;
    }

    /**
     * Get item's second-level Rakuten product category ID.
     * @return category ID
     */
    public String getRakutenProductCategoryId2() {
        return rakutenProductCategoryId2;
    }

    public void setRakutenProductCategoryId2(String rakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = rakutenProductCategoryId2;
    }

    /**
     * Get item's third-level Rakuten product category ID.
     * @return category ID
     */
    public String getRakutenProductCategoryId3() {
        return rakutenProductCategoryId3;
    }

    public void setRakutenProductCategoryId3(String rakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = rakutenProductCategoryId3;
    }

    /**
     * @return  item's unique identifier
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return URL to item's image 1
     */
    public String getItemImageUrl1() {
        return itemImageUrl1;
    }

    public void setItemImageUrl1(String itemImageUrl1) {
        this.itemImageUrl1 = itemImageUrl1;
    }

    /**
     * @return URL to item's image 2
     */
    public String getItemImageUrl2() {
        return itemImageUrl2;
    }

    public void setItemImageUrl2(String itemImageUrl2) {
        this.itemImageUrl2 = itemImageUrl2;
    }

    /**
     * @return URL to item's image 3
     */
    public String getItemImageUrl3() {
        return itemImageUrl3;
    }

    public void setItemImageUrl3(String itemImageUrl3) {
        this.itemImageUrl3 = itemImageUrl3;
    }

    /**
     * @return URL to item's image 4
     */
    public String getItemImageUrl4() {
        return itemImageUrl4;
    }

    public void setItemImageUrl4(String itemImageUrl4) {
        this.itemImageUrl4 = itemImageUrl4;
    }

    /**
     * @return URL to item's image 5
     */
    public String getItemImageUrl5() {
        return itemImageUrl5;
    }

    public void setItemImageUrl5(String itemImageUrl5) {
        this.itemImageUrl5 = itemImageUrl5;
    }

    /**
     * @return shop ID
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return store URL
     */
    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * @return description of the item
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return item's minimum price
     */
    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Get merchant's ID.
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Set merchant's ID.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * @return mall ID
     */
    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    /**
     * @return base SKU
     */
    public String getBaseSku() {
        return baseSku;
    }

    public void setBaseSku(String baseSku) {
        this.baseSku = baseSku;
    }

    /**
     * @return base item flag
     */
    public String getIsBase() {
        return isBase;
    }

    public void setIsBase(String isBase) {
        this.isBase = isBase;
    }

    /**
     * @return text under image 1
     */
    public String getImageDescription1() {
        return imageDescription1;
    }

    public void setImageDescription1(String imageDescription1) {
        this.imageDescription1 = imageDescription1;
    }

    /**
     * @return text under image 2
     */
    public String getImageDescription2() {
        return imageDescription2;
    }

    public void setImageDescription2(String imageDescription2) {
        this.imageDescription2 = imageDescription2;
    }

    /**
     * @return text under image 3
     */
    public String getImageDescription3() {
        return imageDescription3;
    }

    public void setImageDescription3(String imageDescription3) {
        this.imageDescription3 = imageDescription3;
    }

    /**
     * @return text under image 4
     */
    public String getImageDescription4() {
        return imageDescription4;
    }

    public void setImageDescription4(String imageDescription4) {
        this.imageDescription4 = imageDescription4;
    }

    /**
     * @return text under image 5
     */
    public String getImageDescription5() {
        return imageDescription5;
    }

    public void setImageDescription5(String imageDescription5) {
        this.imageDescription5 = imageDescription5;
    }

    /**
     * The only writers of campaignType in this class are Gson, the Parcel constructor and the int
     * overload of setImageDescription4 below.
     */
    public int getCampaignType() {
        return campaignType;
    }

    // Sets the campaign type despite its name.
    public void setImageDescription4(int campaignType) {
        // Java chooses this overload for any int argument: setImageDescription4(2) sets
        // campaignType to 2, while setImageDescription4("2") sets imageDescription4 to "2".
        // setImageDescription4(null) resolves to the String version, since null cannot be an int.
        this.campaignType = campaignType;
    }

    public long getSearchFilterLevel() {
        return searchFilterLevel;
    }

    public void setSearchFilterLevel(long searchFilterLevel) {
        this.searchFilterLevel = searchFilterLevel;
    }

    /**
     * The value set here appears in Gson output and in writeToParcel's bundle under
     * "sale_start_time".
     */
    public void setSaleStartTime(String saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    /**
     * Likewise reaches Gson output and the bundle under "sale_end_time".
     */
    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    /**
     * Review score and count are strings like the prices, so numeric use requires parsing.
     */
    public String getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors, which fits since only strings and
        // numbers are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added to the class needs a put here and a get in the Parcel constructor with
        // the same key and the same type. Otherwise the value is dropped or comes back as the
        // type's default.
        Bundle bundle = new Bundle();
        bundle.putString("search_id", searchId);
        bundle.putString("sort_score", sortScore);
        bundle.putString("is_test", isTest);
        bundle.putString("live_start_time", liveStartTime);
        bundle.putString("live_end_time", liveEndTime);
        bundle.putString("facet_brand", facetBrand);
        bundle.putString("brand", brand);
        bundle.putString("update_time", updateTime);
        bundle.putString("_update_date", updateDate);
        bundle.putString("variant_names", variantNames);
        bundle.putString("variant_values", variantValues);
        bundle.putString("price_min", priceMin);
        bundle.putString("price_max", priceMax);
        // Writing min before max here while the constructor reads max first is fine because of key
        // lookup.
        bundle.putString("original_price_min", origPriceMin);
        bundle.putString("original_price_max", origPriceMax);
        bundle.putString("searchable_start_time", searchableStartTime);
        bundle.putString("searchable_end_time", searchableEndTime);
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_url", shopUrl);
        bundle.putString("shop_name", shopName);
        bundle.putInt("shop_status", shopStatus);
        bundle.putString("shop_category_ids", shopCategoryIds);
        bundle.putString("rakuten_product_category_id1", rakutenProductCategoryId1);
        bundle.putString("rakuten_product_category_id2", rakutenProductCategoryId2);
        bundle.putString("rakuten_product_category_id3", rakutenProductCategoryId3);
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("item_image_url1", itemImageUrl1);
        bundle.putString("item_image_url2", itemImageUrl2);
        bundle.putString("item_image_url3", itemImageUrl3);
        bundle.putString("item_image_url4", itemImageUrl4);
        bundle.putString("item_image_url5", itemImageUrl5);
        bundle.putString("description", description);
        bundle.putString("shop_description", shortDescription);
        bundle.putString("image_description1", imageDescription1);
        bundle.putString("image_description2", imageDescription2);
        bundle.putString("image_description3", imageDescription3);
        bundle.putString("image_description4", imageDescription4);
        bundle.putString("image_description5", imageDescription5);
        bundle.putString("merchant_id", merchantId);
        bundle.putString("mall_id", mallId);
        bundle.putString("skus", skus);
        bundle.putString("base_sku", baseSku);
        bundle.putString("is_base", isBase);
        bundle.putString("is_free_shipping", isFreeShipping);
        bundle.putString("is_inventory_exist", isInventoryExist);
        bundle.putString("sale_start_time", saleStartTime);
        bundle.putString("sale_end_time", saleEndTime);
        bundle.putString("review_score", reviewScore);
        bundle.putString("review_count", reviewCount);
        // The two numeric puts come last, after all the strings; their types must stay putInt and
        // putLong to match getInt and getLong in the constructor.
        bundle.putInt("campaign_type", campaignType);
        bundle.putLong("search_filter_level", searchFilterLevel);
        // Everything goes out as one Bundle, which is the first thing the constructor reads from
        // the Parcel.
        parcel.writeBundle(bundle);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. Because Creator is used as a raw
     * type, both methods return Object, and newArray returns a GMItemSearchDocs[] of the requested
     * length filled with nulls.
     */
    public static final Creator<GMItemSearchDocs> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMItemSearchDocs(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new GMItemSearchDocs[i];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true, and null or any non-GMItemSearchDocs gives false.
        // Otherwise both objects are rendered to JSON and the strings compared.
        boolean equals = false;
        if (o != null) {
            if (o == this) {
                equals = true;
            } else if (o instanceof GMItemSearchDocs) {
                GMItemSearchDocs other = (GMItemSearchDocs) o;
                // A fresh Gson is built on every call, so each comparison serializes all fifty-two
                // fields of both objects.
                Gson gson = new Gson();
                // Default Gson settings skip null fields but keep primitives. An item with itemId
                // "A" and one with itemId null therefore render differently, one with an item_id
                // key and one without, and compare unequal, while shop_status 0 appears in both.
                String thisString = gson.toJsonTree(this).toString();
                // toJsonTree(other) serializes by runtime class, so a subclass instance that
                // passes instanceof contributes its extra fields and then compares unequal.
                String otherString = gson.toJsonTree(other).toString();
                equals = thisString.equals(otherString);

            }
        }
        return equals;
    }

    /**
     * Ordinals run INVALID 0, PERCENT_OFF 1, POINT_RATE 2, AMOUNT_OFF 3, FREE_ITEM_BOGO 4;
     * inserting or reordering constants shifts any value taken from ordinal().
     */
    public enum CampaignType {
        INVALID,
        PERCENT_OFF,
        POINT_RATE,
        AMOUNT_OFF,
        FREE_ITEM_BOGO
    }
}
