/*
 * Holds one cross-promotion entry read from JSON: an app id, a siteCatVariable string and a map of
 * GMMallCrossPromotionProperty values keyed by string. It travels through a parcel as a single
 * Bundle keyed by the JSON names.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.search.GMMallCrossPromotionProperty;

public class GMMallCrossPromotion implements Parcelable {

    @SerializedName("appId")
    private String appId;

    @SerializedName("siteCatVariable")
    private String siteCatVariable;

    @SerializedName("properties")
    private Map<String, GMMallCrossPromotionProperty> properties;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the Bundle written by writeToParcel. This is the only constructor declared and is
     * the one CREATOR uses; any key missing from the Bundle leaves its field null.
     */
    public GMMallCrossPromotion(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        appId = bundle.getString("appId");
        siteCatVariable = bundle.getString("siteCatVariable");
        // The cast confirms only that the stored object is a Map. The value type
        // GMMallCrossPromotionProperty is not checked until an entry is used.
        properties = (Map<String, GMMallCrossPromotionProperty>)bundle.getSerializable("properties");
    }

    @Override
    public void  writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("appId", appId);
        bundle.putString("siteCatVariable", siteCatVariable);
        // The cast throws ClassCastException if the map implementation is not Serializable; a null
        // map is stored as null.
        bundle.putSerializable("properties", (Serializable) properties);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMMallCrossPromotion> CREATOR = new Parcelable.Creator<GMMallCrossPromotion>() {
        @Override
        public GMMallCrossPromotion createFromParcel(Parcel in) {
            return new GMMallCrossPromotion(in);
        }

        @Override
        public GMMallCrossPromotion[] newArray(int size) {
            return new GMMallCrossPromotion[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteCatVariable() {
        return siteCatVariable;
    }

    public void setSiteCatVariable(String siteCatVariable) {
        this.siteCatVariable = siteCatVariable;
    }

    /**
     * Returns the "properties" map itself, so changes made by the caller write through to this
     * object.
     */
    public Map<String, GMMallCrossPromotionProperty> getCrossPromotionPropertyMap() {
        return properties;
    }

    public void setCrossPromotionPropertyMap(Map<String, GMMallCrossPromotionProperty> crossPromotionPropertyMap) {
        this.properties = crossPromotionPropertyMap;
    }
}
