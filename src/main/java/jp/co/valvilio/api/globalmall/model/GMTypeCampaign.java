/*
 * Pairs a campaign id with its coupon codes, read from JSON by Gson or rebuilt from a Parcel
 * Bundle. Only getters are declared, so values come from those two sources. equals compares Gson
 * JSON text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMTypeCampaign implements Parcelable {

    @SerializedName(value = "campaignId")
    private String campaignId;

    @SerializedName(value = "couponCodes")
    private String[] couponCodes;

    /**
     * This is the only declared constructor and it takes a Parcel; both fields are read from the
     * Bundle under their JSON names.
     */
    public GMTypeCampaign(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.campaignId = data.getString("campaignId");
        this.couponCodes = data.getStringArray("couponCodes");
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String[] getCouponCodes() {
        return couponCodes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("campaignId", this.campaignId);
        // A null array is stored as null and comes back as null from getStringArray.
        data.putStringArray("couponCodes", this.couponCodes);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (o instanceof GMTypeCampaign) {
            GMTypeCampaign campaign = (GMTypeCampaign) o;
            // Compare JSON.
            Gson gson = new Gson();
            // The array is serialized in element order, so the same codes in a different order are
            // unequal: ["A","B"] and ["B","A"] give different JSON.
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(campaign).toString());
        }
        return false;
    }

    public static final Creator<GMTypeCampaign> CREATOR = new Creator<GMTypeCampaign>() {
        @Override
        public GMTypeCampaign createFromParcel(Parcel parcel) {
            return new GMTypeCampaign(parcel);
        }

        @Override
        public GMTypeCampaign[] newArray(int size) {
            return new GMTypeCampaign[size];
        }
    };
}
