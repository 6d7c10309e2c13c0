/*
 * Parcels carry no data: writeToParcel writes nothing and createFromParcel returns a new empty
 * instance, so both sides stay in step.
 */
package jp.co.valvilio.api.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hotel of the hotel ranking, read by Gson from "hotelRankInfo".
 */
public class TravelRankHotel implements Parcelable {

    public TravelRankHotel() {
    }

    public static final Parcelable.Creator<TravelRankHotel> CREATOR = new Parcelable.Creator<TravelRankHotel>() {
        @Override
        public TravelRankHotel createFromParcel(Parcel parcel) {
            // Reads nothing from the Parcel, which matches the empty writeToParcel.
            return new TravelRankHotel();
        }

        @Override
        public TravelRankHotel[] newArray(int size) {
            return new TravelRankHotel[size];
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
