/*
 * Stands for one entry of a home-screen section. With no fields, writeToParcel adds nothing and
 * createFromParcel makes a new empty object without consuming parcel data, so neighbouring values
 * in the same parcel are still read at the right place.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a home-screen section, read by Gson from the section's items.
 */
public class GMHomeScreenSectionItem implements Parcelable {

    public GMHomeScreenSectionItem() {
    }

    public static final Parcelable.Creator<GMHomeScreenSectionItem> CREATOR = new Parcelable.Creator<GMHomeScreenSectionItem>() {
        @Override
        public GMHomeScreenSectionItem createFromParcel(Parcel in) {
            return new GMHomeScreenSectionItem();
        }

        @Override
        public GMHomeScreenSectionItem[] newArray(int size) {
            return new GMHomeScreenSectionItem[size];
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
