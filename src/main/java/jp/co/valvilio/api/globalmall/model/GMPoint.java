/*
 * Stands for a mall's point settings. Parceling writes no data and restoring creates a new empty
 * object, so an instance passes through a Bundle or Intent with no state to keep.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Point settings of a mall, read by Gson from the mall configuration's "point".
 */
public class GMPoint implements Parcelable {

    public GMPoint() {
    }

    public static final Parcelable.Creator<GMPoint> CREATOR = new Parcelable.Creator<GMPoint>() {
        @Override
        public GMPoint createFromParcel(Parcel in) {
            return new GMPoint();
        }

        @Override
        public GMPoint[] newArray(int size) {
            return new GMPoint[size];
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
