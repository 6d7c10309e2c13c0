/*
 * Wraps a list of GetAddressListEntry contacts as a Parcelable type with a single abstract getter
 * and an empty nested Builder.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
public abstract class GetAddressListResult implements Parcelable {
    public abstract List<GetAddressListEntry> getContacts();

    public abstract static class Builder {}

}
