/*
 * Stands for a rate schedule's shipping destination. It holds no fields, so parceling writes no
 * bytes and unparceling returns a new empty instance. Arrays made by newArray start with every
 * slot null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping destination of a rate schedule, read by Gson from "destinations".
 */
public class GMDestination implements Parcelable {

    public GMDestination() {
    }

    public static final Parcelable.Creator<GMDestination> CREATOR = new Parcelable.Creator<GMDestination>() {
        @Override
        public GMDestination createFromParcel(Parcel in) {
            return new GMDestination();
        }

        @Override
        public GMDestination[] newArray(int size) {
            return new GMDestination[size];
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
