/*
 * Describes one home-screen section: a Type that Gson picks from the JSON codes "1" to "5", a
 * title, and an array of GMHomeScreenSectionItem. It parcels as one Bundle, with the type stored
 * as a Serializable enum and the items as a Parcelable array.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Represent one section in the Homescreen
 */
public class Section implements Parcelable {
    public enum Type {
        @SerializedName("1")
        PROMO_BANNERS,
        @SerializedName("2")
        FEATURED_SHOPS,
        @SerializedName("3")
        PROMOTED_CATEGORIES,
        @SerializedName("4")
        BEST_SELLERS,
        @SerializedName("5")
        TRENDING_KEYWORDS
    }

    @SerializedName("type")
    Type type;
    @SerializedName("title")
    String title;
    @SerializedName("items")
    GMHomeScreenSectionItem[] items;



    public Section(Parcel parcel) {
        // The class loader is passed so that the nested items can be unparceled.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        // Java enums are Serializable, so the type round-trips as its constant; a null type comes
        // back as null.
        this.type = (Type) bundle.getSerializable("type");
        // getParcelableArray returns a Parcelable[], which cannot be cast to
        // GMHomeScreenSectionItem[]. The element class is handed to ModelUtils.copyParcelableArray
        // to get the typed array this field needs.
        this.items = ModelUtils.copyParcelableArray(GMHomeScreenSectionItem.class, bundle.getParcelableArray("items"));
        this.title = bundle.getString("title");
    }

    public GMHomeScreenSectionItem[] getItems() {
        return items;
    }

    public void setItems(GMHomeScreenSectionItem[] items) {
        this.items = items;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {

        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("title", title);
        // The items go in as a Parcelable array, which the constructor converts back into a typed
        // array.
        bundle.putParcelableArray("items", items);

        dest.writeBundle(bundle);

    }


}
