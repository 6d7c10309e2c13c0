/*
 * Describes a time zone as a name, an id, an offset string, a nested daylight-saving record and a
 * serialized form. Gson maps JSON into the fields, and a Bundle carries them through a Parcel.
 * writeToParcel and the Parcel constructor share five keys that must stay identical. equals
 * compares two instances by their Gson JSON text, so the nested GMDaylightSavingTime is compared
 * through its own serialized fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMTimeZone implements Parcelable {
    public GMTimeZone() {}

    public GMTimeZone(Parcel in) {
        // The class loader is needed so the Bundle can recreate the nested GMDaylightSavingTime
        // Parcelable.
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.name = data.getString("name");
        this.timeZoneId = data.getString("timeZoneId");
        this.offset = data.getString("offset");
        this.daylightSavingTime =
                (GMDaylightSavingTime) data.getParcelable("daylightSavingTime");
        // The serialized value uses its JSON name "timeZoneSerializedValue" as the Bundle key, not
        // the field name, on both the read and the write side.
        this.serializedTimeZone = data.getString("timeZoneSerializedValue");
    }

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "timeZoneId")
    private String timeZoneId;

    @SerializedName(value = "offset")
    private String offset;

    @SerializedName(value = "daylightSavingTime")
    private GMDaylightSavingTime daylightSavingTime;

    @SerializedName(value = "timeZoneSerializedValue")
    private String serializedTimeZone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public GMDaylightSavingTime getDaylightSavingTime() {
        return daylightSavingTime;
    }

    public void setDaylightSavingTime(GMDaylightSavingTime daylightSavingTime) {
        this.daylightSavingTime = daylightSavingTime;
    }

    public String getSerializedTimeZone() {
        return serializedTimeZone;
    }

    public void setSerializedTimeZone(String serializedTimeZone) {
        this.serializedTimeZone = serializedTimeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (o instanceof GMTimeZone) {
            GMTimeZone timeZone = (GMTimeZone) o;
            // Compare using JSON.
            Gson gson = new Gson();
            // Gson writes fields in declaration order for both objects, so equal values give equal
            // strings. Null fields are dropped, so two instances with every field null both become
            // "{}" and compare equal.
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(timeZone, GMTimeZone.class).toString());
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("name", this.name);
        data.putString("timeZoneId", this.timeZoneId);
        data.putString("offset", this.offset);
        data.putParcelable("daylightSavingTime", this.daylightSavingTime);
        data.putString("timeZoneSerializedValue", this.serializedTimeZone);
        dest.writeBundle(data);
    }

    public static final Creator<GMTimeZone> CREATOR = new Creator<GMTimeZone>() {
        @Override
        public GMTimeZone createFromParcel(Parcel parcel) {
            return new GMTimeZone(parcel);
        }

        @Override
        public GMTimeZone[] newArray(int size) {
            return new GMTimeZone[size];
        }
    };
}
