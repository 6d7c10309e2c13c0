package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * This is a utility object that contains methods for parsing the response and grouping the email,
 * and mobile email information which is being obtained from the API request.
 */
@AutoParcelGson
public abstract class GetMailResult implements Parcelable {

    /**
     * Get the email address of the user
     *
     * @return the email address of the user
     */
    public abstract String getEmailAddress();

    /**
     * Get the mobile email address of the user
     *
     * @return the mobile email address of the user
     */
    public abstract String getMobileEmail();

    /**
     * The empty builder is kept for the AutoParcelGson annotation; it declares no setters, so
     * nothing here can build an instance directly.
     */
    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
