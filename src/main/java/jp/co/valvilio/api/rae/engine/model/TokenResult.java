/*
 * Describes a token response: access and refresh tokens, token type, lifetime as an int from
 * getExpiresIn, granted scopes, and whether the result is a first-time one. Callers get a builder
 * from builder(), chain the setters and finish with build; the result is Parcelable, so it can be
 * passed between Android components.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenResult implements Parcelable {
    /**
     * Defaults are applied first, so a result counts as not first-time with token type BEARER
     * unless the caller overrides them.
     */
    public static TokenResult.Builder builder() {
        return new
                AutoParcelGson_TokenResult.Builder()
                .setTokenType("BEARER")
                .setFirstTime(false);
    }

    public abstract boolean isFirstTime();

    public abstract String
    getAccessToken();

    public abstract String getRefreshToken();

    public abstract String getTokenType();

    public abstract int getExpiresIn();

    public abstract Set<String> getScopes();

    public static abstract class Builder {

        public abstract TokenResult.Builder setFirstTime(boolean paramBoolean);

        public abstract TokenResult.Builder setAccessToken(String paramString);

        public abstract TokenResult.Builder setRefreshToken(String paramString);

        public abstract TokenResult.Builder setTokenType(String paramString);

        public abstract TokenResult.Builder setExpiresIn(int paramInt);

        public abstract TokenResult.Builder setScopes(Set<String> paramSet);

        public abstract TokenResult build();
    }
}
