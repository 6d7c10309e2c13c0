package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Item size in the unit named by unitCode. All measures stay strings as received and are never
 * converted.
 */
public class GMBridgeItemDimension implements Parcelable {
    /**
     * string,unitCode
     */
    @SerializedName("unitCode")
    private String unitCode;

    /**
     * string,width
     */
    @SerializedName("width")
    private String width;

    /**
     * string,height
     */
    @SerializedName("height")
    private String height;

    /**
     * string,length
     */
    @SerializedName("length")
    private String length;

    public GMBridgeItemDimension() {
        super();
    }

    /**
     * Reads the Bundle written by writeToParcel; keys here and there must match.
     */
    public GMBridgeItemDimension(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        unitCode = bundle.getString("unitCode");
        width = bundle.getString("width");
        height = bundle.getString("height");
        length = bundle.getString("length");
    }

    /**
     * Gets the unit code for the dimensions.
     * @return unitCode unit code
     */
    public String getUnitCode() {
        return unitCode;
    }

    /**
     * Sets the unit code for the dimensions.
     * @param unitCode unit code
     */
    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    /**
     * Get width of the product measure in "unitCode" Units.
     * @return width product width
     */
    public String getWidth() {
        return width;
    }

    /**
     * Set width of the product measure in "unitCode" Units.
     * @param width product width
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Get height of the product measure in "unitCode" Units.
     * @return height product height
     */
    public String getHeight() {
        return height;
    }

    /**
     * Set height of the product measure in "unitCode" Units.
     * @param height product height
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Get length of the product measure in "unitCode" Units.
     * @return length product length
     */
    public String getLength() {
        return length;
    }

    /**
     * Set length of the product measure in "unitCode" Units.
     * @param length product length
     */
    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("unitCode", unitCode);
        bundle.putString("width", width);
        bundle.putString("height", height);
        bundle.putString("length", length);
        out.writeBundle(bundle);
    }

    public static final Creator<GMBridgeItemDimension> CREATOR =
            new Creator<GMBridgeItemDimension>() {
                @Override
                public GMBridgeItemDimension createFromParcel(Parcel in) {
                    return new GMBridgeItemDimension(in);
                }

                @Override
                public GMBridgeItemDimension[] newArray(int size) {
                    return new GMBridgeItemDimension[size];
                }
            };

    /**
     * Null-safe comparison of all four fields. The non-short-circuit & evaluates every comparison
     * but gives the same result as &&. hashCode is not overridden, so equal instances may hash
     * differently.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            result = false;
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemDimension) {
            GMBridgeItemDimension other = (GMBridgeItemDimension) object;
            result = ModelUtils.objectsEqual(this.unitCode, other.unitCode)
                    & ModelUtils.objectsEqual(this.width, other.width)
                    & ModelUtils.objectsEqual(this.height, other.height)
                    & ModelUtils.objectsEqual(this.length, other.length);
        }
        return result;
    }
}
