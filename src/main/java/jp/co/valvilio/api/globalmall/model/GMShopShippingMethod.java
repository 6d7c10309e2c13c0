/*
 * Holds one shipping method record that Gson fills from JSON keys matching the field names, and
 * that Android passes between components as a Parcelable. writeToParcel puts all sixteen fields
 * into one Bundle: strings with putString, the three flags with putBoolean, and the MultiLang and
 * GMRateSchedule objects with putParcelable. The Parcel constructor reads the same keys in the
 * same order, so a key or type change must be made in both places. equals compares every field, so
 * any two instances that parcel to the same values also compare equal.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model class to represent Shipping Method information.
 */
public class GMShopShippingMethod implements Parcelable {

    /**
     * The three identifiers are opaque strings that are never checked or parsed here; all three
     * take part in equals and in the bundle.
     */
    @SerializedName(value = "shippingMethodId")
    private String shippingMethodId;

    @SerializedName(value = "merchantShippingMethodId")
    private String merchantShippingMethodId;

    @SerializedName(value = "shopShippingMethodId")
    private String shopShippingMethodId;

    @SerializedName( value = "name" )
    private String name;

    /**
     * Written as a nested Parcelable next to the plain name and rebuilt through the class loader
     * given to readBundle in the Parcel constructor.
     */
    @SerializedName( value = "nameMultiLang" )
    private MultiLang nameMultiLang;

    @SerializedName( value = "description" )
    private String description;

    @SerializedName( value = "descriptionMultiLang" )
    private MultiLang descriptionMultiLang;

    /**
     * The three flags are primitives, so they are false on a new instance until Gson or a setter
     * sets them, and a JSON response that leaves one out keeps it false.
     */
    @SerializedName(value = "isDefault")
    private boolean isDefault;

    @SerializedName(value = "isDomestic")
    private boolean isDomestic;

    @SerializedName(value = "isIntl")
    private boolean isIntl;

    @SerializedName(value = "inactiveTime")
    private String inactiveTime;

    @SerializedName(value = "liveStartTime")
    private String liveStartTime;

    @SerializedName(value = "liveEndTime")
    private String liveEndTime;

    /**
     * Stored and compared like the other plain strings; nothing here checks it against any
     * warehouse list.
     */
    @SerializedName( value = "warehouseId" )
    private String warehouseId;

    @SerializedName(value = "currencyCode")
    private String currencyCode;

    /**
     * The only nested object besides the MultiLang fields. It is written with putParcelable, so
     * GMRateSchedule has to be Parcelable, and it is compared in equals through
     * ModelUtils.objectsEqual.
     */
    @SerializedName(value = "rateSchedule")
    private GMRateSchedule rateSchedule;

