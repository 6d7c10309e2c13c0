/*
 * Models one product entry from a by-category listing. Gson maps it from JSON, and it combines
 * product data (name, price, stock, images, tag) with the partner that sells it (name, logo,
 * hours, cut-off, id). writeToParcel copies the fields into one Bundle keyed by the JSON names,
 * and the Parcel constructor, called by CREATOR, reads them back by key, so the put and get calls
 * can run in different orders. The three booleans are public fields with no getters; every other
 * field has a getter, and there are no setters.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductByCategoryResponse implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("BrandName")
    private String brandName;
    @SerializedName("CategoryId")
    private int categoryId;
    @SerializedName("AvailableQuantity")
    private int availableQuantity;
    @SerializedName("Price")
    private int price;

    @SerializedName("StandardAmount")
    private String standardAmount;

    @SerializedName("MaxOrderQuantity")
    private int maxOrderQuantity;

    private int brandCount;

    /**
     * The JSON key is ImageUrl, but it holds a list of URL strings; the Bundle carries the list
     * under the same key.
     */
    @SerializedName("ImageUrl")
    private ArrayList<String> imageUrls;

    @SerializedName("AlcoholFlag")
    private String alcoholFlag;

    @SerializedName("Sku")
    private String sku;

    @SerializedName("TagLine")
    private String tagLine;

    @SerializedName("TagColor")
    private String tagColor;

    @SerializedName("PartnerName")
    private String partnerName;

    @SerializedName("PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;

    @SerializedName("PartnerLogo")
    private String partnerLogo;

    @SerializedName("PartnerBanner")
    private String partnerBanner;

    @SerializedName("PartnerCutOff")
    private int partnerCutOff;

    @SerializedName("PartnerStartTime")
    private String partnerStartTime;

    @SerializedName("PartnerEndTime")
    private String partnerEndTime;

    @SerializedName("PartnerId")
    private int partnerId;

    @SerializedName("PartnerCategoryLogo")
    private String partnerCategoryLogo;

    @SerializedName("IsPartnerRakubinAssociated")
    public boolean isPartnerRakubinAssociated;

    @SerializedName("IsProductRakubinGrouped")
    public boolean isProductRakubinGrouped;

    public ProductByCategoryResponse(Parcel in) {
        // Reads the one Bundle written by writeToParcel, using this class's loader. Missing keys
        // give 0 for ints, false for booleans, and null for Strings and the image list.
        Bundle data = in.readBundle(getClass().getClassLoader());

        id = data.getInt("Id");
        name = data.getString("Name");
        brandName = data.getString("BrandName");
        categoryId = data.getInt("CategoryId");
        availableQuantity = data.getInt("AvailableQuantity");
        price = data.getInt("Price");
        standardAmount = data.getString("StandardAmount");
        maxOrderQuantity = data.getInt("MaxOrderQuantity");
        // getStringArrayList returns null when the key is absent, so getImageUrls can return null
        // and callers must check before iterating.
        imageUrls = data.getStringArrayList("ImageUrl");
        alcoholFlag = data.getString("AlcoholFlag");
        sku = data.getString("Sku");
        tagLine = data.getString("TagLine");
        tagColor = data.getString("TagColor");
        partnerName = data.getString("PartnerName");
        partnerHasRoundTheClockService = data.getBoolean("PartnerHasRoundTheClockService");
        partnerLogo = data.getString("PartnerLogo");
        partnerBanner = data.getString("PartnerBanner");
        partnerCutOff = data.getInt("PartnerCutOff");
        partnerStartTime = data.getString("PartnerStartTime");
        partnerEndTime = data.getString("PartnerEndTime");
        partnerId = data.getInt("PartnerId");
        partnerCategoryLogo = data.getString("PartnerCategoryLogo");
        isPartnerRakubinAssociated = data.getBoolean("IsPartnerRakubinAssociated");
        isProductRakubinGrouped = data.getBoolean("IsProductRakubinGrouped");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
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

    public int getBrandCount() {
        return brandCount;
    }

    /**
     * Returns maxOrderQuantity; the getter name drops "Order".
     */
    public int getMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Returns the field's own list, so any change a caller makes to it shows up in this object.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getStandardAmount() {
        return standardAmount;
    }
    public String getmSku() {
        return sku;
    }

    /**
     * Returns the AlcoholFlag string as received; the class does not interpret its value.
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

    /**
     * partnerCutOff is an int, unlike the String start and end times whose getters follow.
     */
    public int getmPartnerCutOff(){
        return partnerCutOff;
    }

    public int getmPartnerId() {
        return partnerId;
    }

    public String getmPartnerCategoryLogo() {
        return partnerCategoryLogo;
    }

    public String getmPartnerStartTime() { return partnerStartTime; }

    public String getmPartnerEndTime() { return partnerEndTime; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putInt("Id", this.id);
        data.putString("Name", this.name);
        data.putString("BrandName", this.brandName);
        data.putInt("CategoryId", this.categoryId);
        data.putInt("Price", this.price);
        data.putInt("AvailableQuantity", this.availableQuantity);
        data.putInt("MaxOrderQuantity", this.maxOrderQuantity);
        data.putString("StandardAmount",this.standardAmount);
        // Stored under the same "ImageUrl" key the constructor reads; a null list is put as null
        // and comes back as null.
        data.putStringArrayList("ImageUrl", this.imageUrls);
        data.putString("Sku",this.sku);
        data.putString("AlcoholFlag",this.alcoholFlag);
        data.putString("TagLine",this.tagLine);
        data.putString("TagColor",this.tagColor);
        data.putBoolean("PartnerHasRoundTheClockService",this.partnerHasRoundTheClockService);
        data.putString("PartnerName",this.partnerName);
        data.putString("PartnerLogo",this.partnerLogo);
        data.putInt("PartnerId",this.partnerId);
        data.putString("PartnerBanner",this.partnerBanner);
        data.putInt("PartnerCutOff",this.partnerCutOff);
        data.putString("PartnerStartTime",this.partnerStartTime);
        data.putString("PartnerEndTime",this.partnerEndTime);
        data.putString("PartnerCategoryLogo",this.partnerCategoryLogo);
        data.putBoolean("IsPartnerRakubinAssociated", this.isPartnerRakubinAssociated);
        data.putBoolean("IsProductRakubinGrouped", this.isProductRakubinGrouped);
        dest.writeBundle(data);
    }

    /**
     * createFromParcel hands the Parcel to the constructor, and newArray gives a
     * ProductByCategoryResponse array of the given size.
     */
    public static final Creator<ProductByCategoryResponse> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new ProductByCategoryResponse(source);
        }

        public final Object[] newArray(int size) {
            return new ProductByCategoryResponse[size];
        }
    };
}
