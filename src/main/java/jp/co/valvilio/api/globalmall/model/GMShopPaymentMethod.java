/*
 * Holds one payment method record that Gson fills from JSON keys matching the field names, and
 * that Android can move between components as a Parcelable. writeToParcel packs every field into a
 * single Bundle under fixed string keys, and the Parcel constructor reads the same keys back, so
 * the two methods must stay in step key by key. The two MultiLang fields travel as nested
 * Parcelables, which is why the constructor passes a class loader to readBundle. equals compares
 * only a subset of the fields, so parceling and equality do not cover the same state.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model class to represent Payment Method information.
 */
public class GMShopPaymentMethod implements Parcelable {

    /**
     * The three identifiers are opaque strings; nothing here checks or parses them, and all three
     * take part in equals.
     */
    @SerializedName(value = "paymentMethodId")
    private String paymentMethodId;

    @SerializedName(value = "merchantPaymentMethodId")
    private String merchantPaymentMethodId;

    @SerializedName(value = "shopPaymentMethodId")
    private String shopPaymentMethodId;

    @SerializedName( value = "name" )
    private String name;

    /**
     * Kept next to the plain name and written with putParcelable, so MultiLang has to be
     * Parcelable and is rebuilt through the class loader given to readBundle.
     */
    @SerializedName( value = "nameMultiLang" )
    private MultiLang nameMultiLang;

    @SerializedName( value = "description" )
    private String description;

    @SerializedName( value = "descriptionMultiLang" )
    private MultiLang descriptionMultiLang;

    /**
     * Parceled under the key currencyCode, but not compared in equals, so two methods that differ
     * only in currency are equal.
     */
    @SerializedName(value = "currencyCode")
    private String currencyCode;

    /**
     * This and the two live time fields below stay raw strings with no parsing or ordering check;
     * they are parceled but not compared in equals.
     */
    @SerializedName(value = "inactiveTime")
    private String inactiveTime;

    @SerializedName(value = "liveStartTime")
    private String liveStartTime;

    @SerializedName(value = "liveEndTime")
    private String liveEndTime;

