/*
 * Records one system a member is registered in, with its registration and update timestamps as
 * strings; GMUserMemberGetResult keeps a list of these. It parcels as one Bundle keyed by the
 * three JSON names, so the reader and the writer must use the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMUserRegisteredSystems implements Parcelable {
    @SerializedName("system_id")
    private String systemId;
    @SerializedName("updated_datetime")
    private String updatedDateTime;
    @SerializedName("registered_datetime")
    private String registeredDateTime;

    /**
     * Reads the Bundle from writeToParcel in a different order from the one it was written in;
     * this works because the values are keyed by name. An absent key reads back as null.
     */
    public GMUserRegisteredSystems(Parcel parcel) {
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        this.updatedDateTime = bundle.getString("updated_datetime");
        this.registeredDateTime = bundle.getString("registered_datetime");
        this.systemId = bundle.getString("system_id");
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * getParcelableArrayList in GMUserMemberGetResult relies on this to rebuild each element of
     * the registered systems list.
     */
    public static final Parcelable.Creator<GMUserRegisteredSystems> CREATOR = new Parcelable.Creator<GMUserRegisteredSystems>() {

        @Override
        public GMUserRegisteredSystems createFromParcel(Parcel source) {
            return new GMUserRegisteredSystems(source);
        }

        @Override
        public GMUserRegisteredSystems[] newArray(int size) {
            return new GMUserRegisteredSystems[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each of the three values goes in under its JSON key, the same keys the constructor reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putString("updated_datetime", updatedDateTime);
        bundle.putString("registered_datetime", registeredDateTime);
        bundle.putString("system_id", systemId);
        dest.writeBundle(bundle);
    }

}
