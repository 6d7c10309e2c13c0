/*
 * Combines gender, birthday, names with katakana readings, phone and fax numbers, email addresses,
 * address parts and account identifiers in one value, which the mail, name and telephone result
 * types hold separately. The generated AutoParcelGson subclass implements every getter.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

/**
 * This is a utility object that parses the response and groups basic user information of
 * authenticated user which is being obtained from the API request.
 */
@AutoParcelGson
public abstract class GetSafeBulkResult implements Parcelable {

    /**
     * Typed as the GenderType enum rather than a raw string.
     */
    public abstract GenderType getGender();

    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract String getPointAccount();

    public abstract String getStreet();

    public abstract String getCountryCode();

    public abstract String getOpenId();

    public abstract String getMobileNumber();

    public abstract String getNickname();

    public abstract String getTelephoneNumber();

    /**
     * Held as a threetenbp LocalDate, so the birthday carries no time of day or zone.
     */
    public abstract LocalDate getBirthDay();

    public abstract String getLastNameKatakana();

    public abstract String getCity();

    public abstract String getZip();

    public abstract String getFullAddress();

    public abstract String getFirstName();

    public abstract String getFirstNameKatakana();

    public abstract String getFaxNumber();

    public abstract String getLastName();

    public abstract String getPrefecture();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
