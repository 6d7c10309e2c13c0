/*
 * Holds an access token and the scopes to check it against, as a Parcelable value.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenValidateParam implements Parcelable {
    public abstract Set<String> getScopes();

    public abstract String getAccessToken();

    public static abstract class Builder {

    }
}
