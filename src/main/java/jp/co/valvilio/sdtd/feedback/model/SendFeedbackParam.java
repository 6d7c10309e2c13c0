/*
 * Holds one feedback between the screen that collects it and the request that sends it. The
 * category and the three device fields are fixed at construction. Rating, title, description and
 * user id are public and are set by the caller afterwards. As a Parcelable it can pass through a
 * Parcel: writeToParcel and the Parcel constructor use one field order, and CREATOR rebuilds the
 * object from a parcel.
 */
package jp.co.valvilio.sdtd.feedback.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feedback to send: what the user entered (rating, title, description), who sent it, and the
 * device data filled in when it is created.
 */
public class SendFeedbackParam
    implements Parcelable
{
    private final FeedbackCategory category;
    private final String deviceModel;
    private final String deviceOs;
    private final String regionalSettings;
    
    /**
     * Stays 0 until the caller sets it, and is sent as a JSON number.
     */
    public float rating;
    public String title;
    public String description;
    public String userId;
    
    /**
     * Fills in the device model, the OS version and the locale of the given context.
     */
    public SendFeedbackParam(Context context, FeedbackCategory category)
    {
        this.category = category;
        this.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        this.deviceOs = "Android " + Build.VERSION.RELEASE;
        // The locale's toString form, language and country joined by an underscore, e.g. ja_JP.
        this.regionalSettings =
            context.getResources().getConfiguration().locale.toString();
    }
    
    protected SendFeedbackParam(Parcel in)
    {
        // valueOf throws IllegalArgumentException for a string that is not a constant name. A
        // Parcel carries no field names, so a read out of order silently mixes up fields.
        category = FeedbackCategory.valueOf(in.readString());
        deviceModel = in.readString();
        deviceOs = in.readString();
        regionalSettings = in.readString();
        rating = in.readFloat();
        title = in.readString();
        description = in.readString();
        userId = in.readString();
    }
    
    public FeedbackCategory getCategory()
    {
        return category;
    }
    
    public float getRating()
    {
        return rating;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public String getUserId()
    {
        return userId;
    }
    
    public String getDeviceModel()
    {
        return deviceModel;
    }
    
    public String getDeviceOs()
    {
        return deviceOs;
    }
    
    public String getRegionalSettings()
    {
        return regionalSettings;
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Read back in the same order by SendFeedbackParam(Parcel).
        dest.writeString(category.name());
        dest.writeString(deviceModel);
        dest.writeString(deviceOs);
        dest.writeString(regionalSettings);
        dest.writeFloat(rating);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(userId);
    }
    
    /**
     * Parcelable requires this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<SendFeedbackParam> CREATOR = new Creator<SendFeedbackParam>()
    {
        @Override
        public SendFeedbackParam createFromParcel(Parcel in)
        {
            return new SendFeedbackParam(in);
        }
        
        @Override
        public SendFeedbackParam[] newArray(int size)
        {
            return new SendFeedbackParam[size];
        }
    };
}
