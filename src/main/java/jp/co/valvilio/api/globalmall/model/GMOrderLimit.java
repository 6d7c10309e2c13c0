/*
 * Stands for a mall's order limits. It carries no fields, so writeToParcel is empty and the
 * Creator makes a new instance without reading. describeContents returns 0 because no file
 * descriptors are involved.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order limits of a mall, read by Gson from the mall configuration's "order".
 */
public class GMOrderLimit implements Parcelable {

    public GMOrderLimit() {
    }

    public static final Parcelable.Creator<GMOrderLimit> CREATOR = new Parcelable.Creator<GMOrderLimit>() {
        @Override
        public GMOrderLimit createFromParcel(Parcel in) {
            return new GMOrderLimit();
        }

        @Override
        public GMOrderLimit[] newArray(int size) {
            return new GMOrderLimit[size];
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
