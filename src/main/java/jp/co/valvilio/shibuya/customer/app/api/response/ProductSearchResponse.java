/*
 * Holds one product row from a search result as parsed by Gson, where each annotated field is
 * bound to its JSON key. The same annotated fields also cross component boundaries as a
 * Parcelable: writeToParcel stores them in one Bundle keyed by the JSON names, and the Parcel
 * constructor reads them back through CREATOR. SearchMainResponse holds an array of these objects
 * and parcels them as a nested array.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Reports no special contents from describeContents, because the bundle holds only strings, ints
 * and booleans.
 */
public class ProductSearchResponse implements Parcelable {

    @SerializedName(value = "Id")
    private int id;
    @SerializedName(value = "Name")
    private String name;
    @SerializedName(value = "CategoryId")
    private int categoryId;
    @SerializedName(value = "AvailableQuantity")
    private int availableQuantity;
    @SerializedName(value = "Price")
    private int price;
    @SerializedName(value = "StandardAmount")
    private String standardAmount;
    @SerializedName(value = "MaxOrderQuantity")
    private int maxOrderQuantity;
    /**
     * A single URL string here, whereas the detail and selected-product responses parse "ImageUrl"
     * as a list.
     */
    @SerializedName(value = "ImageUrl")
    private String imageUrl;
    @SerializedName(value = "AlcoholFlag")
    private String alcoholFlag;
    @SerializedName(value = "Sku")
    private String sku;
    @SerializedName(value = "TagLine")
    private String tagLine;
    @SerializedName(value = "TagColor")
    private String tagColor;
    @SerializedName(value = "PartnerName")
    private String partnerName;

