/*
 * Stands for a restriction's script component. It has no fields, so writeToParcel writes nothing
 * and the Creator builds a fresh empty instance without reading the parcel, which keeps both sides
 * in step.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A script component of a restriction, read by Gson from "components".
 */
public class GMComponent implements Parcelable {

    public GMComponent() {
    }

    public static final Parcelable.Creator<GMComponent> CREATOR = new Parcelable.Creator<GMComponent>() {
        @Override
        public GMComponent createFromParcel(Parcel in) {
            return new GMComponent();
        }

        @Override
        public GMComponent[] newArray(int size) {
            return new GMComponent[size];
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
