/*
 * Carries an app name, a revision string and an array of malls, filled by Gson from JSON and
 * passed between Android components as a Parcelable Bundle. The Parcel constructor reads back the
 * keys that writeToParcel writes. equals compares two instances by their Gson JSON text rather
 * than field by field, so the nested malls take part through their own serialized fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The response object which contains the supported malls that you can access.
 */
public class GMSupportedMalls implements Parcelable {
    public GMSupportedMalls() {
    }

    public GMSupportedMalls(Parcel in) {
        // Loading with this class's loader lets the Bundle rebuild the nested GMMall entries.
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.app = data.getString("app");
        this.revisionNo = data.getString("revision");
        // getParcelableArray returns a Parcelable[], which cannot be assigned to the GMMall[]
        // field, so the helper is used to give an array of the field's type.
        this.malls = ModelUtils.copyParcelableArray(GMMall.class, data.getParcelableArray("malls"));
    }

    @SerializedName(value = "app")
    private String app;

    @SerializedName(value = "revision")
    private String revisionNo;

    @SerializedName(value = "malls")
    private GMMall[] malls;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getRevisionNo() {
        return revisionNo;
    }

    public void setRevisionNo(String revisionNo) {
        this.revisionNo = revisionNo;
    }

    public GMMall[] getMalls() {
        return malls;
    }

    public void setMalls(GMMall[] shops) {
        this.malls = shops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("app", this.app);
        data.putString("revision", this.revisionNo);
        // revisionNo travels under the key "revision", matching its JSON name, and the constructor
        // must read that same key.
        data.putParcelableArray("malls", this.malls);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (o instanceof GMSupportedMalls) {
            // Convert to JSON and compare.
            GMSupportedMalls supportedMalls = (GMSupportedMalls) o;
            Gson gson = new Gson();
            // Both sides serialize the same class, so fields appear in the same order and equal
            // content gives equal strings. Gson leaves out null fields by default, so a null malls
            // array and an empty one differ: the second adds "malls":[] and equals returns false.
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(supportedMalls, GMSupportedMalls.class).toString());
        }

        return false;
    }

    public static final Parcelable.Creator<GMSupportedMalls> CREATOR =
            new Parcelable.Creator<GMSupportedMalls>() {

                @Override
                public GMSupportedMalls createFromParcel(Parcel parcel) {
                    return new GMSupportedMalls(parcel);
                }

                @Override
                public GMSupportedMalls[] newArray(int size) {
                    return new GMSupportedMalls[size];
                }

            };
}
