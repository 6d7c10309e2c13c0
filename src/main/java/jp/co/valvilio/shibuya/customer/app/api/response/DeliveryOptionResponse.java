/*
 * Describes one delivery option with its id, name, description, fee, discount settings and display
 * order, read by Gson from the annotated JSON keys. Nine fields go into a Bundle in writeToParcel
 * and come back by the same keys in the Parcel constructor. The flags isActive and
 * isDiscountActive are public and read directly. Every private field except
 * isAdditionalInfoRequired has a getter.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 配送オプション
 */
public class DeliveryOptionResponse implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @SerializedName("IsAdditionalInfoRequired")
    private boolean isAdditionalInfoRequired;
    /**
     * An int, so a fractional fee in the JSON fails to parse; when absent it stays 0.
     */
    @SerializedName("Fees")
    private int fees;
    /**
     * Public, so a write here by other code is what writeToParcel sends on.
     */
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("IsDiscountActive")
    public boolean isDiscountActive;
    /**
     * Returned by getMinOrderDiscount; like displayOrder, it is 0 when missing.
     */
    @SerializedName("MinOrderForDiscount")
    private int minOrderForDiscount;
    @SerializedName("DisplayOrder")
    private int displayOrder;

    public DeliveryOptionResponse(Parcel in) {
        // Booleans missing from the Bundle read back as false and ints as 0.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        id = bundle.getInt("Id");
        name = bundle.getString("Name");
        description = bundle.getString("Description");
        fees = bundle.getInt("Fees");
        isActive = bundle.getBoolean("IsActive");
        isAdditionalInfoRequired = bundle.getBoolean("IsAdditionalInfoRequired");
        isDiscountActive = bundle.getBoolean("IsDiscountActive");
        minOrderForDiscount = bundle.getInt("MinOrderForDiscount");
        displayOrder = bundle.getInt("DisplayOrder");

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay key-for-key with the constructor; all nine fields are written.
        Bundle bundle = new Bundle();
        bundle.putInt("Id", id);
        bundle.putString("Name", name);
        bundle.putString("Description", description);
        bundle.putInt("Fees", fees);
        bundle.putBoolean("IsActive", isActive);
        bundle.putBoolean("IsAdditionalInfoRequired", isAdditionalInfoRequired);
        bundle.putBoolean("IsDiscountActive", isDiscountActive);
        bundle.putInt("MinOrderForDiscount", minOrderForDiscount);
        bundle.putInt("DisplayOrder", displayOrder);
        dest.writeBundle(bundle);

    }

    /**
     * Rebuilds options through the Parcel constructor.
     */
    public static final Parcelable.Creator<DeliveryOptionResponse> CREATOR = new Creator() {
        @Override
        public DeliveryOptionResponse createFromParcel(Parcel source) {
            return new DeliveryOptionResponse(source);
        }

        @Override
        public DeliveryOptionResponse[] newArray(int size) {
            return new DeliveryOptionResponse[size];
        }
    };

    public int getmId() {
        return id;
    }

    public String getmName() {
        return name;
    }

    public String getmDescription() {
        return description;
    }

    public int getmFees() {
        return fees;
    }

    public int getMinOrderDiscount() {
        return minOrderForDiscount;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
