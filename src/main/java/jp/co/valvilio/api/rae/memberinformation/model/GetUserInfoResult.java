package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

/**
 * This is a utility object that contains methods for parsing the response and grouping the user
 * information such as address, country, gender, PostalCode, etc which is being obtained from the
 * API request.
 */
@AutoParcelGson
public abstract class GetUserInfoResult implements Parcelable {

    /**
     * Get the easy ID of a user
     *
     * @return the easy ID of a user
     */
    public abstract long getEasyId();

    /**
     * Get the birthday of a user
     *
     * @return the birthday of a user
     */
    public abstract LocalDate getBirthDay();

    /**
     * Get the last name of a user pronounced in katakana
     *
     * @return the last name of a user pronounced in katakana
     */
    public abstract String getLastNameKatakana();

    /**
     * Get the prefecture of a user
     *
     * @return the prefecture of a user
     */
    public abstract String getPrefecture();

    /**
     * Get the city of a user
     *
     * @return the city of a user
     */
    public abstract String getCity();

    /**
     * Get the zip or postal code of a user
     *
     * @return the zip or postal code of a user
     */
    public abstract String getZip();

    /**
     * Get the full address of a user
     *
     * @return the full address of a user
     */
    public abstract String getFullAddress();

    /**
     * Get the first name of a user
     *
     * @return the first name of a user
     */
    public abstract String getFirstName();

    /**
     * Get the first name of a user pronounced in katakana
     *
     * @return the first name of a user pronounced in katakana
     */
    public abstract String getFirstNameKatakana();

    /**
     * Get fax number
     *
     * @return the faxNumber
     */
    public abstract String getFaxNumber();

    /**
     * Get the last name of a user
     *
     * @return the last name of a user
     */
    public abstract String getLastName();

    /**
     * Get the nick name of a user
     *
     * @return the nick name of a user
     */
    public abstract String getNickname();

    /**
     * Get the gender of a user
     *
     * @return the gender of a user
     */
    public abstract GenderType getGender();

    /**
     * Get the mobile email address of a user
     *
     * @return the mobile email address of a user
     */
    public abstract String getMobileEmail();

    /**
     * Get the email address of a user
     *
     * @return the email address of a user
     */
    public abstract String getEmailAddress();

    /**
     * Get the open id of a user
     *
     * @return the open id of a user
     */
    public abstract String getOpenId();

    /**
     * Get the street of a user
     *
     * @return the street of a user
     */
    public abstract String getStreet();

    /**
     * Get the mobile number of a user
     *
     * @return the mobile number of a user
     */
    public abstract String getMobileNumber();

    /**
     * Get the telephone number of a user
     *
     * @return the telephone number of a user
     */
    public abstract String getTelephoneNumber();

    /**
     * The empty builder is kept for the AutoParcelGson annotation; it declares no setters, so
     * instances come only from the generated subclass. Fields such as the birthday use LocalDate
     * and so carry no time or zone; the easy ID is a primitive long, so when the response omits it
     * the value reads as 0 rather than null.
     */
    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
