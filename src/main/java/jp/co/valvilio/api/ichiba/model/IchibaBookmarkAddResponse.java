/*
 * Holds a bookmark-add reply with its item id and registration time, filled by Gson from
 * "sbmItemId" and "registDatetime" and passed between Android components as a Parcelable whose
 * data travels in one Bundle.
 */
package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IchibaBookmarkAddResponse implements Parcelable {
    /**
     * The registration time is kept as text in this pattern with Locale.ENGLISH, and this one
     * formatter is used by both the getter and the setter for parsing and formatting.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

    @SerializedName("sbmItemId")
    private String sbmItemId;

    @SerializedName("registDatetime")
    private String registeredDate;

    @Override
    public int describeContents() {
        return 0;
    }

    public IchibaBookmarkAddResponse ( Parcel in ){
        // Bundle keys must match those in writeToParcel; the time uses the key "registeredDate",
        // not the JSON name.
        final Bundle b = in.readBundle( getClass().getClassLoader() );
        this.sbmItemId = b.getString("sbmItemId");
        this.registeredDate = b.getString("registeredDate");
    }

    @Override
    public void writeToParcel(Parcel out, int i) {

        final Bundle b = new Bundle();
        b.putString("sbmItemId", this.sbmItemId);
        b.putString("registeredDate", this.registeredDate);
        out.writeBundle(b);
    }

    public static final Creator<IchibaBookmarkAddResponse> CREATOR = new Creator<IchibaBookmarkAddResponse>() {
        public IchibaBookmarkAddResponse createFromParcel(Parcel in) {
            return new IchibaBookmarkAddResponse(in);
        }

        public IchibaBookmarkAddResponse[] newArray(int size) {
            return new IchibaBookmarkAddResponse[size];
        }
    };

    public String getSbmItemId() {
        return sbmItemId;
    }

    public Date getRegisteredDate() {
        try {
            // Text that does not match the pattern makes this return null rather than throw.
            return DATE_FORMAT.parse(registeredDate);
        } catch (ParseException e) {
        }
        return null;
    }

    public void setRegisteredDate (Date regDate) {
        this.registeredDate = DATE_FORMAT.format(regDate);
    }

    public void setSbmItemId (String sbmId) {
        this.sbmItemId = sbmId;
    }
}
