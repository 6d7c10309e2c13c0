/*
 * Stands for the shop of a shop-find result, as a Parcelable without fields. The parcel gets no
 * data, and createFromParcel builds a new empty object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop information of a shop-find result, read by Gson from "shop".
 */
public class GMShop implements Parcelable {

    public GMShop() {
    }

    public static final Parcelable.Creator<GMShop> CREATOR = new Parcelable.Creator<GMShop>() {
        @Override
        public GMShop createFromParcel(Parcel in) {
            return new GMShop();
        }

        @Override
        public GMShop[] newArray(int size) {
            return new GMShop[size];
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
