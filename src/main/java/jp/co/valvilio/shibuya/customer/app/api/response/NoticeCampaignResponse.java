/*
 * Holds one notice or campaign entry as Gson fills it from the JSON keys named in @SerializedName,
 * and lets it pass between Android components as a Parcelable. writeToParcel packs every field
 * into a Bundle under the same key strings as the JSON. The Parcel constructor, reached through
 * CREATOR, reads them back by key, so both sides must keep matching key names but not matching
 * order. The getters only read; the class has no setters.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeCampaignResponse implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("NewsUrl")
    private String newsUrl;
    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("StartDateTime")
    private String startDateTime;
    @SerializedName("DisplayDate")
    private String displayDate;
    @SerializedName("EndDateTime")
    private String endDateTime;
    @SerializedName("BannerImageUrl")
    private String bannerImageUrl;
    @SerializedName("DeeplinkUrl")
    private String deeplinkUrl;
    @SerializedName("BannerId")
    private int bannerId;
    @SerializedName("DisplayOrder")
    private int displayOrder;

    /**
     * Lets an instance be built without a Parcel, as Gson does before it sets the annotated fields
     * by reflection.
     */
    public NoticeCampaignResponse() {
    }

    public NoticeCampaignResponse(Parcel in) {
        // Reads the single Bundle written by writeToParcel. A key missing from it leaves 0 in the
        // int fields and null in the String fields, since those are the Bundle defaults.
        Bundle data = in.readBundle(getClass().getClassLoader());

        id = data.getInt("Id");
        title = data.getString("Title");
        type = data.getString("Type");
        newsUrl = data.getString("NewsUrl");
        description = data.getString("Description");
        startDateTime = data.getString("StartDateTime");
        displayDate = data.getString("DisplayDate");
        endDateTime = data.getString("EndDateTime");
        bannerImageUrl = data.getString("BannerImageUrl");
        deeplinkUrl = data.getString("DeeplinkUrl");
        bannerId = data.getInt("BannerId");
        displayOrder = data.getInt("DisplayOrder");
    }

    /**
     * Android reads this static field to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray gives a typed array of the requested size when lists are
     * unmarshalled.
     */
    public static final Creator<NoticeCampaignResponse> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new NoticeCampaignResponse(source);
        }

        public final Object[] newArray(int size) {
            return new NoticeCampaignResponse[size];
        }
    };


    public int getmId() {
        return id;
    }

    public String getmNewsUrl() {
        return newsUrl;
    }

    public String getmEndDateTime() {
        return endDateTime;
    }

    /**
     * Returns the same bannerImageUrl field as getmBannerImageUrl; there is no separate news image
     * field.
     */
    public String getmNewsImageUrl() {
        return bannerImageUrl;
    }

    public String getmDescription() {
        return description;
    }

    public String getmStartDateTime() {
        return startDateTime;
    }

    public String getmDisplayDateTime() {return displayDate;}
    public String getmTitle() {
        return title;
    }

    public String getmType() {
        return type;
    }

    public String getmDeepLinkingUrl() {
        return deeplinkUrl;
    }


    public int getmDisplayOrder() {
        return displayOrder;
    }

    public int getmBannerId() {
        return bannerId;
    }

    public String getmBannerImageUrl() {
        return bannerImageUrl;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt("Id", this.id);
        data.putString("NewsUrl", this.newsUrl);
        data.putString("Type", this.type);
        data.putString("Title", this.title);
        data.putString("Description", this.description);
        data.putString("StartDateTime", this.startDateTime);
        data.putString("DisplayDate", this.displayDate);
        data.putString("EndDateTime", this.endDateTime);
        data.putString("BannerImageUrl", this.bannerImageUrl);
        data.putString("DeeplinkUrl", this.deeplinkUrl);
        data.putInt("BannerId", this.bannerId);
        data.putInt("DisplayOrder", this.displayOrder);
        // The Bundle is written as one value, so reading it back depends only on the key names,
        // not on the order of the put calls above.
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
