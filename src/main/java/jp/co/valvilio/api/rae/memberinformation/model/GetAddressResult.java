/*
 * Declares a Parcelable postal address with zip, prefecture, city, street and a combined full
 * address, all Strings; the nested Builder declares nothing.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetAddressResult implements Parcelable {
    public static abstract class Builder {
    }

    public abstract String getZip();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getStreet();

    public abstract String getFullAddress();

}
