/*
 * Stands for a time zone's daylight saving rule. As a field-less Parcelable it writes nothing to
 * the parcel, and its Creator returns a new empty object without reading, so the two sides never
 * disagree about the parcel's layout.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daylight saving time rule of a time zone, read by Gson from "daylightSavingTime".
 */
public class GMDaylightSavingTime implements Parcelable {

    public GMDaylightSavingTime() {
    }

    public static final Parcelable.Creator<GMDaylightSavingTime> CREATOR = new Parcelable.Creator<GMDaylightSavingTime>() {
        @Override
        public GMDaylightSavingTime createFromParcel(Parcel in) {
            return new GMDaylightSavingTime();
        }

        @Override
        public GMDaylightSavingTime[] newArray(int size) {
            return new GMDaylightSavingTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
