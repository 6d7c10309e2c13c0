/*
 * Describes the inputs of a token request as a Parcelable value read only through getters: login
 * route, grant type, scopes, mall and service ids, credentials, refresh token and authorization
 * code. Instances are made by getting a builder from builder() or passwordBuilder, chaining
 * setters and calling build.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenParam implements Parcelable{
    public static TokenParam.Builder builder() {
        return new AutoParcelGson_TokenParam.Builder();
    }

    /**
     * Returns a new builder with grant type PASSWORD, username and password already set; the
     * caller adds any other fields and calls build. Each call starts from a fresh builder.
     */
    public static TokenParam.Builder passwordBuilder(String username, String password) {
        return (TokenParam.Builder) new AutoParcelGson_TokenParam.Builder().setGrantType(GrantType.PASSWORD).setUsername(username).setPassword(password);
    }

    public abstract String getLoginRoute();

    public abstract GrantType getGrantType();

    public abstract Set<String> getScopes();

    public abstract String getMallId();

    public abstract String getServiceId();

    public abstract String getUsername();

    public abstract String getPassword();

    public abstract String getRefreshToken();

    public abstract String getAuthorizationCode();

    public static abstract class Builder {

        public abstract TokenParam.Builder setLoginRoute(String paramString);

        public abstract TokenParam.Builder setScopes(Set<String> paramSet);

        public abstract TokenParam.Builder setGrantType(GrantType paramGrantType);

        public abstract TokenParam.Builder setMallId(String paramString);

        public abstract TokenParam.Builder setServiceId(String paramString);

        public abstract TokenParam.Builder setUsername(String paramString);

        public abstract TokenParam.Builder setPassword(String paramString);

        public abstract TokenParam.Builder setRefreshToken(String paramString);

        public abstract TokenParam.Builder setAuthorizationCode(String paramString);

        public abstract TokenParam build();
    }
}
