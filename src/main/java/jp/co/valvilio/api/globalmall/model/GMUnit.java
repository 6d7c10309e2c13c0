/*
 * Names a shipping unit with its code and id, filled by Gson from the "name", "unitCode" and
 * "unitId" JSON keys and copied through a Parcel Bundle under those same keys. It exposes only
 * getters. equals checks all three strings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMUnit implements Parcelable {
    public GMUnit() {}

    public GMUnit(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.name = data.getString("name");
        // The Bundle keys are the JSON names, not the field names, so writeToParcel must also use
        // "unitCode" and "unitId".
        this.shippingUnitCode = data.getString("unitCode");
        this.shippingUnitId = data.getString("unitId");
    }

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "unitCode")
    private String shippingUnitCode;

    @SerializedName(value = "unitId")
    private String shippingUnitId;

    public String getName() {
        return name;
    }

    /**
     * The getter names differ from the field names; this one returns shippingUnitCode and the next
     * returns shippingUnitId.
     */
    public String getGMShopShippingUnitCode() {
        return shippingUnitCode;
    }

    public String getGMShopShippingUnitId() {
        return shippingUnitId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString("name", this.name);
        data.putString("unitCode", this.shippingUnitCode);
        data.putString("unitId", this.shippingUnitId);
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

        if (o instanceof GMUnit) {
            GMUnit gmUnit = (GMUnit) o;
            // The & operator runs all three comparisons without short-circuiting, and two units
            // are equal only if name, code and id all match.
            return ModelUtils.objectsEqual(name, gmUnit.name) & ModelUtils.objectsEqual(shippingUnitCode,
                    gmUnit.shippingUnitCode) & ModelUtils.objectsEqual(shippingUnitId,
                    gmUnit.shippingUnitId);
        }
        return false;
    }

    public static final Creator<GMUnit> CREATOR = new Creator<GMUnit>() {
        @Override
        public GMUnit createFromParcel(Parcel parcel) {
            return new GMUnit(parcel);
        }

        @Override
        public GMUnit[] newArray(int size) {
            return new GMUnit[size];
        }
    };
}