    /**
     * The public flags can be read directly, without getters.
     */
    @SerializedName(value = "PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;
    @SerializedName(value = "PartnerLogo")
    private String partnerLogo;
    @SerializedName(value = "PartnerBanner")
    private String partnerBanner;
    @SerializedName(value = "PartnerCutOff")
    private int partnerCutOff;
    @SerializedName(value = "PartnerStartTime")
    private String partnerStartTime;
    @SerializedName(value = "PartnerEndTime")
    private String partnerEndTime;
    @SerializedName(value = "PartnerId")
    private int partnerId;
    @SerializedName(value = "PartnerCategoryLogo")
    private String partnerCategoryLogo;

    @SerializedName(value = "IsPartnerRakubinAssociated")
    public boolean partnerRakubinAssociated;
    @SerializedName(value = "IsProductRakubinGrouped")
    public boolean productRakubinGrouped;

    /**
     * The getters return fields unchanged. Null strings and zero or false primitives mean the key
     * was absent from the JSON or the bundle.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPrice() {
        return price;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    private int brandCount;

    public int getBrandCount() {
        return brandCount;
    }

    /**
     * Backed by maxOrderQuantity.
     */
    public int getMaxQuantity() {
        return maxOrderQuantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStandardAmount() {
        return standardAmount;
    }

    public String getmSku() {
        return sku;
    }

    /**
     * Returns the raw alcohol flag string.
     */
    public String getmAlcohol() {
        return alcoholFlag;
    }

    public String getmProductTagColor() {
        return tagColor;
    }

    public String getmProductTagLine() {
        return tagLine;
    }

    public String getmPartnerName() {
        return partnerName;
    }

    public String getmPartnerLogo() {
        return partnerLogo;
    }

    public String getmPartnerBanner() {
        return partnerBanner;
    }

    public int getmPartnerCutOff() {
        return partnerCutOff;
    }

    public int getmPartnerId() {
        return partnerId;
    }

    public String getmPartnerStartTime() {
        return partnerStartTime;
    }

    public String getmPartnerEndTime() {
        return partnerEndTime;
    }

    public String getmPartnerCategoryLogo() {
        return partnerCategoryLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by passing the Parcel to the constructor. SearchMainResponse relies on
     * this when it unparcels its "value" array.
     */
    public static final Parcelable.Creator<ProductSearchResponse> CREATOR = new Creator<ProductSearchResponse>() {
        @Override
        public ProductSearchResponse createFromParcel(Parcel source) {
            return new ProductSearchResponse(source);
        }

        @Override
        public ProductSearchResponse[] newArray(int size) {
            // Returns an empty typed array of the requested length for the framework to fill.
            return new ProductSearchResponse[size];
        }

    };

    /**
     * Reads one Bundle with this class's loader and pulls each annotated field out by its JSON key
     * name. Keys that are absent leave 0, null or false, so a partially written bundle still
     * builds an object.
     */
    public ProductSearchResponse(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.id = bundle.getInt("Id");
        this.name = bundle.getString("Name");
        this.categoryId = bundle.getInt("CategoryId");
        this.availableQuantity = bundle.getInt("AvailableQuantity");
        this.price = bundle.getInt("Price");
        this.standardAmount = bundle.getString("StandardAmount");
        this.maxOrderQuantity = bundle.getInt("MaxOrderQuantity");
        // Read as a plain string, matching putString on the write side. A list-typed read would
        // return null here.
        this.imageUrl = bundle.getString("ImageUrl");
        this.alcoholFlag = bundle.getString("AlcoholFlag");
        this.sku = bundle.getString("Sku");
        this.tagLine = bundle.getString("TagLine");
        this.tagColor = bundle.getString("TagColor");
        this.partnerName = bundle.getString("PartnerName");
        this.partnerHasRoundTheClockService = bundle.getBoolean("PartnerHasRoundTheClockService");
        this.partnerLogo = bundle.getString("PartnerLogo");
        this.partnerBanner = bundle.getString("PartnerBanner");
        this.partnerCutOff = bundle.getInt("PartnerCutOff");
        this.partnerStartTime = bundle.getString("PartnerStartTime");
        this.partnerEndTime = bundle.getString("PartnerEndTime");
        this.partnerId = bundle.getInt("PartnerId");
        this.partnerCategoryLogo = bundle.getString("PartnerCategoryLogo");

        this.partnerRakubinAssociated = bundle.getBoolean("IsPartnerRakubinAssociated");
        this.productRakubinGrouped = bundle.getBoolean("IsProductRakubinGrouped");

    }

    /**
     * Puts are in a different order from the constructor's reads, which is harmless because
     * lookups are by key. Keys and value types must still match exactly on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", this.id);
        bundle.putString("Name", this.name);
        bundle.putInt("CategoryId", this.categoryId);
        bundle.putInt("Price", this.price);
        bundle.putInt("AvailableQuantity", this.availableQuantity);
        bundle.putInt("MaxOrderQuantity", this.maxOrderQuantity);
        bundle.putString("StandardAmount", this.standardAmount);
        bundle.putString("ImageUrl", this.imageUrl);

        bundle.putString("Sku", this.sku);
        bundle.putString("AlcoholFlag", this.alcoholFlag);
        bundle.putString("TagLine", this.tagLine);
        bundle.putString("TagColor", this.tagColor);
        bundle.putBoolean("PartnerHasRoundTheClockService", this.partnerHasRoundTheClockService);
        bundle.putString("PartnerName", this.partnerName);
        bundle.putString("PartnerLogo", this.partnerLogo);
        bundle.putInt("PartnerId", this.partnerId);
        bundle.putString("PartnerBanner", this.partnerBanner);
        bundle.putInt("PartnerCutOff", this.partnerCutOff);
        bundle.putString("PartnerStartTime", this.partnerStartTime);
        bundle.putString("PartnerEndTime", this.partnerEndTime);
        bundle.putString("PartnerCategoryLogo", this.partnerCategoryLogo);

        bundle.putBoolean("IsPartnerRakubinAssociated", this.partnerRakubinAssociated);
        bundle.putBoolean("IsProductRakubinGrouped", this.productRakubinGrouped);

        // The single Bundle written here is the single one the constructor reads.
        dest.writeBundle(bundle);
    }

}
