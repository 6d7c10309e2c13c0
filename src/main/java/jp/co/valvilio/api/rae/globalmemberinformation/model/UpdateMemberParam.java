package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Parameters for updating a member.
 */
@AutoParcelGson
public abstract class UpdateMemberParam implements Parcelable {

    /**
     * Client-defined identifier for the member.
     */
    public abstract String getClientMemberId();

    /**
     * Username for the member.
     */
    public abstract String getUsername();

    /**
     * Password for the member.
     */
    public abstract String getPassword();

    /**
     * Profile of the member.
     * See {@link UserProfile}
     */
    public abstract UserProfile getProfile();

    /**
     * Parameter to denote information passed from the client app.
     */
    public abstract String getSecurityParameters();

    /**
     * IP address of the member.
     */
    public abstract String getIpAddress();

    /**
     * The route from which the account was created.
     */
    public abstract String getRegistrationRoute();

    /**
     * Declared so that a concrete builder can extend it. Unlike CreateMemberParam, the update
     * parameters carry no card, address or custom parameters.
     */
    public abstract static class Builder {
    }
}
