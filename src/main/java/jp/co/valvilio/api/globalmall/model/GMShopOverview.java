/*
 * Carries a single shop display flag, whether the company name is shown, filled by Gson from
 * "showCompanyName" or by its setter. The flag travels between Android components inside a Bundle:
 * writeToParcel stores it and the Parcel constructor, invoked through CREATOR, reads it under the
 * same key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopOverview implements Parcelable{
    /** Flag to indicate if to show company name */
    @SerializedName("showCompanyName")
    private boolean showCompanyName;

    public GMShopOverview() { }

    /**
     * Set the flag to show company name
     * @param showCompanyName flag
     */
    public void setShowCompanyName(boolean showCompanyName) { this.showCompanyName = showCompanyName; }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCompanyName", showCompanyName);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopOverview> CREATOR = new Parcelable.Creator<GMShopOverview>() {
        @Override
        public GMShopOverview createFromParcel(Parcel source) {
            return new GMShopOverview(source);
        }

        @Override
        public GMShopOverview[] newArray(int size) {
            return new GMShopOverview[size];
        }
    };

    public GMShopOverview(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());

        // getBoolean yields false when the key is absent, matching the default of a freshly built
        // instance.
        showCompanyName = bundle.getBoolean("showCompanyName");
    }
}
