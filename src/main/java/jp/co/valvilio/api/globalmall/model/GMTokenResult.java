/*
 * Holds the result of a token request: access and refresh tokens, token type, expiry, scope and a
 * first-time flag, all kept as strings. Gson maps them from snake_case JSON keys, and the Parcel
 * constructor and writeToParcel move them through a Bundle under those same names. The six keys
 * must match exactly on both sides, or a value reads back as null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMTokenResult implements Parcelable {
    @SerializedName(value = "access_token")
    private String accessToken;

    @SerializedName(value = "refresh_token")
    private String refreshToken;

    @SerializedName(value = "token_type")
    private String tokenType;

    /**
     * Kept as the string that arrived, so any numeric use needs parsing by the caller.
     */
    @SerializedName(value = "expires_in")
    private String expiresIn;

    /**
     * No annotation is needed because the field name already matches the JSON key "scope".
     */
    private String scope;

    /**
     * Stored as a string rather than a boolean, so the value is kept as text and callers must
     * interpret it themselves.
     */
    @SerializedName(value = "is_first_time")
    private String isFirstTime;

    public GMTokenResult() {
    }

    public GMTokenResult(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.accessToken = data.getString("access_token");
        this.refreshToken = data.getString("refresh_token");
        this.tokenType = data.getString("token_type");
        this.expiresIn = data.getString("expires_in");
        this.scope = data.getString("scope");
        this.isFirstTime = data.getString("is_first_time");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(String isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    /**
     * Returns an empty string rather than any field data, so passing the object to a logger or to
     * string concatenation prints none of its tokens.
     */
    @Override
    public String toString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        // The Bundle keys reuse the JSON names, and the Parcel constructor reads the same six
        // keys; a null field is stored as null and reads back as null.
        data.putString("access_token", this.accessToken);
        data.putString("refresh_token", this.refreshToken);
        data.putString("token_type", this.tokenType);
        data.putString("expires_in", this.expiresIn);
        data.putString("scope", this.scope);
        data.putString("is_first_time", this.isFirstTime);
        dest.writeBundle(data);
    }

    public static final Creator<GMTokenResult> CREATOR =
            new Creator<GMTokenResult>() {
                @Override
                public GMTokenResult createFromParcel(Parcel parcel) {
                    return new GMTokenResult(parcel);
                }

                @Override
                public GMTokenResult[] newArray(int size) {
                    return new GMTokenResult[size];
                }

            };
}
