/*
 * Carries the live start and end times of an item as the raw strings received, and turns them into
 * Date objects only when read through the getters. Each getter parses with the timestamp format
 * from Config and returns null when the string is empty or cannot be parsed. Parceling and
 * equality both work on the raw strings, so no parsing happens on those paths.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemDuration implements Parcelable {

    private static final String TAG = GMBridgeItemDuration.class.getSimpleName();

    /**
     *
     * string,liveStartTime
     * A Datetime value representing the start time when the item appears live on the marketer’s site
     * in the locale/catalog.
     */
    @SerializedName("liveStartTime")
    private String liveStartTime;

    /**
    *
    * string,liveEndTime
    * A Datetime value representing the end time when the item is removed from the marketer’s site
    * in the locale/catalog.
    */
    @SerializedName("liveEndTime")
    private String liveEndTime;


    public GMBridgeItemDuration() {
        super();
    }

    public GMBridgeItemDuration(Parcel in) {
        // Both strings come back null when their keys are missing from the Bundle.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        liveStartTime = bundle.getString("liveStartTime");
        liveEndTime = bundle.getString("liveEndTime");
    }

    /**
     * Parses on each call rather than caching, so a change made through the setter shows up on the
     * next read.
     */
    public Date getLiveStartTime() {
        Date date = null;
        try {
            DateFormat timestamp = Config.timestampFormat;
            // Skips parsing for null or empty text, which leaves the result null instead of
            // raising a ParseException.
            if (!TextUtils.isEmpty(liveStartTime)) {
                date = timestamp.parse(liveStartTime);
            }
        }catch (ParseException e) {
            // an unparseable value yields null
        }
        return date;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public Date getLiveEndTime() {
        Date date = null;
        try {
            DateFormat timestamp = Config.timestampFormat;
            if(!TextUtils.isEmpty(liveEndTime)) {
                date = timestamp.parse(liveEndTime);
            }
        } catch(ParseException e) {
            // an unparseable value yields null
        }
        return date;
    }

   public void setLiveEndTime(String liveEndTime) {
       this.liveEndTime = liveEndTime;
   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        out.writeBundle(bundle);
    }

    public static final Creator<GMBridgeItemDuration> CREATOR =
            new Creator<GMBridgeItemDuration>() {

                @Override
                public GMBridgeItemDuration createFromParcel(Parcel in) {
                    return new GMBridgeItemDuration(in);
                }

                @Override
                public GMBridgeItemDuration[] newArray(int size) {
                    return new GMBridgeItemDuration[size];
                }
            };

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) {
            result = false;
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemDuration) {
            GMBridgeItemDuration other = (GMBridgeItemDuration) object;
            // Compares the stored strings, not the parsed dates, so two texts naming the same
            // instant in different forms compare unequal; & evaluates both comparisons before
            // combining them.
            result = ModelUtils.objectsEqual(this.liveStartTime, other.liveStartTime)
                    & ModelUtils.objectsEqual(this.liveEndTime, other.liveEndTime);
        }
        return result;
    }
}
