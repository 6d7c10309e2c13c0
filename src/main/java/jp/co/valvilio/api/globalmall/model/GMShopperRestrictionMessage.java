/*
 * Holds a restriction message as two MultiLang values, a heading and a body, filled by Gson from
 * the keys heading and body. Both values are parceled as nested Parcelables in one Bundle and read
 * back by the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopperRestrictionMessage implements Parcelable {

    public static final Creator<GMShopperRestrictionMessage> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopperRestrictionMessage( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopperRestrictionMessage[size];

        }
    };

    @SerializedName( value = "body" )
    private MultiLang body;

    @SerializedName( value = "heading" )
    private MultiLang heading;

    public GMShopperRestrictionMessage( Parcel in ) {
        // The class loader of MultiLang lets getParcelable rebuild both values, since they are the
        // only objects in the bundle.
        Bundle bundle = in.readBundle( MultiLang.class.getClassLoader() );
        body = bundle.getParcelable( "body" );
        heading = bundle.getParcelable( "heading" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The keys body and heading must match the ones read in the Parcel constructor; a mismatch
     * gives a null field.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable( "body", body );
        bundle.putParcelable( "heading", heading );
        dest.writeBundle( bundle );
    }

    public MultiLang getBody() {
        return body;
    }

    public void setBody( MultiLang body ) {
        this.body = body;
    }

    public MultiLang getHeading() {
        return heading;
    }

    public void setHeading( MultiLang heading ) {
        this.heading = heading;
    }
}
