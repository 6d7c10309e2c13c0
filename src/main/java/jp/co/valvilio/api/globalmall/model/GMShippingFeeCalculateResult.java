package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a shipping fee calculation. Fees are kept as strings, and campaign is a nested
 * Parcelable.
 */
public class GMShippingFeeCalculateResult implements Parcelable {
    
    @SerializedName("status")
    private int status;
    
    @SerializedName("message")
    private String[] message;
    
    @SerializedName("shippingFee")
    private String shippingFee;
    
    @SerializedName("originalShippingFee")
    private String originalShippingFee;
    
    @SerializedName("campaign")
    private GMBridgeCampaign campaign;
    
    /**
     * Default constructor with no parameters.
     */
    public GMShippingFeeCalculateResult() {
    }
    
    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMShippingFeeCalculateResult> CREATOR = new Parcelable.Creator() {
        @Override
        public GMShippingFeeCalculateResult createFromParcel(Parcel in) {
            return new GMShippingFeeCalculateResult(in);
        }

        @Override
        public GMShippingFeeCalculateResult[] newArray(int size) {
            return new GMShippingFeeCalculateResult[size];
        }
    };

    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMShippingFeeCalculateResult(Parcel in) {
        // The class loader is needed so the GMBridgeCampaign Parcelable can be recreated.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A missing status reads as 0, the same as the field's default.
        status = bundle.getInt("status", 0);
        message = bundle.getStringArray("message");
        shippingFee = bundle.getString("shippingFee");
        originalShippingFee = bundle.getString("originalShippingFee");
        campaign = bundle.getParcelable("campaign");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getMessage() {
        return message;
    }

    public void setMessage(String[] message) {
        this.message = message;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getOriginalShippingFee() {
        return originalShippingFee;
    }

    public void setOriginalShippingFee(String originalShippingFee) {
        this.originalShippingFee = originalShippingFee;
    }
    
    public GMBridgeCampaign getCampaign() {
        return campaign;
    }

    public void setCampaign(GMBridgeCampaign campaign) {
        this.campaign = campaign;
    }

    /*
     * Overrides the equals method.
     */
    @Override
    public boolean equals(Object o) {
        // Null or another type gives false, and the same instance gives true. Otherwise the
        // toString() results of gson.a for both sides decide. A new Gson is built on every call.
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMShippingFeeCalculateResult) {
                GMShippingFeeCalculateResult that = (GMShippingFeeCalculateResult)o;
                Gson gson = new Gson();
                result = gson.toJsonTree(this).toString().equals(gson.toJsonTree(that, GMShippingFeeCalculateResult.class).toString());
            }
        }
        
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * Writes the object to a Parcel. The object is stored in a Bundle
     * before written to the Parcel.
     * 
     * @param dest The Parcel
     * @param flags Control flags that say how to parcel the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // A null message array is stored as null and read back as null.
        bundle.putStringArray("message", message);
        bundle.putString("shippingFee", shippingFee);
        bundle.putString("originalShippingFee", originalShippingFee);
        bundle.putParcelable("campaign", campaign);
        dest.writeBundle(bundle);
    }
}
