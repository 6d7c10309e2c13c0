package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model object to represent a shop page widget
 */
public class GMShopPageWidget implements Parcelable {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "contentMultiLang")
    private MultiLang contentMultiLang;

    // Default constructor for GSON
    public GMShopPageWidget() {
    }

    /**
     * Gets the shop page widget content
     *
     * @return the content of the shop page widget
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the shop page widget content
     *
     * @param content A short string representing a shop page widget
     */
    public void setContent( String content ) {
        this.content = content;
    }

    /**
     * Gets the shop page widget type
     *
     * @return the type of shop page widget
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the shop page widget type
     *
     * @param type the shop page widget type
     */
    public void setType( String type ) {
        this.type = type;
    }
    /**
     * Gets the multilanguage information of the Shop Page Widget
     *
     * @return the multilanguage object
     */
    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    /**
     * Sets the multilanguage object of the Shop Page Widget
     *
     * @param contentMultiLang the multilang object
     */
    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Fields go into a Bundle under string keys, so the reading constructor must use exactly
        // the same keys; field order in the Bundle does not matter.
        Bundle bundle = new Bundle();
        // contentMultiLang is stored as a Parcelable so it survives a parcel round trip.
        bundle.putString( "type", type );
        bundle.putString( "content", content );
        bundle.putParcelable( "contentMultiLang", contentMultiLang );
        dest.writeBundle( bundle );
    }

    /**
     * Parcelable Creator generic implementation
     *
     */
    public static final Creator<GMShopPageWidget> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopPageWidget( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopPageWidget[size];
        }
    };

    /**
     * Parcelable constructor
     *
     * @param in the parcel to read from
     */
    public GMShopPageWidget( Parcel in ) {
        // Uses this class's loader so the Bundle can resolve app classes when it is unpacked.
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        // A key missing from the Bundle yields null rather than an exception.
        this.type = bundle.getString( "type" );
        this.content = bundle.getString( "content" );
        this.contentMultiLang = bundle.getParcelable( "contentMultiLang" );
    }

}