    // Default constructor for GSON
    public GMShopShippingMethod() {
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public void setShippingMethodId( String shippingMethodId ) {
        this.shippingMethodId = shippingMethodId;
    }

    public String getMerchantShippingMethodId() {
        return merchantShippingMethodId;
    }

    public void setMerchantShippingMethodId( String merchantShippingMethodId ) {
        this.merchantShippingMethodId = merchantShippingMethodId;
    }

    public String getShopShippingMethodId() {
        return shopShippingMethodId;
    }

    public void setShopShippingMethodId( String shopShippingMethodId ) {
        this.shopShippingMethodId = shopShippingMethodId;
    }

    /**
     * Gets the shipping method name
     *
     * @return the shipping method name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the shipping method name
     *
     * @param name The shipping method name
     */
    public void setName( String name ) {
        this.name = name;
    }

    /**
     * Gets the multilanguage object for the shipping method name
     *
     * @return the multilanguage object
     */
    public MultiLang getNameMultiLang() {
        return nameMultiLang;
    }

    /**
     * Sets the multilanguage object for the shipping method name
     *
     * @param nameMultiLang the multilanguage object
     */
    public void setNameMultiLang( MultiLang nameMultiLang ) {
        this.nameMultiLang = nameMultiLang;
    }

    /**
     * Gets the shipping method description
     *
     * @return a string with the shipping method description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the shipping method description
     *
     * @param description the shipping method description
     */
    public void setDescription( String description ) {
        this.description = description;
    }

    /**
     * Gets the multilanguage object for the shipping method description
     *
     * @return the multilanguage object
     */
    public MultiLang getDescriptionMultiLang() {
        return descriptionMultiLang;
    }

    /**
     * Sets the multilanguage object for the shipping method description
     *
     * @param descriptionMultiLang the multilanguage object
     */
    public void setDescriptionMultiLang( MultiLang descriptionMultiLang ) {
        this.descriptionMultiLang = descriptionMultiLang;
    }

    /**
     * The three flag setters are named without the "is" prefix. setInternational writes the field
     * isIntl, whose JSON and bundle key is also isIntl.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDomestic(boolean isDomestic) {
        this.isDomestic = isDomestic;
    }

    public void setInternational(boolean isIntl) {
        this.isIntl = isIntl;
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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId( String warehouseId ) {
        this.warehouseId = warehouseId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public GMRateSchedule getRateSchedule() {
        return rateSchedule;
    }

    public void setRateSchedule(GMRateSchedule rateSchedule) {
        this.rateSchedule = rateSchedule;
    }
    /**
     * Returns 0 because the bundle carries only strings, booleans and Parcelables, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bundle keys are read by name, so their order here does not matter. A key changed here but
     * not in the Parcel constructor restores the field as null, or false for the flags. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        Bundle bundle = new Bundle();
        bundle.putString( "shippingMethodId", shippingMethodId );
        bundle.putString( "merchantShippingMethodId", merchantShippingMethodId );
        bundle.putString( "shopShippingMethodId", shopShippingMethodId );
        bundle.putString( "name", name );
        bundle.putParcelable( "nameMultiLang", nameMultiLang );
        bundle.putString( "description", description );
        bundle.putParcelable( "descriptionMultiLang", descriptionMultiLang );
        // The flags go in as booleans. getBoolean in the constructor returns false for a missing
        // key, so a parcel without them gives false, not an error.
        bundle.putBoolean( "isDefault", isDefault );
        bundle.putBoolean( "isDomestic", isDomestic );
        bundle.putBoolean( "isIntl", isIntl );
        bundle.putString( "inactiveTime", inactiveTime );
        bundle.putString( "liveStartTime", liveStartTime );
        bundle.putString( "liveEndTime", liveEndTime );
        bundle.putString( "warehouseId", warehouseId );
        bundle.putString( "currencyCode", currencyCode );
        bundle.putParcelable( "rateSchedule", rateSchedule );
        dest.writeBundle( bundle );
    }

    /**
     * Parcelable Creator generic implementation
     *
     */
    public static final Creator<GMShopShippingMethod> CREATOR = new Creator() {
        // Delegates to the Parcel constructor, which reads the single bundle written by
        // writeToParcel.
        @Override
        public Object createFromParcel( Parcel in ) {
            return new GMShopShippingMethod( in );
        }

        // Returns an empty typed array of the requested size, with every slot null.
        @Override
        public Object[] newArray( int size ) {
            return new GMShopShippingMethod[size];
        }
    };

    /**
     * Parcelable constructor
     *
     * @param in the parcel to read from
     */
    public GMShopShippingMethod( Parcel in ) {
        // The class loader of this class lets getParcelable rebuild the MultiLang and
        // GMRateSchedule values. A missing string or Parcelable key reads back as null.
        Bundle bundle = in.readBundle( getClass().getClassLoader() );
        this.shippingMethodId = bundle.getString( "shippingMethodId" );
        this.merchantShippingMethodId = bundle.getString( "merchantShippingMethodId" );
        this.shopShippingMethodId = bundle.getString( "shopShippingMethodId" );
        this.name = bundle.getString( "name" );
        this.nameMultiLang = bundle.getParcelable( "nameMultiLang" );
        this.description = bundle.getString( "description" );
        this.descriptionMultiLang = bundle.getParcelable( "descriptionMultiLang" );
        this.isDefault = bundle.getBoolean( "isDefault" );
        this.isDomestic = bundle.getBoolean( "isDomestic" );
        this.isIntl = bundle.getBoolean( "isIntl" );
        this.inactiveTime = bundle.getString( "inactiveTime" );
        this.liveStartTime = bundle.getString( "liveStartTime" );
        this.liveEndTime = bundle.getString( "liveEndTime" );
        this.warehouseId = bundle.getString( "warehouseId" );
        this.currencyCode = bundle.getString( "currencyCode" );
        this.rateSchedule = bundle.getParcelable( "rateSchedule" );
    }

    /**
     * Rejects null, accepts the same instance, and rejects other types before casting.
     */
    @Override
    public boolean equals(Object obj) {
        if( obj == null )
            return false;
        else if( obj == this )
            return true;
        else if( !(obj instanceof GMShopShippingMethod) )
            return false;

        GMShopShippingMethod another = (GMShopShippingMethod) obj;

        // All sixteen comparisons run because they are joined with the non-short-circuit &. Since
        // == binds tighter than &, each flag pair is compared first; for example, isDefault true
        // against false gives false, and the whole result is then false.
        return
                ModelUtils.objectsEqual( this.shippingMethodId, another.shippingMethodId ) &
                ModelUtils.objectsEqual( this.merchantShippingMethodId, another.merchantShippingMethodId )&
                ModelUtils.objectsEqual( this.shopShippingMethodId, another.shopShippingMethodId )&
                ModelUtils.objectsEqual( this.name, another.name )&
                ModelUtils.objectsEqual( this.nameMultiLang, another.nameMultiLang )&
                ModelUtils.objectsEqual( this.description, another.description )&
                ModelUtils.objectsEqual( this.descriptionMultiLang, another.descriptionMultiLang )&
                this.isDefault == another.isDefault &
                this.isDomestic == another.isDomestic &
                this.isIntl == another.isIntl &
                ModelUtils.objectsEqual( this.inactiveTime, another.inactiveTime )&
                ModelUtils.objectsEqual( this.liveStartTime, another.liveStartTime )&
                ModelUtils.objectsEqual( this.liveEndTime, another.liveEndTime )&
                ModelUtils.objectsEqual( this.warehouseId, another.warehouseId )&
                ModelUtils.objectsEqual( this.currencyCode, another.currencyCode )&
                ModelUtils.objectsEqual( this.rateSchedule, another.rateSchedule );
    }

}
