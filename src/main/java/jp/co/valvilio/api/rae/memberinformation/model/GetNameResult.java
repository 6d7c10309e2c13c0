package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * This is a utility object that contains methods for parsing the response and grouping the name
 * information such as first name, last name, nicknames, etc which is being obtained from the API
 * request.
 */
@AutoParcelGson
public abstract class GetNameResult implements Parcelable {

    /**
     * Get the first name of the user
     *
     * @return the first name of the user
     */
    public abstract String getFirstName();

    /**
     * Get the first name of the user pronounced in katakana
     *
     * @return the first name of the user pronounced in katakana
     */
    public abstract String getFirstNameKatakana();

    /**
     * Get the last name of the user
     *
     * @return the last name of the user
     */
    public abstract String getLastName();

    /**
     * Get the last name of the user pronounced in katakana
     *
     * @return the last name of the user pronounced in katakana
     */
    public abstract String getLastNameKatakana();

    /**
     * Get the nickname of the user
     *
     * @return the nickname of the user
     */
    public abstract String getNickname();

    /**
     * The empty builder is kept for the AutoParcelGson annotation; it declares no setters, so
     * instances come only from the generated subclass.
     */
    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
