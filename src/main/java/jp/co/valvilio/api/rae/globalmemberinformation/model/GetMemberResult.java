package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

/**
 * Aggregate member lookup result. Each list holds all of the member's cards or addresses and may
 * be null when absent.
 */
@AutoParcelGson
public abstract class GetMemberResult implements Parcelable {

    /**
     * The member's profile.
     * See {@link UserProfile}.
     */
    public abstract UserProfile getProfile();

    /**
     * The member's authentication info.
     * See {@link UserAuth}.
     */
    public abstract UserAuth getAuth();

    /**
     * The member's payment cards.
     * See {@link UserCard}.
     */
    public abstract List<UserCard> getCards();

    /**
     * The member's addresses.
     * See {@link UserAddress}.
     */
    public abstract List<UserAddress> getAddresses();

    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {}

}
