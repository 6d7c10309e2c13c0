/*
 * Describes one product category with its id, name, icon URL, display order and count, read by
 * Gson from the annotated JSON keys and passed between components as a Parcelable. It is also the
 * element type of the Categories array in CategoryWithServiceStatusResponse, which parcels these
 * objects inside its own Bundle.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * カテゴリーリストAPI
 */
public class CategoryResponse implements Parcelable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("IconUrl")
    private String iconUrl;
    @SerializedName("DisplayOrder")
    private int displayOrder;
    @SerializedName("Count")
    private int count;

    /**
     * Lets code or Gson create an empty category whose ints are 0 and strings null before the
     * setters fill it.
     */
    public CategoryResponse() {

    }

    public CategoryResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        id = bundle.getInt("Id");
        name = bundle.getString("Name");
        iconUrl = bundle.getString("IconUrl");
        displayOrder = bundle.getInt("DisplayOrder");
        count = bundle.getInt("Count");
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", id);
        bundle.putString("Name", name);
        bundle.putString("IconUrl", iconUrl);
        bundle.putInt("DisplayOrder", displayOrder);
        bundle.putInt("Count", count);
        out.writeBundle(bundle);

    }

    public int getmId() {
        return id;
    }

    /**
     * Id and name are the only fields with setters; writeToParcel writes the current values, so
     * changes made here are what gets stored.
     */
    public void setmId(int id) {
        this.id = id;
    }

    public String getmName() {
        return name;
    }

    public void setmName(String name) {
        this.name = name;
    }

    public String getmIconUrl() {
        return iconUrl;
    }

    public int getmDisplayOrder() {
        return displayOrder;
    }

    public int getmCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Typed Creator that a Bundle uses to unparcel a single category or each element of a
     * Categories array.
     */
    public static final Creator<CategoryResponse> CREATOR = new Creator<CategoryResponse>() {
        @Override
        public CategoryResponse createFromParcel(Parcel in) {
            return new CategoryResponse(in);
        }

        @Override
        public CategoryResponse[] newArray(int size) {
            return new CategoryResponse[size];
        }
    };
}
