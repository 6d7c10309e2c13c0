/*
 * Represents a partner category that Gson fills from JSON or that CREATOR rebuilds from a Parcel;
 * writeToParcel and the Parcel constructor share the same Bundle keys. fromName is a second way in
 * and produces a category with only a name and an id of -1. id and name have setters. The other
 * private fields have only getters, and isActive is public with no getter.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PartnerCategory implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @SerializedName("DisplayOrder")
    private int displayOrder;
    @SerializedName("NumberOfSubCategory")
    public int numberOfSubCategory;
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("PartnerCategoryId")
    private int partnerCategoryId;

    public PartnerCategory(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());

        id = data.getInt("Id");
        name = data.getString("Name");
        description = data.getString("Description");
        displayOrder = data.getInt("DisplayOrder");
        numberOfSubCategory = data.getInt("NumberOfSubCategory");
        isActive = data.getBoolean("IsActive");
        partnerCategoryId = data.getInt("PartnerCategoryId");
    }

    /**
     * Sets only id and name. description stays null, displayOrder, numberOfSubCategory and
     * partnerCategoryId stay 0, and isActive stays false; these defaults are what writeToParcel
     * then writes.
     */
    private PartnerCategory(String name) {
        // So fromName("X").getId() returns -1 until setId replaces it.
        id = -1;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getNumberOfSubCategory() {
        return numberOfSubCategory;
    }

    public int getPartnerCategoryId() {
        return partnerCategoryId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putInt("Id", this.id);
        data.putString("Name", this.name);
        data.putString("Description", this.description);
        data.putInt("DisplayOrder", this.displayOrder);
        data.putInt("NumberOfSubCategory", this.numberOfSubCategory);
        data.putBoolean("IsActive", this.isActive);
        data.putInt("PartnerCategoryId", partnerCategoryId);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartnerCategory> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new PartnerCategory(source);
        }

        public final Object[] newArray(int size) {
            return new PartnerCategory[size];
        }
    };

    /**
     * Static entry point to the private name-only constructor.
     */
    public static PartnerCategory fromName(String partnerCategoryName) {
        return new PartnerCategory(partnerCategoryName);
    }
}
