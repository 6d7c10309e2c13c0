/*
 * Describes one shopper restriction: an id, a MultiLang message with a heading and body, and a
 * verification rule. Gson fills the fields from the keys id, message and verification. The object
 * is parceled as one Bundle in which the message and verification travel as nested Parcelables.
 * The nested enum lists three checkout restriction states as plain values.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopperRestriction implements Parcelable {

    /**
     * Static, so declaring it before the fields does not matter. It rebuilds instances through the
     * Parcel constructor and makes null-filled typed arrays.
     */
    public static final Creator<GMShopperRestriction> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopperRestriction( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopperRestriction[size];
        }
    };

    @SerializedName( value = "id" )
    private String id;

    @SerializedName( value = "message" )
    private GMShopperRestrictionMessage message;

    @SerializedName( value = "verification" )
    private GMShopperRestrictionVerification verification;

    /**
     * The message and verification values are read with getParcelable, so both types must be
     * Parcelable. A missing key leaves the field null.
     */
    public GMShopperRestriction( Parcel in ) {
        // The class loader is passed here, like the shop models that call
        // getClass().getClassLoader().
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        id = bundle.getString( "id" );
        message = bundle.getParcelable( "message" );
        verification = bundle.getParcelable( "verification" );
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The keys id, message and verification must match those read in the Parcel constructor.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        Bundle bundle = new Bundle();
        bundle.putString( "id", id );
        bundle.putParcelable( "message", message );
        bundle.putParcelable( "verification", verification );
        dest.writeBundle( bundle );
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public GMShopperRestrictionMessage getMessage() {
        return message;
    }

    public void setMessage( GMShopperRestrictionMessage message ) {
        this.message = message;
    }

    public GMShopperRestrictionVerification getVerification() {
        return verification;
    }

    public void setVerification( GMShopperRestrictionVerification verification ) {
        this.verification = verification;
    }

    /**
     * Three plain states with no fields or JSON names.
     */
    public enum CheckoutRestrictionState {
        IS_RESTRICTED,
        IS_NOT_RESTRICTED,
        REQUIRES_VERIFICATION
    }

}
