package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Member profile shared by create, update and get calls. Any field may be null, and equality
 * covers all twelve fields, including both timestamps.
 */
@AutoParcelGson
public abstract class UserProfile implements Parcelable {

    /**
     * The user's email address.
     */
    public abstract String getEmailAddress();

    /**
     * The user's last name.
     */
    public abstract String getLastName();

    /**
     * The user's first name.
     */
    public abstract String getFirstName();

    /**
     * The user's first name in katakana.
     */
    public abstract String getFirstNameKatakana();

    /**
     * The user's last name in katakana.
     */
    public abstract String getLastNameKatakana();

    /**
     * The user's middle name.
     */
    public abstract String getMiddleName();

    /**
     * The user's birth date.
     */
    public abstract LocalDate getBirthday();

    /**
     * The user's gender.
     */
    public abstract GenderType getGender();

    /**
     * The user's nickname/display name.
     */
    public abstract String getNickname();

    /**
     * The user's mobile phone number.
     */
    public abstract String getMobilePhone();

    /**
     * Date and time when this profile was last updated.
     */
    public abstract ZonedDateTime getUpdatedDateTime();

    /**
     * Date and time when this profile was registered.
     */
    public abstract ZonedDateTime getRegisteredDateTime();

    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {
    }

}
