/*
 * Stands for an item in a shop cart as a Parcelable with no state. Nothing is written to the
 * parcel, and reading back yields a fresh empty GMItem.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item in a shop cart, read by Gson from the cart's "items".
 */
public class GMItem implements Parcelable {

    public GMItem() {
    }

    public static final Parcelable.Creator<GMItem> CREATOR = new Parcelable.Creator<GMItem>() {
        @Override
        public GMItem createFromParcel(Parcel in) {
            return new GMItem();
        }

        @Override
        public GMItem[] newArray(int size) {
            return new GMItem[size];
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
