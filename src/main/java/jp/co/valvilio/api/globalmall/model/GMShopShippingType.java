/*
 * Pairs a shipping type name with the id of its shipping calculation method. Gson fills both
 * fields from the matching JSON keys, and writeToParcel and the Parcel constructor move them
 * through a single Bundle under the same two keys. equals compares both fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model class to represent ShippingType information.
 */
public class GMShopShippingType implements Parcelable {

    @SerializedName( value = "name" )
    private String name;

    /**
     * Kept as an opaque string; nothing here resolves it to a calculation method.
     */
    @SerializedName(value = "shippingCalculationMethodId")
    private String shippingCalculationMethodId;


    // Default constructor for GSON
    public GMShopShippingType() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShippingCalculationMethodId() {
        return shippingCalculationMethodId;
    }

    public void setShippingCalculationMethodId(String shippingCalculationMethodId) {
        this.shippingCalculationMethodId = shippingCalculationMethodId;
    }

    /**
     * Only strings are stored, so the bundle holds no custom Parcelables. A key renamed here but
     * not in the Parcel constructor comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString( "name", name );
        bundle.putString( "shippingCalculationMethodId", shippingCalculationMethodId );
        dest.writeBundle( bundle );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable Creator generic implementation
     *
     */
    public static final Creator<GMShopShippingType> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopShippingType( in );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GMShopShippingType[size];
        }
    };

    /**
     * Parcelable constructor
     *
     * @param in the parcel to read from
     */
    public GMShopShippingType( Parcel in ) {
        // getString returns null for a missing key, so an incomplete parcel gives null fields.
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        this.name = bundle.getString( "name" );
        this.shippingCalculationMethodId = bundle.getString( "shippingCalculationMethodId" );
    }

    /**
     * After the null, identity and type checks, both fields are compared through
     * ModelUtils.objectsEqual and joined with &, so both comparisons always run.
     */
    @Override
    public boolean equals(Object obj) {
        if( obj == null )
            return false;
        else if( obj == this )
            return true;
        else if( !(obj instanceof GMShopShippingType) )
            return false;

        GMShopShippingType another = (GMShopShippingType) obj;

        return
                ModelUtils.objectsEqual( this.name, another.name ) &
                ModelUtils.objectsEqual( this.shippingCalculationMethodId, another.shippingCalculationMethodId );
    }
}
