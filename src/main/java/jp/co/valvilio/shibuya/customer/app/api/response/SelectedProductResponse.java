/*
 * Holds the basic fields of one product: identity, name, brand, category, price, stock limits,
 * amount text and an image URL list. Gson fills the fields from JSON, and the object can be
 * parcelled. writeToParcel puts all nine fields into one Bundle under their JSON key names, and
 * the Parcel constructor, reached through CREATOR, reads the same keys back. Because values are
 * looked up by key, the order of puts and gets does not matter, but a key or type mismatch between
 * the two sides would leave the default value.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelectedProductResponse implements Parcelable {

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
     * Parsed as a list of URL strings.
     */
    @SerializedName(value = "ImageUrl")
    private ArrayList<String> imageUrls;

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

    /**
     * Backed by maxOrderQuantity.
     */
    public int getMaxQuantity() {
        return maxOrderQuantity;
    }

    /**
     * Returns the stored list reference itself, so caller edits reach this object.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getStandardAmount() {
        return standardAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedProductResponse> CREATOR = new Creator<SelectedProductResponse>() {
        @Override
        public SelectedProductResponse createFromParcel(Parcel source) {
            return new SelectedProductResponse(source);
        }

        @Override
        public SelectedProductResponse[] newArray(int size) {
            return new SelectedProductResponse[size];
        }

    };

    /**
     * Keys missing from the bundle leave 0 or null.
     */
    public SelectedProductResponse(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.id = bundle.getInt("Id");
        this.name = bundle.getString("Name");
        this.brandName = bundle.getString("BrandName");
        this.categoryId = bundle.getInt("CategoryId");
        this.availableQuantity = bundle.getInt("AvailableQuantity");
        this.price = bundle.getInt("Price");
        this.standardAmount = bundle.getString("StandardAmount");
        this.maxOrderQuantity = bundle.getInt("MaxOrderQuantity");
        // Pairs with putStringArrayList below, and a null list round-trips as null.
        this.imageUrls = bundle.getStringArrayList("ImageUrl");

    }

    /**
     * Written as one Bundle, so a field added to the class needs both a put here and a get in the
     * constructor.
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
        dest.writeBundle(bundle);
    }
}
