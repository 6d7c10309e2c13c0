package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

/**
 * Parameters for creating a member.
 */
@AutoParcelGson
public abstract class CreateMemberParam implements Parcelable {

    /**
     * The member's client-defined identifier.
     */
    public abstract String getClientMemberId();

    /**
     * The member's username.
     */
    public abstract String getUsername();

    /**
     * The member's password.
     */
    public abstract String getPassword();

    /**
     * Member's user profile.
     * See {@link UserProfile}.
     */
    public abstract UserProfile getProfile();

    /**
     * A parameter to denote information passed from the client app.
     */
    public abstract  String getSecurityParameters();

    /**
     * IP address of the member at the time of account creation.
     */
    public abstract String getIpAddress();

    /**
     * The route from which the account was created.
     */
    public abstract  String getRegistrationRoute();

    /**
     * Extra client-supplied values passed as plain strings. The list may be null or empty.
     */
    public abstract  List<String> getCustomParameters();

    /**
     * A payment card to register for this user.
     * See {@link UserCard}.
     */
    public abstract UserCard getCard();

    /**
     * An address to register for this user.
     * See {@link UserAddress}.
     */
    public abstract  UserAddress getAddress();

    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {
    }
}
