/*
 * Holds one text in several locales: a default value plus en_UK, en_US, es, ja and ms, each
 * starting as the empty string. Unlike the Bundle-based models, it writes the six strings straight
 * into the Parcel by position. equals and hashCode both cover the same six fields, so equal
 * objects hash alike.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class MultiLang implements Parcelable {
    @SerializedName("value")
    public String value = "";
    @SerializedName("en_UK")
    public String enUk = "";
    @SerializedName("en_US")
    public String enUs = "";
    @SerializedName("es")
    public String es = "";
    @SerializedName("ja")
    public String ja = "";
    @SerializedName("ms")
    public String ms = "";

    /**
     * Leaves every field at its "" default until it is filled.
     */
    public MultiLang() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field by one. A field that was null when written reads back as null, not
     * as the "" default.
     */
    public MultiLang(Parcel parcel) {
        value = parcel.readString();
        enUk = parcel.readString();
        enUs = parcel.readString();
        es = parcel.readString();
        ja = parcel.readString();
        ms = parcel.readString();
    }

    public static final Parcelable.Creator<MultiLang> CREATOR = new Parcelable.Creator<MultiLang>() {
        @Override
        public MultiLang createFromParcel(Parcel parcel) {
            return new MultiLang(parcel);
        }

        @Override
        public MultiLang[] newArray(int i) {
            return new MultiLang[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here fixes the read order in the constructor.
        parcel.writeString(value);
        parcel.writeString(enUk);
        parcel.writeString(enUs);
        parcel.writeString(es);
        parcel.writeString(ja);
        parcel.writeString(ms);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof MultiLang) {
            MultiLang objCast = (MultiLang) obj;

            // Uses the non-short-circuit &, so all six comparisons run; the boolean result is the
            // same as with &&.
            return ModelUtils.objectsEqual(value, objCast.value)
                    & ModelUtils.objectsEqual(enUk, objCast.enUk )
                    & ModelUtils.objectsEqual(enUs, objCast.enUs)
                    & ModelUtils.objectsEqual(es, objCast.es )
                    & ModelUtils.objectsEqual(ja, objCast.ja )
                    & ModelUtils.objectsEqual(ms, objCast.ms );
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the six hashes with multiplier 31, and a null field counts as 0. Example: value
        // "a" (hash 97) with the other five fields "" gives 97 × 31^5, wrapped to int as Java int
        // arithmetic overflows silently.
        int result = (value != null ? value.hashCode() : 0);
        result = 31 * result + (enUk != null ? enUk.hashCode() : 0);
        result = 31 * result + (enUs != null ? enUs.hashCode() : 0);
        result = 31 * result + (es != null ? es.hashCode() : 0);
        result = 31 * result + (ja != null ? ja.hashCode() : 0);
        result = 31 * result + (ms != null ? ms.hashCode() : 0);
        return result;
    }
}
