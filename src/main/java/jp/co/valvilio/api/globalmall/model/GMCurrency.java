/*
 * Stands for a mall's currency settings as a Parcelable with no fields. Writing to a parcel adds
 * no data, and restoring just creates a new empty instance, so a round trip gives back an
 * equivalent object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Currency settings of a mall, read by Gson from the mall configuration's "currency".
 */
public class GMCurrency implements Parcelable {

    public GMCurrency() {
    }

    public static final Parcelable.Creator<GMCurrency> CREATOR = new Parcelable.Creator<GMCurrency>() {
        @Override
        public GMCurrency createFromParcel(Parcel in) {
            return new GMCurrency();
        }

        @Override
        public GMCurrency[] newArray(int size) {
            return new GMCurrency[size];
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
