/*
 * Holds the mall language settings that Gson reads from JSON, where the "mall" key maps to one
 * nested GMAvailableLanguageMall. The same object can be carried across Android Parcels.
 * writeToParcel wraps the nested object in a Bundle under the same "mall" key that the Parcel
 * constructor reads back, so the two must keep that key in step. Two instances are judged equal by
 * comparing their Gson JSON renderings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * PoJo to represent available languages.
 * 
 */
public class GMAvailableLanguage implements Parcelable {
    
    @SerializedName("mall")
    private GMAvailableLanguageMall languageMall;

    /**
     * Get the mall language
     * @return
     */
    public GMAvailableLanguageMall getLanguageMall() {
        return languageMall;
    }
    
    /**
     * Set the mall language
     * @param languageMall
     */
    public void setLanguageMall(final GMAvailableLanguageMall languageMall) {
        this.languageMall = languageMall;
    }
    
    public int describeContents() {
        return 0;
    }

    /**
     * The Bundle key is what ties the write to the read. Renaming "mall" here without changing the
     * Parcel constructor leaves languageMall null after a round trip.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putParcelable("mall", this.languageMall);
        out.writeBundle(bundle);
    }

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMAvailableLanguage> CREATOR = new Parcelable.Creator<GMAvailableLanguage>() {
        public GMAvailableLanguage createFromParcel(final Parcel in) {
            return new GMAvailableLanguage(in);
        }

        public GMAvailableLanguage[] newArray(final int size) {
            return new GMAvailableLanguage[size];
        }
    };
    
    /**
     * Constructor for parcelable
     * @param in
     */
    public GMAvailableLanguage(final Parcel in) {
        // The class loader lets the Bundle rebuild the nested GMAvailableLanguageMall. If the
        // "mall" entry is missing, getParcelable yields null rather than failing.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.languageMall = bundle.getParcelable("mall");
    }
    
    public GMAvailableLanguage() {
    }
    
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof GMAvailableLanguage) {
                final GMAvailableLanguage models = (GMAvailableLanguage) obj;
                final Gson gson = new Gson();
                // Both sides are serialized by Gson and the text is compared. Two instances are
                // equal when their languageMall fields give the same JSON, including when both are
                // null.
                result = gson.toJsonTree(this).toString().equals(gson.toJsonTree(models, GMAvailableLanguage.class).toString());
            }
        } else {
            result = false;
        }
        return result;
    }
}
