/*
 * Wraps the boolean success flag from a member update call. It parcels as a one-entry Bundle and
 * compares by that flag through equals.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMUserMemberUpdateResult implements Parcelable {
    @SerializedName("result")
    private boolean result;

    public GMUserMemberUpdateResult() {
    }

    /**
     * A missing result key reads back as false, the default for Bundle.getBoolean.
     */
    public GMUserMemberUpdateResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        this.result = bundle.getBoolean("result");
    }

    /**
     * No getter is declared; within this class the flag is used only by writeToParcel and equals.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public static final Parcelable.Creator<GMUserMemberUpdateResult> CREATOR = new Parcelable.Creator<GMUserMemberUpdateResult>() {

        @Override
        public GMUserMemberUpdateResult createFromParcel(Parcel source) {
            return new GMUserMemberUpdateResult(source);
        }

        @Override
        public GMUserMemberUpdateResult[] newArray(int size) {
            return new GMUserMemberUpdateResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        dest.writeBundle(bundle);
    }

    /**
     * Two results are equal when the other object is also this type and its result flag matches.
     * Comparing against null or any other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj ==  null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMUserMemberUpdateResult) {
            GMUserMemberUpdateResult objCast = (GMUserMemberUpdateResult) obj;
            return ModelUtils.objectsEqual(result, objCast.result);
        }

        return false;
    }
}
