package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.ZonedDateTime;

/**
 * One registered address. The primary and billing flags are independent booleans. The value of
 * getId is what UserCard.getBillingAddressId refers to, so cards link to addresses by this string.
 */
@AutoParcelGson
public abstract class UserAddress implements Parcelable {

    /**
     * Whether this address is the user's primary one.
     */
    public abstract boolean isPrimary();

    /**
     * Whether this address is the user's billing one.
     */
    public abstract boolean isBilling();

    /**
     * The user's company name.
     */
    public abstract String getCompanyName();

    /**
     * The user's company type.
     */
    public abstract String getCompanyType();

    /**
     * The first line of the user's address.
     */
    public abstract String getStreetAddress1();

    /**
     * The second line of the user's address.
     */
    public abstract String getStreetAddress2();

    /**
     * The user's locality (city, province, municipality, etc.).
     */
    public abstract String getLocality();

    /**
     * The user's region (state, territory, area, etc.).
     */
    public abstract String getRegion();

    /**
     * The user's postal code.
     */
    public abstract String getPostalCode();

    /**
     * The user's country code.
     */
    public abstract String getCountryCode();

    /**
     * The user's first name for this address.
     */
    public abstract String getFirstName();

    /**
     * The user's middle name for this address.
     */
    public abstract String getMiddleName();

    /**
     * The user's last name for this address.
     */
    public abstract String getLastName();

    /**
     * The user's first name in katakana for this address.
     */
    public abstract String getFirstNameKatakana();

    /**
     * The user's last name in katakana for this address.
     */
    public abstract String getLastNameKatakana();

    /**
     * Phone number for the address.
     */
    public abstract String getPhoneNumber();

    /**
     * Date and time when the address was registered.
     */
    public abstract ZonedDateTime getRegisteredDateTime();

    /**
     * Date and time when the address was last updated.
     */
    public abstract ZonedDateTime getUpdatedDateTime();

    /**
     * Free-form memo attached to the address.
     */
    public abstract String getUserMemo();

    /**
     * The ID of the address.
     */
    public abstract String getId();

    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {
    }
}
