/*
 * Holds the detailed record for one product as Gson maps it from JSON. This covers the core
 * listing data, descriptive texts such as allergen, nutrition and preservation notes, a calorie
 * count, and the selling partner's details and status flags. As a Parcelable it can travel between
 * Android components: writeToParcel copies the fields into one Bundle under their JSON key names,
 * and the Parcel constructor restores them by the same keys. A new field needs a put, a get and a
 * shared key, or its value is lost when the object is unparcelled.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMultipleProductResponse implements Parcelable {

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

    @SerializedName("Price")
    private int price;

    @SerializedName("StandardAmount")
    private String standardAmount;

    @SerializedName("MaxOrderQuantity")
    private int maxOrderQuantity;

    /**
     * The JSON key is singular though it maps to a list of strings. The Bundle uses the same
     * "ImageUrl" key for that list.
     */
    @SerializedName("ImageUrl")
    private ArrayList<String> imageUrls;

    /**
     * MakePlace and ProductionLocation are separate JSON fields with separate getters; neither is
     * derived from the other.
     */
    @SerializedName("MakePlace")
    private String makePlace;

    @SerializedName("FullDescription")
    private String fullDescription;

    /**
     * An int, so a Calorie key missing from the JSON or the Bundle leaves 0 rather than null.
     * Callers cannot tell that apart from a stated zero.
     */
    @SerializedName("Calorie")
    private int calorie;

    @SerializedName("FullInformation")
    private String fullInformation;

    @SerializedName("Sku")
    private String sku;

    @SerializedName("CatchCopy")
    private String catchCopy;

    @SerializedName("MakerName")
    private String makerName;

    /**
     * Read through getmBannerInformartion.
     */
    @SerializedName("BannerInformation")
    private String bannerInformation;

    @SerializedName("AllergenInformation")
    private String allergenInformation;

    /**
     * Gson fills preservationMethod, and writeToParcel puts it and the constructor reads it, so it
     * survives a Parcel round trip.
     */
    @SerializedName("PreservationMethod")
    private String preservationMethod;

    @SerializedName("NutritionDetails")
    private String nutritionDetails;

    @SerializedName("ProductionLocation")
    private String productionLocation;

    @SerializedName("PartnerName")
    private String partnerName;

    /**
     * A public boolean read directly by callers. The three public flags below work the same way,
     * and each unparcels as false when its key is absent.
     */
    @SerializedName("PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;

    @SerializedName("PartnerLogo")
    private String partnerLogo;

    @SerializedName("PartnerBanner")
    private String partnerBanner;

    /**
     * Held as an int, unlike the partner start and end times, which stay strings. No parsing of
     * any of them happens here.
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

    /**
     * GetFavoriteProductResponse has no such field. Here it is carried through both the JSON
     * mapping and the Bundle.
     */
    @SerializedName("IsPartnerActive")
    public boolean isPartnerActive;

    public int getmId() {
        return productId;
    }

    public String getmName() {
        return name;
    }

    public String getmBrandName() {
        return brandName;
    }

    public int getmCategoryId() {
        return categoryId;
    }

    public int getmPrice() {
        return price;
    }

    public int getmAvailableQuantity() {
        return availableQuantity;
    }

    public int getmMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Hands out the stored list itself. Edits by a caller change this object and what
     * writeToParcel later writes.
     */
    public ArrayList<String> getmImageUrls() {
        return imageUrls;
    }

    public String getmStandardAmount() {
        return standardAmount;
    }


    /**
     * Reads 33 keys, one for each JSON field, including preservationMethod.
     */
    public GetMultipleProductResponse(Parcel parcel) {
        // The class loader is supplied before any lookup. Values are then fetched by key, so this
        // order need not match writeToParcel, which puts Price before AvailableQuantity.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.productId = data.getInt("Id");
        this.name = data.getString("Name");
        this.brandName = data.getString("BrandName");
        this.categoryId = data.getInt("CategoryId");
        this.availableQuantity = data.getInt("AvailableQuantity");
        this.price = data.getInt("Price");
        this.standardAmount = data.getString("StandardAmount");
        this.maxOrderQuantity = data.getInt("MaxOrderQuantity");
        this.imageUrls = data.getStringArrayList("ImageUrl");
        // getInt falls back to 0 when the key is absent, the same value an unset calorie field
        // holds.
        this.calorie = data.getInt("Calorie");
        this.allergenInformation = data.getString("AllergenInformation");
        this.preservationMethod = data.getString("PreservationMethod");
        this.bannerInformation = data.getString("BannerInformation");
        this.makerName = data.getString("MakerName");
        this.catchCopy = data.getString("CatchCopy");
        this.sku = data.getString("Sku");
        this.fullInformation = data.getString("FullInformation");
        this.fullDescription = data.getString("FullDescription");
        this.nutritionDetails = data.getString("NutritionDetails");
        this.makePlace = data.getString("MakePlace");
        this.productionLocation = data.getString("ProductionLocation");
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
        this.isPartnerActive = data.getBoolean("IsPartnerActive");
    }

    public String getmSku() {
        return sku;
    }

    public String getmAllergenInformation() {
        return allergenInformation;
    }

    public String getmBannerInformartion() {
        return bannerInformation;
    }

    public String getmMakerName() {
        return makerName;
    }

    public String getmCatchCopy() {
        return catchCopy;
    }

    public String getmFullInformation() {
        return fullInformation;
    }

    public String getmFullDescription() {
        return fullDescription;
    }

    public String getmMakePlace() {
        return makePlace;
    }

    public String getmNutritionDetails() {
        return nutritionDetails;
    }

    /**
     * Returns the productionLocation field, which is stored under the "ProductionLocation" key,
     * not the "MakePlace" one.
     */
    public String getmProductLocation() {
        return productionLocation;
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

    /**
     * Returns the same value for an instance rebuilt from a Parcel, since this field is carried in
     * the Bundle.
     */
    public String getmPreservationMethod() {
        return preservationMethod;
    }

    public int getmCalorie() {
        return calorie;
    }

    @Override
    public int describeContents() {
        // 0 because the Bundle carries no file descriptors, only strings, ints, booleans and one
        // string list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field the constructor reads and nothing more, so the two methods stay in
        // step with each other and with the full set of JSON fields.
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
        data.putInt("Calorie", calorie);
        data.putString("AllergenInformation", allergenInformation);
        data.putString("PreservationMethod", preservationMethod);
        data.putString("BannerInformation", bannerInformation);
        data.putString("MakerName", makerName);
        data.putString("CatchCopy", catchCopy);
        data.putString("Sku", sku);
        data.putString("FullInformation", fullInformation);
        data.putString("FullDescription", fullDescription);
        data.putString("NutritionDetails", nutritionDetails);
        data.putString("MakePlace", makePlace);
        data.putString("ProductionLocation", productionLocation);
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
        // IsPartnerActive is written here and read in the constructor under the same key. Dropping
        // either side restores the flag as false.
        data.putBoolean("IsPartnerActive", isPartnerActive);
        // Stores the Bundle as a single Parcel value, which the constructor reads back with one
        // readBundle call.
        dest.writeBundle(data);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<GetMultipleProductResponse> CREATOR =
            new Parcelable.Creator<GetMultipleProductResponse>() {
                @Override
                public GetMultipleProductResponse createFromParcel(Parcel in) {
                    return new GetMultipleProductResponse(in);
                }

                @Override
                public GetMultipleProductResponse[] newArray(int size) {
                    // Only allocates an empty typed array of the requested size; the caller fills
                    // its elements.
                    return new GetMultipleProductResponse[size];
                }
            };
}
