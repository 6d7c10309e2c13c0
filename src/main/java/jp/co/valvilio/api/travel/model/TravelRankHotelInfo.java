/*
 * Holds one hotel ranking, with its genre, title, hotel list and build date, filled by Gson under
 * the JSON names shown in the annotations. It is passed between Android components as a
 * Parcelable. writeToParcel packs every field into a single Bundle under fixed keys, and the
 * Parcel constructor reads them back, so the two must keep the same keys.
 */
package jp.co.valvilio.api.travel.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Contains hotel-rank ranking data.
 */
public class TravelRankHotelInfo implements Parcelable {

    Genre genre;

    String title;

    @SerializedName("hotelRankInfo")
    ArrayList<TravelRankHotel> hotels;

    @SerializedName("lastBuildDate")
    Date publishDate;

    public TravelRankHotelInfo() {
    }

    public TravelRankHotelInfo(Parcel in) {
        // The class loader lets the Bundle rebuild the TravelRankHotel items when the hotels list
        // is read.
        Bundle b = in.readBundle(getClass().getClassLoader());
        // The genre is stored by constant name; a missing or unmatched name makes valueOf throw.
        this.genre = Genre.valueOf(b.getString("genre"));
        this.title = b.getString("title");
        this.hotels = b.getParcelableArrayList("hotels");
        // The date travels as epoch milliseconds, and a missing key reads 0, giving the epoch
        // rather than null.
        this.publishDate = new Date(b.getLong("publishDate"));
    }

    public static final Parcelable.Creator<TravelRankHotelInfo> CREATOR = new Parcelable.Creator<TravelRankHotelInfo>() {
        @Override
        public final TravelRankHotelInfo createFromParcel(Parcel parcel) {
            return new TravelRankHotelInfo(parcel);
        }

        @Override
        public final TravelRankHotelInfo[] newArray(int size) {
            return new TravelRankHotelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // genre and publishDate must be non-null here, or writing throws NullPointerException.
        b.putString("genre", genre.name());
        b.putString("title", title);
        b.putParcelableArrayList("hotels", hotels);
        b.putLong("publishDate", publishDate.getTime());
        dest.writeBundle(b);
    }

    /**
     * Valid hotel-rank genre values.
     */
    public enum Genre {
        /**
         * SerializedName maps the lowercase JSON values onto the constants, and id holds the same
         * string.
         */
        @SerializedName("all") ALL("all"),
        @SerializedName("onsen") ONSEN("onsen"),
        @SerializedName("premium") PREMIUM("premium");

        public final String id;

        Genre(String id) {
            this.id = id;
        }
    }

    public Genre getGenre() {
        return genre;
    }

    public String getTitle() {
        return title;
    }

    public List<TravelRankHotel> getHotels() {
        // Returns a read-only view, which throws NullPointerException if hotels was never set.
        return Collections.unmodifiableList(hotels);
    }

    public Date getPublishDate() {
        return publishDate;
    }
}
