/*
 * Declares a Parcelable card record whose number, name, expiry and owner are each exposed as a
 * String through an abstract getter.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetCreditResult implements Parcelable {
    public static abstract class Builder {
    }

    public abstract String getCardNumber();

    public abstract String getCardName();

    public abstract String getCardExp();

    public abstract String getCardOwner();

}
