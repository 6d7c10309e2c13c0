package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Weight value in the unit named by unitCode, both as strings; no unit conversion takes place.
 */
public class GMBridgeItemWeight implements Parcelable {
    /**
     * string,unitCode
     */
    @SerializedName("unitCode")
    private String unitCode;

    /**
     * string,value
     */
    @SerializedName("value")
    private String value;

    public GMBridgeItemWeight() {
        super();
    }

    /**
     * Reads the Bundle written by writeToParcel; keys here and there must match.
     */
    public GMBridgeItemWeight(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        unitCode = bundle.getString("unitCode");
        value = bundle.getString("value");
    }

    /**
     * Gets the unit code for the weight.
     * @return unitCode unit code
     */
    public String getUnitCode() {
        return unitCode;
    }

    /**
     * Sets the unit code for the weight.
     * @param unitCode unit code
     */
    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    /**
     * Gets value of the product measure in "unitCode" Units.
     * @return value product weight
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets value of the product measure in "unitCode" Units.
     * @param value product weight
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Both fields must match, null equal to null. hashCode is not overridden, so equal instances
     * may land in different hash buckets.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            result = false;
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemWeight) {
            GMBridgeItemWeight other = (GMBridgeItemWeight) object;
            result = ModelUtils.objectsEqual(this.unitCode, other.unitCode)
                    & ModelUtils.objectsEqual(this.value, other.value);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("unitCode", unitCode);
        bundle.putString("value", value);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeItemWeight> CREATOR =
            new Parcelable.Creator<GMBridgeItemWeight>() {

                @Override
                public GMBridgeItemWeight createFromParcel(Parcel in) {
                    return new GMBridgeItemWeight(in);
                }

                @Override
                public GMBridgeItemWeight[] newArray(int size) {
                    return new GMBridgeItemWeight[size];
                }
            };
}
