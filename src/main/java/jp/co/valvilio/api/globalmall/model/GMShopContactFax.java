package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Fax entry in the shop contact information.
 *
 */
public class GMShopContactFax implements Parcelable {
    
    /**
     * FAX番号ID
     */
    @SerializedName("shopContactId")
    private String shopContactId;
    
    /**
     * 担当者名など
     */
    @SerializedName("name")
    private String name;
    
    /**
     * 概要説明
     */
    @SerializedName("description")
    private String description;
    
    /**
     * FAX番号
     */
    @SerializedName("faxNumber")
    private String faxNumber;
    
    /**
     * Default constructor with no parameters.
     */
    public GMShopContactFax() {
    }

    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMShopContactFax> CREATOR = new Parcelable.Creator() {
        @Override
        public GMShopContactFax createFromParcel(Parcel in) {
            return new GMShopContactFax(in);
        }

        @Override
        public GMShopContactFax[] newArray(int size) {
            return new GMShopContactFax[size];
        }
    };
    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMShopContactFax(Parcel in) {
        // All four fields are strings. A missing key leaves that field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopContactId = bundle.getString("shopContactId");
        name = bundle.getString("name");
        description = bundle.getString("description");
        faxNumber = bundle.getString("faxNumber");
    }
    
    public String getShopContactId() {
        return shopContactId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * Writes the object to a Parcel. The object is stored in a Bundle
     * before written to the Parcel.
     * 
     * @param dest The Parcel
     * @param flags Control flags that say how to parcel the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys, not order, pair this with the Parcel constructor, so both sides must use the same
        // strings.
        Bundle bundle = new Bundle();
        bundle.putString("shopContactId", shopContactId);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("faxNumber", faxNumber);
        dest.writeBundle(bundle);
    }
    
    /*
     * Overrides the equals method.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // Null or another type is unequal. The same instance is equal without any field being
        // compared.
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMShopContactFax) {
                GMShopContactFax that = (GMShopContactFax)o;
                // Each field pair goes through ModelUtils.objectsEqual. The & operator evaluates
                // all four comparisons even after a mismatch, giving the same result as &&.
                result = ModelUtils.objectsEqual(this.shopContactId, that.shopContactId)
                          & ModelUtils.objectsEqual(this.name, that.name)
                          & ModelUtils.objectsEqual(this.description, that.description)
                          & ModelUtils.objectsEqual(this.faxNumber, that.faxNumber);
            }
        }
        
        return result;
    }
}
