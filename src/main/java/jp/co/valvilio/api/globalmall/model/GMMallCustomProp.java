/*
 * Holds the mall's custom properties from JSON and turns two of its raw strings into richer
 * objects on demand. The map location string is wrapped in a new GMMapLocation, and the required
 * shipping address string is parsed as JSON into GMRequiredShippingAddressFields. The object
 * travels through a parcel as one Bundle keyed by the JSON names and compares by Gson JSON text,
 * like the other mall models.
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
public class GMMallCustomProp implements Parcelable {

    @SerializedName("mapLocation")
    private String mapLocation;

    @SerializedName("requiredShippingAddressInfo")
    private String requiredShippingAddressInfo;

    /**
     * The JSON and Bundle key is "isNativeCartEnabled". As a primitive, the field is false when
     * that key is absent from the JSON or the Bundle. Gson always writes it, so it always takes
     * part in equals.
     */
    @SerializedName("isNativeCartEnabled")
    private boolean nativeCartEnabled;

    @SerializedName("raeUrl") /* Mapping of raeUrl */
    private String raeUrl;

    public GMMallCustomProp() {

    }

    public GMMallCustomProp(Parcel in){
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mapLocation = bundle.getString("mapLocation");
        requiredShippingAddressInfo = bundle.getString("requiredShippingAddressInfo");
        nativeCartEnabled = bundle.getBoolean("isNativeCartEnabled");
        raeUrl = bundle.getString("raeUrl");
    }

    /**
     * Return the mall location in GMMapLocation format
     * @return GMMapLocation
     */
    public GMMapLocation getMapLocation() {
        // Builds a fresh GMMapLocation from the stored string on each call, so callers get a new
        // object every time.
        return new GMMapLocation(mapLocation);
    }

    public void setMapLocation(String mapLocation) {
        this.mapLocation = mapLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o){
        if (o == null)
            return false;
        if (o == this)
            return true;

        if (!(o instanceof GMMallCustomProp))
            return false;

        GMMallCustomProp obj = (GMMallCustomProp) o;

        Gson gson = new Gson();
        String thisJson = gson.toJson(this).toString();
        String otherJson = gson.toJson(obj, GMMallCustomProp.class).toString();

        return  (thisJson.equals(otherJson));
    }

    public static final Parcelable.Creator<GMMallCustomProp> CREATOR  = new Parcelable.Creator<GMMallCustomProp>() {
        @Override
        public GMMallCustomProp createFromParcel(Parcel in) {
            return new GMMallCustomProp(in);
        }

        @Override
        public GMMallCustomProp[] newArray(int size) {
            return new GMMallCustomProp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();

        bundle.putString("mapLocation", mapLocation);
        bundle.putString("requiredShippingAddressInfo", requiredShippingAddressInfo);
        bundle.putBoolean("isNativeCartEnabled", nativeCartEnabled);
        bundle.putString("raeUrl", raeUrl);

        parcel.writeBundle(bundle);
    }

    /**
     * Return the required shipping address fields
     * @return GMRequiredShippingAddressFields
     */
    public GMRequiredShippingAddressFields getRequiredShippingAddressFields(){
        // Parses the stored JSON string on each call with a new Gson. A null string gives null,
        // and text that is not valid JSON for the target type makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(requiredShippingAddressInfo, GMRequiredShippingAddressFields.class);
    }

    /**
     * Return the rae url
     * @return String
     */
    public String getRaeUrl() {
        return raeUrl;
    }
}
