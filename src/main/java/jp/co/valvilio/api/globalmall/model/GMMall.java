/*
 * Holds a mall's id, a map of names, a flag image URL and an array of default countries, all
 * filled by Gson from the annotated JSON keys. Parceling writes them into a Bundle, with the names
 * map carried as a Serializable. Two instances are equal when their Gson JSON renderings match.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class GMMall implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private Map<String, String> names;

    @SerializedName("flagUrl")
    private String flagUrl;

    @SerializedName("defaultedCountries")
    private String[] defaultedCountries;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getNames() {
        return names;
    }

    public void setNames(Map<String, String> names) {
        this.names = names;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String[] getDefaultedCountries() {
        return defaultedCountries;
    }

    public void setDefaultedCountries(String[] defaultedCountries) {
        this.defaultedCountries = defaultedCountries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();

        bundle.putString("id", id);
        // The cast works only for map implementations that are Serializable, and any other throws
        // ClassCastException. A null map is stored as null.
        bundle.putSerializable("name", (Serializable) names);
        bundle.putString("flagUrl", flagUrl);
        bundle.putStringArray("defaultedCountries", defaultedCountries);

        dest.writeBundle(bundle);
    }

    /**
     * Lets callers build an empty mall, with every field null, and fill it through the setters.
     */
    public GMMall() { }

    public GMMall(Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        id = bundle.getString("id");
        //noinspection unchecked
        names = (Map<String, String>) bundle.getSerializable("name");
        flagUrl = bundle.getString("flagUrl");
        defaultedCountries = bundle.getStringArray("defaultedCountries");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMMall) {
            final GMMall mall = (GMMall) obj;
            final Gson gson = new Gson();
            // The JSON text includes the names map and the defaultedCountries array element by
            // element, so arrays holding the same countries in a different order are unequal.
            return gson.toJsonTree(this).toString().equals(gson.toJsonTree(mall, GMMall.class).toString());
        }
        return false;
    }

    /**
     * The Android framework uses this factory to rebuild malls and mall arrays from a Parcel.
     */
    public static final Creator<GMMall> CREATOR = new Creator<GMMall>() {
        @Override
        public GMMall createFromParcel(Parcel source) {
            return new GMMall(source);
        }

        @Override
        public GMMall[] newArray(int size) {
            return new GMMall[size];
        }
    };

}
