/*
 * Models one product record and its selling partner's details as Gson maps them from JSON: name,
 * price, stock, order limit and image URLs, plus partner name, logos, hours, cut-off and flags.
 * writeToParcel copies the mapped fields into one Bundle keyed by their JSON names. The Parcel
 * constructor reads them back by the same keys, and CREATOR calls that constructor when Android
 * unparcels the object. The getters only return fields, and three public booleans are read
 * directly.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFavoriteProductResponse implements Parcelable {

    @SerializedName("Id")
    private int productId;

    @SerializedName("Name")
    private String name;

    @SerializedName("BrandName")
    private String brandName;

    @SerializedName("CategoryId")
    private int categoryId;

    @SerializedName("AvailableQuantity")
    private int availableQuantity;

    /**
     * A whole number throughout: the JSON value, the Bundle entry and getPrice are all int.
     */
    @SerializedName("Price")
    private int price;

    private int brandCount;

    @SerializedName("StandardAmount")
    private String standardAmount;

    /**
     * Exposed through getMaxQuantity rather than a getter named after the JSON key.
     */
    @SerializedName("MaxOrderQuantity")
    private int maxOrderQuantity;

    /**
     * The JSON key "ImageUrl" holds a list of strings, and the Bundle stores that list under the
     * same key with putStringArrayList.
     */
    @SerializedName("ImageUrl")
    private ArrayList<String> imageUrls;

    @SerializedName("Sku")
    private String sku;

    /**
     * Kept as the raw string from JSON; nothing here turns it into a boolean.
     */
    @SerializedName("AlcoholFlag")
    private String alcoholFlag;

    @SerializedName("TagLine")
    private String tagLine;

    @SerializedName("TagColor")
    private String tagColor;

    @SerializedName("ForSale")
    private boolean forSale;

    @SerializedName("PartnerName")
    private String partnerName;

    /**
     * Public like the two Rakubin flags below, so callers read these three booleans directly. A
     * missing Bundle key restores each of them as false.
     */
    @SerializedName("PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;

    @SerializedName("PartnerLogo")
    private String partnerLogo;

    @SerializedName("PartnerBanner")
    private String partnerBanner;

    /**
     * Held as an int, while the partner start and end times stay strings. This class neither
     * parses nor compares them.
     */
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

    public int getId() {
        return productId;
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

    public int getMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Returns the list itself, not a copy. Changes a caller makes show in this object and in what
     * writeToParcel later stores.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getStandardAmount() {
        return standardAmount;
    }


    public GetFavoriteProductResponse(Parcel parcel) {
        // The class loader is set on the Bundle before any get. The keys below are read in a
        // different order from the puts in writeToParcel, for example AvailableQuantity before
        // Price. That works because a Bundle finds values by key, not by position.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.productId = data.getInt("Id");
        this.name = data.getString("Name");
        this.brandName = data.getString("BrandName");
        this.categoryId = data.getInt("CategoryId");
        this.availableQuantity = data.getInt("AvailableQuantity");
        this.price = data.getInt("Price");
        this.standardAmount = data.getString("StandardAmount");
        this.maxOrderQuantity = data.getInt("MaxOrderQuantity");
        // Yields null when the Bundle has no "ImageUrl" entry, just as the field stays null when
        // the JSON lacks that key.
        this.imageUrls = data.getStringArrayList("ImageUrl");
        this.alcoholFlag = data.getString("AlcoholFlag");
        this.sku = data.getString("Sku");
        this.tagLine = data.getString("TagLine");
        this.tagColor = data.getString("TagColor");
        this.forSale = data.getBoolean("ForSale");

        this.partnerHasRoundTheClockService = data.getBoolean("PartnerHasRoundTheClockService");
        this.partnerName = data.getString("PartnerName");
        this.partnerLogo = data.getString("PartnerLogo");
        this.partnerId = data.getInt("PartnerId");
        this.partnerBanner = data.getString("PartnerBanner");
        this.partnerCutOff = data.getInt("PartnerCutOff");
        this.partnerStartTime = data.getString("PartnerStartTime");
        this.partnerEndTime = data.getString("PartnerEndTime");
        this.partnerCategoryLogo = data.getString("PartnerCategoryLogo");
        this.isPartnerRakubinAssociated = data.getBoolean("IsPartnerRakubinAssociated");
        this.isProductRakubinGrouped = data.getBoolean("IsProductRakubinGrouped");
    }

    public String getmSku() {
        return sku;
    }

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
        // 0 because the Bundle holds only strings, ints, booleans and one string list, none of
        // them file descriptors.
        return 0;
    }


    public boolean getmForSale() {
        return forSale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Bundle is built on each call. Every key written here must match the key the
        // constructor reads, or that value comes back as null, 0 or false.
        Bundle data = new Bundle();
        data.putInt("Id", productId);
        data.putString("Name", name);
        data.putString("BrandName", brandName);
        data.putInt("CategoryId", categoryId);
        data.putInt("Price", price);
        data.putInt("AvailableQuantity", availableQuantity);
        data.putInt("MaxOrderQuantity", maxOrderQuantity);
        data.putString("StandardAmount", standardAmount);
        data.putStringArrayList("ImageUrl", imageUrls);
        data.putString("Sku", sku);
        data.putString("AlcoholFlag", alcoholFlag);
        data.putString("TagLine", tagLine);
        data.putString("TagColor", tagColor);
        data.putBoolean("ForSale", forSale);

        data.putBoolean("PartnerHasRoundTheClockService", partnerHasRoundTheClockService);
        data.putString("PartnerName", partnerName);
        data.putString("PartnerLogo", partnerLogo);
        data.putInt("PartnerId", partnerId);
        data.putString("PartnerBanner", partnerBanner);
        data.putInt("PartnerCutOff", partnerCutOff);
        data.putString("PartnerStartTime", partnerStartTime);
        data.putString("PartnerEndTime", partnerEndTime);
        data.putString("PartnerCategoryLogo", partnerCategoryLogo);
        data.putBoolean("IsPartnerRakubinAssociated", isPartnerRakubinAssociated);
        data.putBoolean("IsProductRakubinGrouped", isProductRakubinGrouped);
        // The whole object goes into the Parcel as a single Bundle value, which the constructor
        // takes back with one readBundle call.
        dest.writeBundle(data);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel defers to the Parcel constructor, and newArray only allocates an empty
     * typed array of the requested size.
     */
    public static final Parcelable.Creator<GetFavoriteProductResponse> CREATOR =
            new Parcelable.Creator<GetFavoriteProductResponse>() {
                @Override
                public GetFavoriteProductResponse createFromParcel(Parcel in) {
                    return new GetFavoriteProductResponse(in);
                }

                @Override
                public GetFavoriteProductResponse[] newArray(int size) {
                    return new GetFavoriteProductResponse[size];
                }
            };
}
