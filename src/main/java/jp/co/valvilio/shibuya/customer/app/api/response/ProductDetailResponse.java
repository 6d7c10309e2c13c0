/*
 * Holds the full detail record of one product as parsed by Gson, where each field is bound to the
 * JSON key named in its @SerializedName annotation. The object can also travel between Android
 * components as a Parcelable. writeToParcel packs every field into one Bundle under the same key
 * strings as the JSON names, and the Parcel constructor, called through CREATOR, reads them back
 * by key. Because values are looked up by key, the order of puts and gets does not matter. Each
 * key string and value type must still match on both sides. The only value callers can change
 * after parsing is the favourite flag.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * describeContents returns 0 because nothing in the bundle carries a file descriptor.
 */
public class ProductDetailResponse implements Parcelable {

    @SerializedName(value = "Id")
    private int id;
    @SerializedName(value = "Name")
    private String name;
    @SerializedName(value = "BrandName")
    private String brandName;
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
     * The JSON key is singular, but here it is parsed as a list of URL strings, so a product can
     * show several images.
     */
    @SerializedName(value = "ImageUrl")
    private ArrayList<String> imageUrls;
    @SerializedName(value = "Calorie")
    private int calorie;
    @SerializedName(value = "AllergenInformation")
    private String allergenInformation;
    @SerializedName(value = "BannerInformation")
    private String bannerInformation;
    @SerializedName(value = "MakerName")
    private String makerName;
    @SerializedName(value = "CatchCopy")
    private String catchCopy;
    @SerializedName(value = "Sku")
    private String sku;
    @SerializedName(value = "FullInformation")
    private String fullInformation;
    @SerializedName(value = "ProductDescription")
    private String productDescription;
    @SerializedName(value = "FullDescription")
    private String fullDescription;
    @SerializedName(value = "NutritionDetails")
    private String nutritionDetails;
    @SerializedName(value = "MakePlace")
    private String makePlace;
    @SerializedName(value = "ProductionLocation")
    private String productionLocation;
    @SerializedName(value = "PreservationMethod")
    private String preservationMethod;
    /**
     * Kept as the raw string from the response. No conversion to a boolean happens in this class.
     */
    @SerializedName(value = "AlcoholFlag")
    private String alcoholFlag;
    @SerializedName(value = "TagLine")
    private String tagLine;
    @SerializedName(value = "TagColor")
    private String tagColor;
    @SerializedName(value = "ProductionLocationCd")
    private String productionLocationCd;
    @SerializedName(value = "ProductionLocationForeign")
    private String productionLocationForeign;
    @SerializedName(value = "MakePlaceCd")
    private String makePlaceCd;
    @SerializedName(value = "MakePlaceForeign")
    private String makePlaceForeign;
    /**
     * Has a setter, so a screen can flip the favourite state locally. The new value is carried
     * through writeToParcel along with everything else.
     */
    @SerializedName(value = "IsFavourited")
    private boolean isFavourited;
    @SerializedName(value = "PartnerName")
    private String partnerName;

