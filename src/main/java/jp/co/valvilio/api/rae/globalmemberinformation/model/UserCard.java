package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.ZonedDateTime;

/**
 * A registered payment card. The expiration fields are boxed Integers, so they can be null when
 * not provided. The status uses CardStatusType codes.
 */
@AutoParcelGson
public abstract class UserCard implements Parcelable {

    /**
     * Whether this card is the user's default one.
     */
    public abstract boolean isPreferred();

    /**
     * Card token.
     */
    public abstract String getCardToken();

    /**
     * Masked PAN (payment account number).
     */
    public abstract String getMaskedCardNumber();

    /**
     * The card brand code.
     */
    public abstract String getBrandCode();

    /**
     * The user's name on the card.
     */
    public abstract String getCardHolderName();

    /**
     * The expiration month.
     */
    public abstract Integer getExpirationMonth();

    /**
     * The expiration year.
     */
    public abstract Integer getExpirationYear();

    /**
     * Date and time when the card was registered.
     */
    public abstract ZonedDateTime getRegisteredDateTime();

    /**
     * Date and time when the card was last updated.
     */
    public abstract ZonedDateTime getUpdatedDateTime();

    /**
     * The ID of the billing address used for this card, matching
     * {@link UserAddress#getId()}.
     */
    public abstract String getBillingAddressId();

    /**
     * Card status.
     * 0 - Valid
     * 1 - Invalid
     */
    public abstract CardStatusType getStatus();

    /**
     * The country code of the card.
     */
    public abstract String getCountryCode();


    /**
     * Last 4 digits of the card. Returns null if {@link #getMaskedCardNumber()} is null
     * or shorter than 4 characters.
     */
    public String getCardNumberLast4Digits() {
        // Takes the trailing four characters as they are, masked or not. For example,
        // "411111******1234" gives "1234" and "123" gives null.
        return (getMaskedCardNumber() != null && getMaskedCardNumber().length() >= 4)
                ? getMaskedCardNumber().substring(getMaskedCardNumber().length() - 4)
                : null;
    }

    /**
     * First 6 digits of the card. Returns null if {@link #getMaskedCardNumber()} is null
     * or shorter than 6 characters.
     */
    public String getCardNumberFirst6Digits() {
        // Takes the leading six characters as they are. For example, "411111******1234" gives
        // "411111". A string of length 5 gives null and never throws.
        return (getMaskedCardNumber() != null && getMaskedCardNumber().length() >= 6)
                ? getMaskedCardNumber().substring(0, 6)
                : null;
    }

    /**
     * Declared so that a concrete builder can extend it.
     */
    public abstract static class Builder {
    }
}
