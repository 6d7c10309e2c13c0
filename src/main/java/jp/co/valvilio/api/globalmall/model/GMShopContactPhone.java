package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * When you get/find a shop, it returns this object within a record in `contactPhones` array.
 */
public class GMShopContactPhone implements Parcelable {

    /**
     * Shop Contact ID.
     */
    @SerializedName(value = "shopContactId")
    private String shopContactId;

    /**
     * Name of the contact person or business.
     */
    @SerializedName(value = "name")
    private String name;

    /**
     * Description of the shop contact.
     */
    @SerializedName(value = "description")
    private String description;

    /**
     * Phone number of the contact.
     */
    @SerializedName(value = "phoneNumber")
    private String phoneNumber;

    /**
     * Email address of the contact.
     */
    @SerializedName(value = "emailAddress")
    private String emailAddress;


    /**
     * No-argument constructor, left empty so a JSON mapper such as Gson can build the object and
     * fill the annotated fields.
     */
    public GMShopContactPhone() {
    }

    /**
     * Reads one Bundle written by writeToParcel; keys must match those put there, and a key that
     * is absent gives a null field.
     */
    public GMShopContactPhone(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.shopContactId = bundle.getString("shopContactId");
        this.name = bundle.getString("name");
        this.description = bundle.getString("description");
        this.phoneNumber = bundle.getString("phoneNumber");
        this.emailAddress = bundle.getString("emailAddress");
    }

    /**
     * Get Phone number of the contact.
     *
     * @return the Phone number of the contact.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Get Email address of the contact.
     *
     * @return the Email address of the contact.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Get Name of the contact person or business.
     *
     * @return the Name of the contact person or business.
     */
    public String getName() { return name; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go through a Bundle keyed by name rather than being written in sequence, so read
        // order need not mirror write order.
        Bundle bundle = new Bundle();
        bundle.putString("shopContactId", this.shopContactId);
        bundle.putString("name", this.name);
        bundle.putString("description", this.description);
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("emailAddress", this.emailAddress);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof GMShopContactPhone)) return false;
        GMShopContactPhone that = (GMShopContactPhone)obj;
        // Non-short-circuit & evaluates every comparison; the result is true only when all five
        // fields match, with null matching only null as ModelUtils decides.
        return  ModelUtils.objectsEqual(this.shopContactId, that.shopContactId) &
                ModelUtils.objectsEqual(this.name, that.name) &
                ModelUtils.objectsEqual(this.description, that.description) &
                ModelUtils.objectsEqual(this.phoneNumber, that.phoneNumber) &
                ModelUtils.objectsEqual(this.emailAddress, that.emailAddress);
    }

    /**
     * Required by Parcelable; the Android framework looks up this static field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator<GMShopContactPhone> CREATOR = new Parcelable.Creator<GMShopContactPhone>() {
        @Override
        public GMShopContactPhone createFromParcel(Parcel source) {
            return new GMShopContactPhone(source);
        }

        @Override
        public GMShopContactPhone[] newArray(int size) {
            return new GMShopContactPhone[size];
        }
    };
}
