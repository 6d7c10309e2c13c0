package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Only the name fields of a member. The katakana fields may be null for members without Japanese
 * names.
 */
@AutoParcelGson
public abstract class GetNameResult implements Parcelable {

    /**
     * The user's last name.
     */
    public abstract String getLastName();

    /**
     * The user's first name.
     */
    public abstract String getFirstName();

    /**
     * The user's last name in katakana.
     */
    public abstract String getLastNameKatakana();

    /**
     * The user's first name in katakana.
     */
    public abstract String getFirstNameKatakana();

    /**
     * The user's middle name.
     */
    public abstract String getMiddleName();


    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {
    }

}
