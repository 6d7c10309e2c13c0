/*
 * Carries one previously purchased product, with its price, quantity limits, images, tag, and the
 * partner that sells it. Gson fills it from the JSON names in @SerializedName, and it moves
 * between Android components as a Parcelable. writeToParcel stores the fields in one Bundle keyed
 * by those same names, and the Parcel constructor, reached through CREATOR, reads them back by
 * key. Getters return stored values unchanged, while the three boolean flags are public fields
 * read directly.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPreviouslyPurchasedResponse implements Parcelable {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    @SerializedName("BrandName")
    private String brandName;

    @SerializedName("CategoryId")
    private int categoryId;

    @SerializedName("Price")
    private int price;

    @SerializedName("AvailableQuantity")
    private int availableQuantity;

    @SerializedName("MaxOrderQuantity")
    private int maxOrderQuantity;

    @SerializedName("StandardAmount")
    private String standardAmount;


    /**
     * The JSON key ImageUrl holds an array of strings, so it is kept as a list and carried through
     * the Bundle as a string array list under the same key.
     */
    @SerializedName("ImageUrl")
    private ArrayList<String> imageUrls;

    @SerializedName("Sku")
    private String sku;

    /**
     * Kept as text exactly as received; nothing here turns it into a boolean.
     */
    @SerializedName("AlcoholFlag")
    private String alcoholFlag;


    @SerializedName("TagLine")
    private String tagLine;


    @SerializedName("TagColor")
    private String tagColor;

    @SerializedName("PartnerName")
    private String partnerName;

    /**
     * Public flag read directly; false when the key is absent from the JSON or the Bundle.
     */
    @SerializedName("PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;

    @SerializedName("PartnerLogo")
    private String partnerLogo;

    @SerializedName("PartnerBanner")
    private String partnerBanner;

    @SerializedName("PartnerCutOff")
    private int partnerCutOff ;

    @SerializedName("PartnerStartTime")
    private String partnerStartTime;

    @SerializedName("PartnerEndTime")
    private String partnerEndTime;


    @SerializedName("PartnerId")
    private int partnerId ;


    @SerializedName("PartnerCategoryLogo")
    private String partnerCategoryLogo;

    @SerializedName("IsPartnerRakubinAssociated")
    public boolean isPartnerRakubinAssociated;

    @SerializedName("IsProductRakubinGrouped")
    public boolean isProductRakubinGrouped;

    /**
     * Has no SerializedName, so Gson matches only the JSON name brandCount. It is not among the
     * Bundle keys, so after a Parcel round trip getBrandCount returns 0.
     */
    private int brandCount;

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
     * Returns the value of the MaxOrderQuantity key; the getter name differs from the field name.
     */
    public int getMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Returns the stored list itself, not a copy made here; null when ImageUrl was absent.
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

    public String getmPartnerCategoryLogo() {
        return partnerCategoryLogo;
    }

    public String getmPartnerStartTime() {
        return partnerStartTime;
    }

    public String getmPartnerEndTime() {
        return partnerEndTime;
    }

    /**
     * Reads the one Bundle written by writeToParcel, passing the class loader for unpacking. Reads
     * follow a different order from the writes, which works because every value is looked up by
     * key. A missing key gives 0, null or false by type.
     */
    public GetPreviouslyPurchasedResponse(Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        id = bundle.getInt("Id");
        name = bundle.getString("Name");
        brandName = bundle.getString("BrandName");
        categoryId = bundle.getInt("CategoryId");
        availableQuantity = bundle.getInt("AvailableQuantity");
        price = bundle.getInt("Price");
        standardAmount = bundle.getString("StandardAmount");
        maxOrderQuantity = bundle.getInt("MaxOrderQuantity");
        // getStringArrayList returns null when the key is absent, so callers of getImageUrls must
        // allow for null.
        imageUrls = bundle.getStringArrayList("ImageUrl");

        alcoholFlag = bundle.getString("AlcoholFlag");
        sku = bundle.getString("Sku");


        tagLine = bundle.getString("TagLine");
        tagColor = bundle.getString("TagColor");


        partnerName = bundle.getString("PartnerName");

        partnerHasRoundTheClockService = bundle.getBoolean("PartnerHasRoundTheClockService");

        partnerLogo = bundle.getString("PartnerLogo");
        partnerBanner = bundle.getString("PartnerBanner");
        partnerCutOff = bundle.getInt("PartnerCutOff");
        partnerStartTime = bundle.getString("PartnerStartTime");
        partnerEndTime = bundle.getString("PartnerEndTime");
        partnerId = bundle.getInt("PartnerId");

        partnerCategoryLogo = bundle.getString("PartnerCategoryLogo");
        isPartnerRakubinAssociated = bundle.getBoolean("IsPartnerRakubinAssociated");
        isProductRakubinGrouped = bundle.getBoolean("IsProductRakubinGrouped");

    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android uses this public static field to rebuild instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<GetPreviouslyPurchasedResponse> CREATOR = new Parcelable.Creator() {
        public GetPreviouslyPurchasedResponse createFromParcel(Parcel in) {
            return new GetPreviouslyPurchasedResponse(in);
        }

        public GetPreviouslyPurchasedResponse[] newArray(int size) {
            return new GetPreviouslyPurchasedResponse[size];
        }
    };


    /**
     * Puts each Parcel-carried field under the same key the constructor reads; a key changed on
     * one side only makes that field come back as its default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", this.id);
        bundle.putString("Name", this.name);
        bundle.putString("BrandName", this.brandName);
        bundle.putInt("CategoryId", this.categoryId);
        bundle.putInt("Price", this.price);
        bundle.putInt("AvailableQuantity", this.availableQuantity);
        bundle.putInt("MaxOrderQuantity", this.maxOrderQuantity);
        bundle.putString("StandardAmount", this.standardAmount);
        bundle.putStringArrayList("ImageUrl", this.imageUrls);
        bundle.putString("Sku", this.sku);
        bundle.putString("AlcoholFlag", this.alcoholFlag);
        bundle.putString("TagLine", this.tagLine);
        bundle.putString("TagColor",this.tagColor);

        bundle.putBoolean("PartnerHasRoundTheClockService",this.partnerHasRoundTheClockService);
        bundle.putString("PartnerName",this.partnerName);

        bundle.putString("PartnerLogo",this.partnerLogo);


        bundle.putInt("PartnerId",this.partnerId);
        bundle.putString("PartnerBanner",this.partnerBanner);
        bundle.putInt("PartnerCutOff",this.partnerCutOff);
        bundle.putString("PartnerStartTime",this.partnerStartTime);
        bundle.putString("PartnerEndTime",this.partnerEndTime);
        bundle.putString("PartnerCategoryLogo",this.partnerCategoryLogo);
        bundle.putBoolean("IsPartnerRakubinAssociated",this.isPartnerRakubinAssociated);
        bundle.putBoolean("IsProductRakubinGrouped",this.isProductRakubinGrouped);


        // The Bundle is written as one item, and the Parcel constructor reads exactly this one
        // Bundle.
        dest.writeBundle(bundle);
    }


}
