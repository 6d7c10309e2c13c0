/*
 * Carries the list of languages a mall offers plus its default language, which Gson fills from the
 * "all" and "default" JSON keys. The same two keys serve as Bundle keys when the object is written
 * to a Parcel and read back. GMAvailableLanguage nests an instance of it under "mall". Equality
 * compares the Gson JSON text of both objects, so the array is compared element by element through
 * its serialized form.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * PoJo to represent mall details available languages
 * 
 */
public class GMAvailableLanguageMall implements Parcelable {

    @SerializedName("all")
    private String[] allAvailableLanguages;
    
    @SerializedName("default")
    private String defaultLanguage;

    /**
     * Get all available languages
     * @return String[]
     */
    public String[] getAllAvailableLanguages() {
        return allAvailableLanguages;
    }
    
    /**
     * Set all the available languages
     * @param allAvailableLanguages
     */
    public void setAllAvailableLanguages(final String[] allAvailableLanguages) {
        this.allAvailableLanguages = allAvailableLanguages;
    }

    /**
     * Get the default language
     * @return
     */
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * Set the default language
     * @param defaultLanguage
     */
    public void setDefaultLanguage(final String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
    
    public int describeContents() {
        return 0;
    }

    /**
     * Writes into a Bundle keyed like the JSON. The Parcel constructor must read the same two
     * keys, or that field comes back null.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // Write bundle
        final Bundle bundle = new Bundle();
        bundle.putStringArray("all", this.allAvailableLanguages);
        bundle.putString("default", this.defaultLanguage);
        out.writeBundle(bundle);
    }
    
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GMAvailableLanguageMall> CREATOR = new Parcelable.Creator<GMAvailableLanguageMall>() {
        public GMAvailableLanguageMall createFromParcel(final Parcel in) {
            return new GMAvailableLanguageMall(in);
        }

        public GMAvailableLanguageMall[] newArray(final int size) {
            return new GMAvailableLanguageMall[size];
        }
    };

    public GMAvailableLanguageMall() {
    }

    /**
     * Constructor for parcelable
     * @param in
     */
    public GMAvailableLanguageMall(final Parcel in) {
        // Reads the one Bundle written by writeToParcel. A field that was null before parceling,
        // or whose key is absent, comes back as null.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.allAvailableLanguages = bundle.getStringArray("all");
        this.defaultLanguage = bundle.getString("default");
    }
    
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof GMAvailableLanguageMall) {
                final GMAvailableLanguageMall models = (GMAvailableLanguageMall) obj;
                final Gson gson = new Gson();
                // Both sides are rendered from the same class, so their JSON field order matches.
                // Equal arrays and default strings therefore give identical text. The array keeps
                // its order, so for example ["en","ja"] is not equal to ["ja","en"].
                result = gson.toJsonTree(this).toString().equals(gson.toJsonTree(models, GMAvailableLanguageMall.class).toString());
            }
        } else {
            result = false;
        }
        return result;
    }
    
}
