/*
 * Holds one notice or campaign detail: a title, an image URL, an HTML body as a string and a
 * display date as a string. Gson parses it, and it is passed between components as a Parcelable
 * through one Bundle keyed by the JSON names.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeCampaignDetailResponse implements Parcelable {

    @SerializedName("Title")
    private String title;


    @SerializedName("ImageUrl")
    private String imageUrl;

    /**
     * The HTML is kept as raw text; nothing in this class parses or renders it.
     */
    @SerializedName("HtmlString")
    private String htmlString;

    @SerializedName("DisplayDate")
    private String displayDate;


    /**
     * Reads the one Bundle written by writeToParcel; any missing key leaves that string null.
     */
    public NoticeCampaignDetailResponse(Parcel in)
    {

        Bundle bundle = in.readBundle(getClass().getClassLoader());

        title = bundle.getString("Title");
        imageUrl = bundle.getString("ImageUrl");
        htmlString = bundle.getString("HtmlString");
        displayDate = bundle.getString("DisplayDate");

    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHtmlString() { return htmlString; }

    /**
     * Returns the DisplayDate text as received; no date parsing happens here.
     */
    public String getDisplayDateTime() {
        return displayDate;
    }

    /**
     * Android rebuilds instances through this field; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<NoticeCampaignDetailResponse> CREATOR = new Parcelable.Creator() {
        public NoticeCampaignDetailResponse createFromParcel(Parcel in) {
            return new NoticeCampaignDetailResponse(in);
        }

        public NoticeCampaignDetailResponse[] newArray(int size) {
            return new NoticeCampaignDetailResponse[size];
        }
    };


    /**
     * The puts run in a different order from the reads in the constructor, which works because the
     * Bundle looks values up by key.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("Title",this.title);
        bundle.putString("ImageUrl", this.imageUrl);
        bundle.putString("DisplayDate",this.displayDate);
        bundle.putString("HtmlString",this.htmlString);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
