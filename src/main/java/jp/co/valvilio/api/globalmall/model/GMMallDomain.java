/*
 * Holds a mall's domain settings from JSON: a domain string, a secure string and an array of
 * optional language codes. It travels through a parcel as one Bundle keyed by the JSON names and
 * defines equality by comparing Gson JSON text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This is used to define configuration of the Mall
 */
public class GMMallDomain implements Parcelable {

    @SerializedName("domain")
    private String domain;

    @SerializedName("secure")
    private String secure;

    /**
     * This is kept as String[] because Bundle.putStringArray and getStringArray work with plain
     * arrays.
     */
    @SerializedName("optionalLanguageCodes")
    private String[] optionalLanguageCodes;

    public GMMallDomain() {

    }

    public GMMallDomain(Parcel in){
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        domain = bundle.getString("domain");
        secure = bundle.getString("secure");
        // getStringArray returns null when the key is missing or when null was stored.
        optionalLanguageCodes = bundle.getStringArray("optionalLanguageCodes");
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    /**
     * Returns the array itself rather than a copy, so writing into it changes this object.
     */
    public String[] getOptionalLanguageCodes() {
        return optionalLanguageCodes;
    }

    public void setOptionalLanguageCodes(String[] optionalLanguageCodes) {
        this.optionalLanguageCodes = optionalLanguageCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality goes through Gson JSON, so two domains whose arrays hold the same codes in the same
     * order are equal even though the arrays are different objects. The same codes in a different
     * order, such as ["en","ja"] against ["ja","en"], are not equal.
     */
    @Override
    public boolean equals(Object o){
        if (o == null)
            return false;
        if (o == this)
            return true;

        if (!(o instanceof GMMallDomain))
            return false;

        GMMallDomain obj = (GMMallDomain) o;

        Gson gson = new Gson();
        String thisJson = gson.toJson(this).toString();
        String otherJson = gson.toJson(obj, GMMallDomain.class).toString();

        return  (thisJson.equals(otherJson));
    }

    public static final Parcelable.Creator<GMMallDomain> CREATOR  = new Parcelable.Creator<GMMallDomain>() {
        @Override
        public GMMallDomain createFromParcel(Parcel in) {
            return new GMMallDomain(in);
        }

        @Override
        public GMMallDomain[] newArray(int size) {
            return new GMMallDomain[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();

        bundle.putString("domain", domain);
        bundle.putString("secure", secure);
        bundle.putStringArray("optionalLanguageCodes", optionalLanguageCodes);

        parcel.writeBundle(bundle);
    }
}
