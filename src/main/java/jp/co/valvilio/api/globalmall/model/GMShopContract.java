/*
 * Holds a shop contract's name, fee percentage, item and storage limits and first live time, all
 * as strings, as Gson fills them from the JSON keys named in each field's annotation. The same
 * values cross Android process boundaries by being packed into one Bundle under those key names in
 * writeToParcel and read back by the Parcel constructor, which CREATOR calls. Equality compares
 * all five fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * When you get/find a shop, it returns this object within a record in `contract`.
 */
public class GMShopContract implements Parcelable {

    /**
     * The shop contract name
     */
    @SerializedName(value = "name")
    private String name;

    /**
     * The shop commission percentage
     */
    @SerializedName(value = "feePercent")
    private String feePercent;

    /**
     * The shop contract maximum item count
     */
    @SerializedName(value = "maxItemCount")
    private String maxItemCount;

    /**
     * The shop contract maximum data storage
     */
    @SerializedName(value = "maxStorageDb")
    private String maxStorageDb;

    /**
     * When the shop became first live
     */
    @SerializedName(value = "liveStartTime")
    private String liveStartTime;


    /**
     * Gson can use this no-argument constructor when building an instance from JSON; every field
     * stays null until set.
     */
    public GMShopContract() {
    }

    public GMShopContract(Parcel in) {
        // Keys read here must match those written in writeToParcel; a key missing from the bundle
        // leaves that field null.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.name = bundle.getString("name");
        this.feePercent = bundle.getString("feePercent");
        this.maxItemCount = bundle.getString("maxItemCount");
        this.maxStorageDb = bundle.getString("maxStorageDb");
        this.liveStartTime = bundle.getString("liveStartTime");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are stored by key in one Bundle, so the reading side does not depend on write
        // order.
        Bundle bundle = new Bundle();
        bundle.putString("name", this.name);
        bundle.putString("feePercent", this.feePercent);
        bundle.putString("maxItemCount", this.maxItemCount);
        bundle.putString("maxStorageDb", this.maxStorageDb);
        bundle.putString("liveStartTime", this.liveStartTime);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof GMShopContract)) return false;
        GMShopContract that = (GMShopContract)obj;
        // The non-short-circuit & runs all five comparisons; the result is true only if each field
        // matches.
        return  ModelUtils.objectsEqual(this.name, that.name) &
                ModelUtils.objectsEqual(this.feePercent, that.feePercent) &
                ModelUtils.objectsEqual(this.maxItemCount, that.maxItemCount) &
                ModelUtils.objectsEqual(this.maxStorageDb, that.maxStorageDb) &
                ModelUtils.objectsEqual(this.liveStartTime, that.liveStartTime);
    }

    /**
     * Android calls this creator to rebuild an instance from a Parcel, passing it straight to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopContract> CREATOR = new Parcelable.Creator<GMShopContract>() {
        @Override
        public GMShopContract createFromParcel(Parcel source) {
            return new GMShopContract(source);
        }

        @Override
        public GMShopContract[] newArray(int size) {
            return new GMShopContract[size];
        }
    };
}
