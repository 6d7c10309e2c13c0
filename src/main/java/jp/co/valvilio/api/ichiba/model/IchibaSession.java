package jp.co.valvilio.api.ichiba.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This model will serve to save the consent flow information after it has been finished.
 */
public class IchibaSession implements Parcelable {

    @SerializedName(value = "access_token")
    String accessToken;
    @SerializedName(value = "refresh_token")
    String refreshToken;
    @SerializedName(value = "token_type")
    String tokenType;
    @SerializedName(value = "expires_in")
    int expiresIn;
    /**
     * Field names are bound to the JSON keys of the token response, so renaming a field does not
     * change parsing.
     */
    @SerializedName(value = "scope")
    String scope;


    /**
     * Get the consent flow access token.
     * @return the access token.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Get the consent flow refresh token.
     * @return the refresh token.
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Get the consent flow token type.
     * @return the token type.
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * Get the consent flow expires.
     * @return the expires.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    /**
     * Get the consent flow scope.
     * @return the scope.
     */
    public String getScope() {
        return scope;
    }

    /**
     * Setter for the access token.
     * @param accessToken The access token.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Setter for the refresh token.
     * @param refreshToken The refresh token.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Setter for the type token.
     * @param tokenType The type token.
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Getter for the expires.
     * @return the expires.
     */
    public int getExpires() {
        return expiresIn;
    }

    /**
     * Setter for the expires.
     * @param expiresIn The expire time.
     */
    public void setExpires(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * Setter for the scope.
     * @param scope The scope.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Get the consent flow access token.
     *
     * @return the access token.
     */
    @Deprecated
    public String getAccess() {
        return getAccessToken();
    }

    /**
     * Setter for the access token.
     * @param accessToken The access token.
     * @deprecated use setAccessToken instead
     */
    @Deprecated
    public void setAccess(String accessToken) {
        setAccessToken(accessToken);
    }

    /**
     * Getter for the refresh token.
     * @return the refresh token.
     * @deprecated use getRefreshToken instead
     */
    @Deprecated
    public String getRefresh() {
        return getRefreshToken();
    }

    /**
     * Setter for the refresh token.
     * @param refreshToken The refresh token.
     * @deprecated use setRefreshToken instead
     */
    @Deprecated
    public void setRefresh(String refreshToken) {
        setRefreshToken(refreshToken);
    }

    /**
     * Getter for the consent flow access token.
     * @return the access token.
     * @deprecated use getAccessToken instead
     */
    @Deprecated
    public String getToken() {
        return getAccessToken();
    }

    /**
     * Setter for the type token.
     * @param tokenType The type token.
     * @deprecated use setTokenType instead
     */
    @Deprecated
    public void setToken(String tokenType) {
        setTokenType(tokenType);
    }

    /**
     * Constructor.
     */
    public IchibaSession() {
    }

    /**
     * Constructor for Parcelable from a Parcel.
     * @param in The Parcel to inflate into.
     */
    public IchibaSession(Parcel in) {
        // The Bundle keys here must match the ones written in writeToParcel, not the JSON names; a
        // renamed key silently reads back as null or 0.
        Bundle data = in.readBundle(getClass().getClassLoader());
        accessToken = data.getString("access");
        refreshToken = data.getString("refresh");
        tokenType = data.getString("token");
        // A missing "expires" key reads back as 0, not as an error.
        expiresIn = data.getInt("expires");
        scope = data.getString("scope");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are packed into one Bundle so reading depends on keys rather than on the order of
        // writes.
        Bundle data = new Bundle();
        data.putString("access", accessToken);
        data.putString("refresh", refreshToken);
        data.putString("token", tokenType);
        data.putInt("expires", expiresIn);
        data.putString("scope", scope);
        dest.writeBundle(data);
    }

    /**
     * Required by Parcelable; createFromParcel must read exactly what writeToParcel wrote.
     */
    public static final Creator<IchibaSession> CREATOR = new Creator<IchibaSession>() {
        @Override
        public IchibaSession createFromParcel(Parcel source) {
            return new IchibaSession(source);
        }

        @Override
        public IchibaSession[] newArray(int size) {
            return new IchibaSession[size];
        }
    };
}