    // Default constructor for GSON
    public GMShopPaymentMethod() {
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId( String paymentMethodId ) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getMerchantPaymentMethodId() {
        return merchantPaymentMethodId;
    }

    public void setMerchantPaymentMethodId( String merchantPaymentMethodId ) {
        this.merchantPaymentMethodId = merchantPaymentMethodId;
    }

    public String getShopPaymentMethodId() {
        return shopPaymentMethodId;
    }

    public void setShopPaymentMethodId( String shopPaymentMethodId ) {
        this.shopPaymentMethodId = shopPaymentMethodId;
    }

    /**
     * Gets the paymentMethod name
     *
     * @return the paymentMethod name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the paymentMethod name.
     *
     * @param name The paymentMethod name
     */
    public void setName( String name ) {
        this.name = name;
    }

    /**
     * Gets the multilanguage object for the paymentMethod name
     *
     * @return the multilanguage object
     */
    public MultiLang getNameMultiLang() {
        return nameMultiLang;
    }

    /**
     * Sets the multilanguage object for the paymentMethod name
     *
     * @param nameMultiLang the multilanguage object
     */
    public void setNameMultiLang( MultiLang nameMultiLang ) {
        this.nameMultiLang = nameMultiLang;
    }

    /**
     * Gets the paymentMethod description
     *
     * @return a string with the paymentMethod description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the paymentMethod description
     *
     * @param description the paymentMethod description
     */
    public void setDescription( String description ) {
        this.description = description;
    }

    /**
     * Gets the multilanguage object for the paymentMethod description
     *
     * @return the multilanguage object
     */
    public MultiLang getDescriptionMultiLang() {
        return descriptionMultiLang;
    }

    /**
     * Sets the multilanguage object for the paymentMethod description
     *
     * @param descriptionMultiLang the multilanguage object
     */
    public void setDescriptionMultiLang( MultiLang descriptionMultiLang ) {
        this.descriptionMultiLang = descriptionMultiLang;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime( String inactiveTime ) {
        this.inactiveTime = inactiveTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime( String liveStartTime ) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime( String liveEndTime ) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Returns 0 because the bundle holds only strings and Parcelables, with no file descriptors to
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Key order in the bundle does not matter because reading is by key. Renaming a key here
     * without changing the same key in the Parcel constructor does not fail; that field is simply
     * restored as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        Bundle bundle = new Bundle();
        bundle.putString( "paymentMethodId", paymentMethodId );
        bundle.putString( "merchantPaymentMethodId", merchantPaymentMethodId );
        bundle.putString( "shopPaymentMethodId", shopPaymentMethodId );
        bundle.putString( "name", name );
        bundle.putParcelable( "nameMultiLang", nameMultiLang );
        bundle.putString( "description", description );
        bundle.putParcelable( "descriptionMultiLang", descriptionMultiLang );
        bundle.putString( "currencyCode", currencyCode );
        bundle.putString( "inactiveTime", inactiveTime );
        bundle.putString( "liveStartTime", liveStartTime );
        bundle.putString( "liveEndTime", liveEndTime );
        dest.writeBundle( bundle );
    }

    /**
     * Parcelable Creator generic implementation
     *
     */
    public static final Creator<GMShopPaymentMethod> CREATOR = new Creator() {
        // Rebuilds an instance by handing the parcel to the Parcel constructor, which reads the
        // single bundle written by writeToParcel.
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopPaymentMethod( in );
        }

        // Returns an empty typed array of the requested size, with every slot null, for callers
        // that unmarshal arrays of this type.
        @Override
        public Object[] newArray( int size ) {
            return new GMShopPaymentMethod[size];
        }
    };

    /**
     * Parcelable constructor
     *
     * @param in the parcel to read from
     */
    public GMShopPaymentMethod( Parcel in ) {
        // Bundle needs a class loader to rebuild custom Parcelables; this one lets getParcelable
        // recreate the two MultiLang values.
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        // A key absent from the bundle reads back as null, so a parcel missing a field yields a
        // null field rather than an error.
        this.paymentMethodId = bundle.getString( "paymentMethodId" );
        this.merchantPaymentMethodId = bundle.getString( "merchantPaymentMethodId" );
        this.shopPaymentMethodId = bundle.getString( "shopPaymentMethodId" );
        this.name = bundle.getString( "name" );
        this.nameMultiLang = bundle.getParcelable( "nameMultiLang" );
        this.description = bundle.getString( "description" );
        this.descriptionMultiLang = bundle.getParcelable( "descriptionMultiLang" );
        this.currencyCode = bundle.getString( "currencyCode" );
        this.inactiveTime = bundle.getString( "inactiveTime" );
        this.liveStartTime = bundle.getString( "liveStartTime" );
        this.liveEndTime = bundle.getString( "liveEndTime" );
    }

    /**
     * Rejects null, accepts the same instance, and rejects any object that is not this type before
     * casting.
     */
    @Override
    public boolean equals(Object obj) {
        if( obj == null )
            return false;
        else if( obj == this )
            return true;
        else if( !(obj instanceof GMShopPaymentMethod) )
            return false;

        GMShopPaymentMethod another = (GMShopPaymentMethod) obj;

        // Each field pair goes through ModelUtils.objectsEqual, and the results are joined with
        // the non-short-circuit &, so all seven comparisons run even after one returns false; the
        // result is the same as with &&. Only the three ids, the name, the description and their
        // MultiLang objects count.
        return
                ModelUtils.objectsEqual( this.paymentMethodId, another.paymentMethodId ) &
                ModelUtils.objectsEqual( this.merchantPaymentMethodId, another.merchantPaymentMethodId )&
                ModelUtils.objectsEqual( this.shopPaymentMethodId, another.shopPaymentMethodId )&
                ModelUtils.objectsEqual( this.name, another.name )&
                ModelUtils.objectsEqual( this.nameMultiLang, another.nameMultiLang )&
                ModelUtils.objectsEqual( this.description, another.description )&
                ModelUtils.objectsEqual( this.descriptionMultiLang, another.descriptionMultiLang );
    }

}
