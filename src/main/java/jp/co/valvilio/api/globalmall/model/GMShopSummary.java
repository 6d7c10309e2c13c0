package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model object to represent a shop summary
 */
public class GMShopSummary implements Parcelable {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "contentMultiLang")
    private MultiLang contentMultiLang;

    @SerializedName(value = "logoImageUrl")
    private String logoImageUrl;

    @SerializedName(value = "logoImageUrlMultiLang")
    private MultiLang logoImageUrlMultiLang;

    // Default constructor for GSON
    public GMShopSummary() {
    }

    /**
     * Gets the shop summary content
     *
     * @return the content of the shop summary
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the shop summary content
     *
     * @param content A short string representing a shop summary
     */
    public void setContent( String content ) {
        this.content = content;
    }

    /**
     * returns the shop page summary type
     *
     * @return the type of shop page summary
     */
    public String getType() {
        return type;
    }

    /**
     * sets the shop page summary type
     *
     * @param type  the shop page summary type
     */
    public void setType( String type ) {
        this.type = type;
    }

    /**
     * gets the multilanguage object for the shop summary
     *
     * @return the multilanguage object
     */
    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    /**
     * sets the multilanguage object for the shop summary
     *
     * @param contentMultiLang the multilanguage object
     */
    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    /**
     * gets the shop logo image url
     *
     * @return the shop logo image url
     */
    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    /**
     * sets the shop logo image url
     *
     * @param logoImageUrl  the shop logo image url
     */
    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    /**
     * gets the multilanguage object for the shop logo image url
     *
     * @return the multilanguage object
     */
    public MultiLang getLogoImageUrlMultiLang() {
        return logoImageUrlMultiLang;
    }

    /**
     * sets the multilanguage object for the shop logo image url
     *
     * @param logoImageUrlMultiLang the multilanguage object
     */
    public void setLogoImageUrlMultiLang(MultiLang logoImageUrlMultiLang) {
        this.logoImageUrlMultiLang = logoImageUrlMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // All five fields, including both MultiLang objects, are packed; the reading constructor
        // below mirrors these keys exactly.
        Bundle bundle = new Bundle();
        bundle.putString( "type", type );
        bundle.putString( "content", content );
        // A null contentMultiLang is stored as null and restored as null.
        bundle.putParcelable("contentMultiLang",contentMultiLang);
        bundle.putString( "logoImageUrl", logoImageUrl );
        bundle.putParcelable( "logoImageUrlMultiLang", logoImageUrlMultiLang );

        dest.writeBundle( bundle );
    }

    /**
     * Parcelable Creator generic implementation
     *
     */
    public static final Creator<GMShopSummary> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopSummary( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopSummary[size];
        }
    };

    /**
     * Parcelable constructor
     *
     * @param in the parcel to read from
     */
    public GMShopSummary( Parcel in ) {
        // The class loader is required so getParcelable can rebuild the MultiLang values.
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        this.type = bundle.getString( "type" );
        this.content = bundle.getString( "content" );
        // The cast target is the field type, so a non-MultiLang value under this key would throw a
        // ClassCastException.
        this.contentMultiLang = bundle.getParcelable( "contentMultiLang" );
        this.logoImageUrl = bundle.getString( "logoImageUrl" );
        this.logoImageUrlMultiLang = bundle.getParcelable( "logoImageUrlMultiLang" );
    }
}
