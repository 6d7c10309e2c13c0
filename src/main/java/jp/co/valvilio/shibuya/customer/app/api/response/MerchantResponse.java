/*
 * Describes a shop entry with its id, name, cut-off, start and end times as strings, images,
 * flags, description, distance, price indicator and a nested CategoryResponse. Gson parses it, and
 * it is carried between components as a Parcelable through one Bundle keyed by the JSON names. It
 * also declares eShopStatus and a static getShopStatus that hands the decision to
 * CommonUtils.getShopStatus. Unlike the other responses here, it has a public no-argument
 * constructor and a setter for id.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class MerchantResponse implements Parcelable{
    @SerializedName("Id")
    private int id;
    public int getId() {
        return id;
    }

    /**
     * The only mutator in the class; it changes the id in place, so every holder of this object
     * sees the new value.
     */
    public void setId(int id) {
        this.id = id;
    }


    public int getCutOff() {
        return cutOff;
    }

    @SerializedName("CutOff")
    private int cutOff;

    public String getName() {
        return name;
    }

    @SerializedName("Name")
    private String  name;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return  endTime;
    }

    public String getLogoImageUrl() {
        return logo;
    }

    public String getBannerImageUrl() {
        return banner;
    }

    public String getmPartnerCategoryLogo() {
        return categoryLogo;
    }

    public CategoryResponse getmSingleCategory() {
        return singleCategory;
    }

    public String getmDescription() {
        return description;
    }

    public String getmOtherImage() {
        return otherImage;
    }

    public int getmDistance() {
        return distance;
    }

    public int getAveragePrice(){
        return averagePriceIndicator;
    }

    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("Logo")
    private String logo;

    @SerializedName("Banner")
    private String banner;

    /**
     * Public flags read directly; false when absent from the JSON or the Bundle.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("RoundTheClockService")
    public boolean roundTheClockService;


    @SerializedName("CategoryLogo")
    private String categoryLogo;

    /**
     * Nested Parcelable; inside the Bundle it is written and read through CategoryResponse's own
     * Parcelable code.
     */
    @SerializedName("SingleCategory")
    private CategoryResponse singleCategory;

    @SerializedName("Description")
    private String description;

    @SerializedName("OtherImage")
    private String otherImage;

    @SerializedName("Distance")
    private int distance;

    @SerializedName("AveragePriceIndicator")
    private int averagePriceIndicator;


    /**
     * Reads the single Bundle written by writeToParcel, with this class's loader, so the nested
     * CategoryResponse can be resolved. A missing key gives 0, false or null by type.
     */
    public MerchantResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        id = bundle.getInt("Id");
        name = bundle.getString("Name");
        cutOff = bundle.getInt("CutOff");
        startTime = bundle.getString("StartTime");
        endTime = bundle.getString("EndTime");
        logo = bundle.getString("Logo");
        banner = bundle.getString("Banner");
        isActive = bundle.getBoolean("IsActive");
        roundTheClockService = bundle.getBoolean("RoundTheClockService");
        categoryLogo = bundle.getString("CategoryLogo");
        // Null when SingleCategory is absent from the Bundle.
        singleCategory = bundle.getParcelable("SingleCategory");
        description = bundle.getString("Description");
        otherImage = bundle.getString("OtherImage");
        distance = bundle.getInt("Distance");
        averagePriceIndicator = bundle.getInt("AveragePriceIndicator");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds an instance with every field at Java's default: 0, false or null.
     */
    public MerchantResponse() {}

    /**
     * The set of values that getShopStatus can hand back to callers.
     */
    public enum eShopStatus {
        eOpen,
        eClosed,
        eAboutToClose,
        //opened but out of delivery area
        eOpenedButOutOfDeliveryArea,

    }

    /**
     * Static, so callers pass the shop's isActive, startTime and endTime explicitly; the result
     * comes straight from CommonUtils with nothing added here.
     */
    public static eShopStatus getShopStatus(boolean isActive, String startTime, String endTime) {
        return CommonUtils.getShopStatus(isActive, startTime, endTime);
    }

    /**
     * Packs the fields into one Bundle under the keys the Parcel constructor reads; flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("Id", this.id);
        bundle.putInt("CutOff", this.cutOff);

        bundle.putString("Name", name);
        bundle.putString("StartTime", name);

        bundle.putString("StartTime", startTime);
        bundle.putString("EndTime", endTime);
        bundle.putString("Logo", logo);
        bundle.putString("Banner", banner);

        bundle.putBoolean("IsActive",isActive);

        bundle.putBoolean("RoundTheClockService",roundTheClockService);
        bundle.putString("CategoryLogo",categoryLogo);

        // CategoryResponse is flattened by its own writeToParcel when the Bundle is written.
        bundle.putParcelable("SingleCategory", singleCategory);
        bundle.putString("Description",description);
        bundle.putString("OtherImage",otherImage);

        bundle.putInt("Distance", distance);
        bundle.putInt("AveragePriceIndicator", averagePriceIndicator);
        dest.writeBundle(bundle);
    }

    /**
     * Android finds this public static field by name; newArray returns an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<MerchantResponse> CREATOR = new Parcelable.Creator() {
        public MerchantResponse createFromParcel(Parcel in) {
            return new MerchantResponse(in);
        }

        public MerchantResponse[] newArray(int size) {
            return new MerchantResponse[size];
        }
    };


}