    /**
     * Each getter returns its field directly, with no defaults or copying. Absent JSON values come
     * back as null for strings, or 0 and false for primitives.
     */
    public int getmId() {
        return id;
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

    /**
     * Reads maxOrderQuantity; the getter name drops the word "Order".
     */
    public int getmMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Returns the field's own list reference, so a caller that edits it changes this object's list
     * too.
     */
    public ArrayList<String> getmImageUrls() {
        return imageUrls;
    }

    public String getmStandardAmount() {
        return standardAmount;
    }

    /**
     * Backed by productionLocation, despite the shorter getter name.
     */
    public String getmProductLocation() {
        return productionLocation;
    }


    public String getmMakePlace() {
        return makePlace;
    }


    public String getmNutritionDetails() {
        return nutritionDetails;
    }


    public String getmFullDescription() {
        return fullDescription;
    }

    public String getmFullInformation() {
        return fullInformation;
    }

    public String getmProductDescription() {
        return productDescription;
    }


    public String getmSku() {
        return sku;
    }


    public String getmCatchCopy() {
        return catchCopy;
    }


    public String getmMakerName() {
        return makerName;
    }


    public String getmBannerInformartion() {
        return bannerInformation;
    }


    public String getmAllergenInformation() {
        return allergenInformation;
    }


    public String getmPreservationMethod() {
        return preservationMethod;
    }


    public int getmCalorie() {
        return calorie;
    }


    public String getmAlcoholFlag() {
        return alcoholFlag;
    }


    public String getmProductTagLine() {
        return tagLine;
    }


    public String getmProductTagColor() {
        return tagColor;
    }

    /**
     * Paired with setmIsFavourited, the only mutator in the class.
     */
    public boolean getmIsFavourited() {
        return isFavourited;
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

    public void setmIsFavourited(boolean isFavourited) {
        this.isFavourited = isFavourited;
    }

    /**
     * Declared after the getters that read them. Gson binds by annotation, not by position, so
     * this placement has no effect on parsing.
     */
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
    /**
     * These three flags are public and can be read or written directly, without accessors.
     */
    @SerializedName(value = "PartnerHasRoundTheClockService")
    public boolean partnerHasRoundTheClockService;
    @SerializedName(value = "IsPartnerRakubinAssociated")
    public boolean partnerRakubinAssociated;
    @SerializedName(value = "IsProductRakubinGrouped")
    public boolean productRakubinGrouped;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static field to rebuild the object from a Parcel. createFromParcel hands
     * the whole Parcel to the Bundle-reading constructor.
     */
    public static final Parcelable.Creator<ProductDetailResponse> CREATOR = new Creator<ProductDetailResponse>() {
        @Override
        public ProductDetailResponse createFromParcel(Parcel source) {
            return new ProductDetailResponse(source);
        }

        @Override
        public ProductDetailResponse[] newArray(int size) {
            // Used by the framework when unparcelling arrays; the slots start as null.
            return new ProductDetailResponse[size];
        }

    };

    /**
     * Reads exactly the one Bundle that writeToParcel wrote, using this class's loader. A key
     * missing from the bundle yields 0, null or false instead of an error. For example, a bundle
     * without "Calorie" leaves calorie at 0.
     */
    public ProductDetailResponse(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.id = bundle.getInt("Id");
        this.name = bundle.getString("Name");
        this.brandName = bundle.getString("BrandName");
        this.categoryId = bundle.getInt("CategoryId");
        this.availableQuantity = bundle.getInt("AvailableQuantity");
        this.price = bundle.getInt("Price");
        this.standardAmount = bundle.getString("StandardAmount");
        this.maxOrderQuantity = bundle.getInt("MaxOrderQuantity");
        // Read with the same list type it was stored with. A null list on the writing side stays
        // null here.
        this.imageUrls = bundle.getStringArrayList("ImageUrl");
        this.calorie = bundle.getInt("Calorie");
        this.allergenInformation = bundle.getString("AllergenInformation");
        this.bannerInformation = bundle.getString("BannerInformation");
        this.makerName = bundle.getString("MakerName");
        this.catchCopy = bundle.getString("CatchCopy");
        this.sku = bundle.getString("Sku");
        this.fullInformation = bundle.getString("FullInformation");
        this.productDescription = bundle.getString("ProductDescription");
        this.fullDescription = bundle.getString("FullDescription");
        this.nutritionDetails = bundle.getString("NutritionDetails");
        this.preservationMethod = bundle.getString("PreservationMethod");
        this.makePlace = bundle.getString("MakePlace");
        this.productionLocation = bundle.getString("ProductionLocation");
        this.alcoholFlag = bundle.getString("AlcoholFlag");
        this.tagLine = bundle.getString("TagLine");
        this.tagColor = bundle.getString("TagColor");
        this.productionLocationCd = bundle.getString("ProductionLocationCd");
        this.productionLocationForeign = bundle.getString("ProductionLocationForeign");
        this.makePlaceCd = bundle.getString("MakePlaceCd");
        this.makePlaceForeign = bundle.getString("MakePlaceForeign");
        // Gives false when the key is absent, the same as an unset favourite.
        this.isFavourited = bundle.getBoolean("IsFavourited");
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
     * Returns makePlaceCd. The getter says "MakeLocation" while the field and key say "MakePlace".
     */
    public String getmMakeLocationCd() {
        return makePlaceCd;
    }

    /**
     * Returns makePlaceForeign under the same "MakeLocation" naming.
     */
    public String getmMakeLocationForeign() {
        return makePlaceForeign;
    }

    public String getmProductionLocationCd() {
        return productionLocationCd;
    }

    public String getmProductionLocationForeign() {
        return productionLocationForeign;
    }

    /**
     * Writes puts in a different order from the constructor's gets, which is fine because Bundle
     * is keyed. If a key were read back with a different type than it was put, for instance
     * getString on "Price", the Bundle would return that getter's default instead of the value. A
     * new field therefore needs a matching put here and get in the constructor, under the same key
     * and type.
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
        // Stores the list itself in the bundle, and a null list is stored as null.
        bundle.putStringArrayList("ImageUrl", this.imageUrls);

        bundle.putInt("Calorie", this.calorie);
        bundle.putString("AllergenInformation", this.allergenInformation);
        bundle.putString("BannerInformation", this.bannerInformation);
        bundle.putString("MakerName", this.makerName);
        bundle.putString("CatchCopy", this.catchCopy);
        bundle.putString("Sku", this.sku);
        bundle.putString("FullInformation", this.fullInformation);
        bundle.putString("ProductDescription", this.productDescription);
        bundle.putString("FullDescription", this.fullDescription);
        bundle.putString("NutritionDetails", this.nutritionDetails);
        bundle.putString("MakePlace", this.makePlace);
        bundle.putString("ProductionLocation", this.productionLocation);
        bundle.putString("PreservationMethod", this.preservationMethod);

        bundle.putString("AlcoholFlag", this.alcoholFlag);
        bundle.putString("TagLine", this.tagLine);
        bundle.putString("TagColor", this.tagColor);

        bundle.putString("ProductionLocationCd", this.productionLocationCd);
        bundle.putString("ProductionLocationForeign", this.productionLocationForeign);
        bundle.putString("MakePlaceCd", this.makePlaceCd);
        bundle.putString("MakePlaceForeign", this.makePlaceForeign);
        bundle.putBoolean("IsFavourited", this.isFavourited);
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

        // The Parcel receives a single Bundle, which is why the constructor does a single
        // readBundle.
        dest.writeBundle(bundle);
    }
}
