/*
 * Carries a shop contact address as fourteen string fields, filled by Gson from the JSON keys in
 * the SerializedName annotations or by the setters. The object is passed through a Parcel by
 * packing every field into one Bundle under its own field name, and the Parcel constructor unpacks
 * that Bundle with the same keys. Because both sides look fields up by key, the order of the put
 * and get calls does not matter, but a key renamed on one side only reads back as null on the
 * other. Two instances are equal when every field matches under ModelUtils.objectsEqual.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Address in the shop contact information.
 *
 */
public class GMShopAddress implements Parcelable {

    /**
     * アドレスID
     */
    @SerializedName("addressId")
    private String addressId;
    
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
     * TEL
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Building Name
     */
    @SerializedName("buildingName")
    private String buildingName;

    /**
     * Fax
     */
    @SerializedName("faxNumber")
    private String faxNumber;

    /**
     * Address1
     */
    @SerializedName("address1")
    private String address1;

    /**
     * Address2
     */
    @SerializedName("address2")
    private String address2;

    /**
     * Address3
     */
    @SerializedName("address3")
    private String address3;

    /**
     * Address4
     */
    @SerializedName("address4")
    private String address4;

    /**
     * Address5
     */
    @SerializedName("address5")
    private String address5;

    /**
     * City
     */
    @SerializedName("city")
    private String city;

    /**
     * Province
     */
    @SerializedName("province")
    private String province;
    
    /**
     * Postal Code
     */
    @SerializedName("postalCode")
    private String postalCode;
    
    /**
     * Default constructor with no parameters.
     */
    public GMShopAddress() {
    }

    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMShopAddress> CREATOR = new Parcelable.Creator() {
        // Android calls this to rebuild an address from a Parcel filled by writeToParcel.
        @Override
        public GMShopAddress createFromParcel(Parcel in) {
            // The work is left to the Parcel constructor, so this Creator and writeToParcel must
            // agree on the Bundle layout.
            return new GMShopAddress(in);
        }

        @Override
        public GMShopAddress[] newArray(int size) {
            // The array elements start as null; the caller fills them in.
            return new GMShopAddress[size];
        }
    };
    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMShopAddress(Parcel in) {
        // The class loader is passed so the Bundle can be unpacked in this class's context; the
        // read relies on writeToParcel having written exactly one Bundle to the Parcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Each key is the field's own name; a key that is missing from the Bundle gives null, so a
        // field left null on the writing side reads back as null.
        addressId = bundle.getString("addressId");
        name = bundle.getString("name");
        description = bundle.getString("description");
        phoneNumber = bundle.getString("phoneNumber");
        buildingName = bundle.getString("buildingName");
        faxNumber = bundle.getString("faxNumber");
        address1 = bundle.getString("address1");
        address2 = bundle.getString("address2");
        address3 = bundle.getString("address3");
        address4 = bundle.getString("address4");
        address5 = bundle.getString("address5");
        city = bundle.getString("city");
        province = bundle.getString("province");
        postalCode = bundle.getString("postalCode");
    }
    
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    /**
     * The five address lines are stored separately, each with its own JSON key and Bundle key, and
     * are never joined or split here.
     */
    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getAddress5() {
        return address5;
    }

    public void setAddress5(String address5) {
        this.address5 = address5;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public int describeContents() {
        // The Bundle holds only strings, so no special content such as a file descriptor is
        // reported.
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
        // A fresh Bundle is built on each call, so the object's later changes do not affect a
        // Parcel already written.
        Bundle bundle = new Bundle();
        // Null fields are put as null values and reach the Parcel constructor as null again.
        bundle.putString("addressId", addressId);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("buildingName", buildingName);
        bundle.putString("faxNumber", faxNumber);
        bundle.putString("address1", address1);
        bundle.putString("address2", address2);
        bundle.putString("address3", address3);
        bundle.putString("address4", address4);
        bundle.putString("address5", address5);
        bundle.putString("city", city);
        bundle.putString("province", province);
        bundle.putString("postalCode", postalCode);
        // The whole object goes in as a single Bundle entry, which is the only thing the Parcel
        // constructor reads back.
        dest.writeBundle(bundle);
    }
    
    /*
     * Overrides the equals method.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // The result stays false for null and for any object that is not a GMShopAddress or
        // subclass of it.
        boolean result = false;
        if (o != null) {
            // The same reference is equal without comparing any fields.
            if (o == this) {
                result = true;
            } else if (o instanceof GMShopAddress) {
                GMShopAddress that = (GMShopAddress)o;
                // The single & evaluates all fourteen comparisons even after one fails, and the
                // result is true only when every pair matches; for example, two addresses that
                // differ only in postalCode make the last term false and the whole result false.
                result = ModelUtils.objectsEqual(this.addressId, that.addressId)
                          & ModelUtils.objectsEqual(this.name, that.name)
                          & ModelUtils.objectsEqual(this.description, that.description)
                          & ModelUtils.objectsEqual(this.phoneNumber, that.phoneNumber)
                          & ModelUtils.objectsEqual(this.buildingName, that.buildingName)
                          & ModelUtils.objectsEqual(this.faxNumber, that.faxNumber)
                          & ModelUtils.objectsEqual(this.address1, that.address1)
                          & ModelUtils.objectsEqual(this.address2, that.address2)
                          & ModelUtils.objectsEqual(this.address3, that.address3)
                          & ModelUtils.objectsEqual(this.address4, that.address4)
                          & ModelUtils.objectsEqual(this.address5, that.address5)
                          & ModelUtils.objectsEqual(this.city, that.city)
                          & ModelUtils.objectsEqual(this.province, that.province)
                          & ModelUtils.objectsEqual(this.postalCode, that.postalCode);
            }
        }
        
        // The single return point reports whichever case above set the result.
        return result;
    }
}
