/*
 * Models a shop's main image as a URL string and a MultiLang counterpart, deserialized by Gson and
 * exposed only through getters. Parceling wraps both values in a single Bundle keyed by field
 * name, so writeToParcel and the Parcel constructor, which CREATOR calls, must use the same two
 * keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopMainImage implements Parcelable{
    /**
     * Image url
     */
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Image url MultiLang
     */
    @SerializedName("imageUrlMultiLang")
    private MultiLang imageUrlMultiLang;

    public GMShopMainImage() { }

    /**
     * Return the image url
     *
     * @return image url
     */
    public String getImageUrl() { return imageUrl; }

    /**
     * Return the image url MultiLang
     *
     * @return image url multilang object
     */
    public MultiLang getImageUrlMultiLang() { return imageUrlMultiLang; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putParcelable("imageUrlMultiLang",imageUrlMultiLang);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopMainImage> CREATOR = new Parcelable.Creator<GMShopMainImage>() {
        @Override
        public GMShopMainImage createFromParcel(Parcel source) {
            return new GMShopMainImage(source);
        }

        @Override
        public GMShopMainImage[] newArray(int size) {
            return new GMShopMainImage[size];
        }
    };

    public GMShopMainImage(Parcel source) {
        // The class loader is needed for the Bundle to unmarshal the MultiLang Parcelable stored
        // under "imageUrlMultiLang".
        Bundle bundle = source.readBundle(getClass().getClassLoader());

        imageUrl= bundle.getString("imageUrl");
        // If the key is missing, getParcelable returns null, leaving the field as unset as after
        // the no-arg constructor.
        imageUrlMultiLang = bundle.getParcelable("imageUrlMultiLang");
    }
}
