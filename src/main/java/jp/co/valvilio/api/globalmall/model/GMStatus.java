/*
 * Holds a shop status record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. The ShopStatus annotations map the JSON labels to enum constants.
 * writeToParcel and the Parcel constructor move the same three fields through a Bundle under fixed
 * keys, so the two sides must keep those keys in step. equals compares all three fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMStatus implements Parcelable {
    /**
     * Each constant's annotation gives the JSON text Gson matches. For example, "Suspended (by
     * Merchant)" reads as SUSPENDED_BY_MERCHANT, and text that matches no label leaves the field
     * null.
     */
    public static enum ShopStatus {
        @SerializedName(value = "Setup") SETUP,
        @SerializedName(value = "Staging") STAGING,
        @SerializedName(value = "Live") LIVE,
        @SerializedName(value = "Suspended (by Merchant)") SUSPENDED_BY_MERCHANT,
        @SerializedName(value = "Suspended (by Rakuten)") SUSPENDED_BY_RAKUTEN,
        @SerializedName(value = "Closed") CLOSED,
        @SerializedName(value = "Deleted") DELETED,
    }

    @SerializedName(value = "statusId")
    private String statusId;

    @SerializedName(value = "name")
    private ShopStatus statusName;

    @SerializedName(value = "lastModifiedTime")
    private String lastModifiedTime;

    public GMStatus() {}

    public GMStatus(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.statusId = data.getString("statusId");
        // The name is only written when it is set.
        String name = data.getString("name");
        if (name != null) {
            // valueOf expects the Java constant name that writeToParcel stored, such as "LIVE",
            // not the JSON label "Live"; any other string throws IllegalArgumentException.
            this.statusName = ShopStatus.valueOf(name);
        }
        this.lastModifiedTime = data.getString("lastModifiedTime");
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public ShopStatus getStatusName() {
        return statusName;
    }

    public void setStatusName(ShopStatus statusName) {
        this.statusName = statusName;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putString("statusId", this.statusId);
        if (this.statusName != null) {
            // Stores name() rather than the JSON label so that valueOf in the Parcel constructor
            // can rebuild the same constant.
            data.putString("name", this.statusName.name());
        }
        data.putString("lastModifiedTime", this.lastModifiedTime);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (o instanceof GMStatus) {
            GMStatus status = (GMStatus) o;
            // The non-short-circuit & evaluates all three comparisons, and the result is true only
            // when every pair matches.
            return ModelUtils.objectsEqual(statusId, status.statusId) &
                    ModelUtils.objectsEqual(statusName, status.statusName) &
                    ModelUtils.objectsEqual(lastModifiedTime, status.getLastModifiedTime());
        }
        return false;
    }

    public static final Creator<GMStatus> CREATOR =
            new Creator<GMStatus>() {
                @Override
                public GMStatus createFromParcel(Parcel parcel) {
                    return new GMStatus(parcel);
                }

                @Override
                public GMStatus[] newArray(int size) {
                    return new GMStatus[size];
                }

            };
}
