/*
 * Holds one stored card as final fields, filled by Gson from JSON or by the Parcel constructor and
 * read through the UserCard getters. Equality and hashing cover all twelve fields, and equals
 * accepts any UserCard, reading it through its getters. writeToParcel and the Parcel constructor
 * share one field order, so the two must change together. Only preferred is a primitive. The
 * expiration values are Integer objects, so they may be null like every other object field.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

/**
 * Immutable UserCard filled by Gson from the JSON keys in the SerializedName annotations, or from a Parcel. Every object field may be null.
 */
final class AutoParcelGson_UserCard extends UserCard {
    /**
     * Given to each readValue call so that the classes of the values read back, such as
     * ZonedDateTime and CardStatusType, are looked up through this class's loader.
     */
    private static final ClassLoader classLoader = AutoParcelGson_UserCard.class.getClassLoader();

    /**
     * createFromParcel builds the card by reading values in the order writeToParcel wrote them;
     * newArray gives Parcel an array of null slots.
     */
    public static final Creator<AutoParcelGson_UserCard> CREATOR = new Creator<AutoParcelGson_UserCard>() {
        public AutoParcelGson_UserCard createFromParcel(Parcel in) {
            return new AutoParcelGson_UserCard(in);
        }

        public AutoParcelGson_UserCard[] newArray(int size) {
            return new AutoParcelGson_UserCard[size];
        }
    };

    /**
     * Gson reads each field from the JSON key in its annotation, whatever the field is named. A
     * missing key leaves the field at false or null, since no constructor runs.
     */
    @SerializedName("preferred")
    private final boolean preferred;
    @SerializedName("cardToken")
    private final String cardToken;
    @SerializedName("maskedCardNumber")
    private final String maskedCardNumber;
    @SerializedName("brandCode")
    private final String brandCode;
    @SerializedName("cardHolderName")
    private final String cardHolderName;
    /**
     * Boxed, so a JSON null or a missing value stays null instead of becoming 0; the same holds
     * for expirationYear.
     */
    @SerializedName("expirationMonth")
    private final Integer expirationMonth;
    @SerializedName("expirationYear")
    private final Integer expirationYear;
    /**
     * The keys use a lower-case t in "Datetime" while the fields use DateTime; the JSON must match
     * the key.
     */
    @SerializedName("registeredDatetime")
    private final ZonedDateTime registeredDateTime;
    @SerializedName("updatedDatetime")
    private final ZonedDateTime updatedDateTime;
    @SerializedName("billingAddressId")
    private final String billingAddressId;
    @SerializedName("status")
    private final CardStatusType status;
    @SerializedName("countryCode")
    private final String countryCode;

    /**
     * Called only by the Parcel constructor; Gson sets the fields by reflection without running
     * it.
     */
    private AutoParcelGson_UserCard(boolean preferred, String cardToken, String maskedCardNumber, String brandCode, String cardHolderName, Integer expirationMonth, Integer expirationYear, ZonedDateTime registeredDateTime, ZonedDateTime updatedDateTime, String billingAddressId, CardStatusType status, String countryCode) {
        this.preferred = preferred;
        this.cardToken = cardToken;
        this.maskedCardNumber = maskedCardNumber;
        this.brandCode = brandCode;
        this.cardHolderName = cardHolderName;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.registeredDateTime = registeredDateTime;
        this.updatedDateTime = updatedDateTime;
        this.billingAddressId = billingAddressId;
        this.status = status;
        this.countryCode = countryCode;
    }

    @Override
    public final boolean isPreferred() {
        return preferred;
    }

    @Override
    public final String getCardToken() {
        return cardToken;
    }

    @Override
    public final String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    @Override
    public final String getBrandCode() {
        return brandCode;
    }

    @Override
    public final String getCardHolderName() {
        return cardHolderName;
    }

    @Override
    public final Integer getExpirationMonth() {
        return expirationMonth;
    }

    @Override
    public final Integer getExpirationYear() {
        return expirationYear;
    }

    @Override
    public final ZonedDateTime getRegisteredDateTime() {
        return registeredDateTime;
    }

    @Override
    public final ZonedDateTime getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public final String getBillingAddressId() {
        return billingAddressId;
    }

    @Override
    public final CardStatusType getStatus() {
        return status;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    /**
     * Prints all twelve fields as name=value in declaration order, with null fields shown as null;
     * cardToken and maskedCardNumber appear as stored.
     */
    @Override
    public final String toString() {
        return "UserCard{"
                + "preferred=" + preferred
                + ", cardToken=" + cardToken
                + ", maskedCardNumber=" + maskedCardNumber
                + ", brandCode=" + brandCode
                + ", cardHolderName=" + cardHolderName
                + ", expirationMonth=" + expirationMonth
                + ", expirationYear=" + expirationYear
                + ", registeredDateTime=" + registeredDateTime
                + ", updatedDateTime=" + updatedDateTime
                + ", billingAddressId=" + billingAddressId
                + ", status=" + status
                + ", countryCode=" + countryCode
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserCard) {
            UserCard that = (UserCard) o;
            // preferred compares with ==. Every object field, the Integer and CardStatusType
            // values included, matches when both sides are null or when equals holds. So an
            // expirationMonth of 3 equals another boxed 3 even when the two Integer objects
            // differ.
            return (this.preferred == that.isPreferred())
                    && (this.cardToken == null ? that.getCardToken() == null : this.cardToken.equals(that.getCardToken()))
                    && (this.maskedCardNumber == null ? that.getMaskedCardNumber() == null : this.maskedCardNumber.equals(that.getMaskedCardNumber()))
                    && (this.brandCode == null ? that.getBrandCode() == null : this.brandCode.equals(that.getBrandCode()))
                    && (this.cardHolderName == null ? that.getCardHolderName() == null : this.cardHolderName.equals(that.getCardHolderName()))
                    && (this.expirationMonth == null ? that.getExpirationMonth() == null : this.expirationMonth.equals(that.getExpirationMonth()))
                    && (this.expirationYear == null ? that.getExpirationYear() == null : this.expirationYear.equals(that.getExpirationYear()))
                    && (this.registeredDateTime == null ? that.getRegisteredDateTime() == null : this.registeredDateTime.equals(that.getRegisteredDateTime()))
                    && (this.updatedDateTime == null ? that.getUpdatedDateTime() == null : this.updatedDateTime.equals(that.getUpdatedDateTime()))
                    && (this.billingAddressId == null ? that.getBillingAddressId() == null : this.billingAddressId.equals(that.getBillingAddressId()))
                    && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
                    && (this.countryCode == null ? that.getCountryCode() == null : this.countryCode.equals(that.getCountryCode()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same scheme over the same fields as equals: multiply by 1000003, then XOR in each hash,
        // wrapping on overflow. preferred adds 1231 when true and 1237 when false, so a card that
        // is not preferred starts at 1000003 ^ 1237 = 1001110. A null field adds 0.
        int h = 1;
        h *= 1000003;
        h ^= preferred ? 1231 : 1237;
        h *= 1000003;
        h ^= (cardToken == null) ? 0 : cardToken.hashCode();
        h *= 1000003;
        h ^= (maskedCardNumber == null) ? 0 : maskedCardNumber.hashCode();
        h *= 1000003;
        h ^= (brandCode == null) ? 0 : brandCode.hashCode();
        h *= 1000003;
        h ^= (cardHolderName == null) ? 0 : cardHolderName.hashCode();
        h *= 1000003;
        h ^= (expirationMonth == null) ? 0 : expirationMonth.hashCode();
        h *= 1000003;
        h ^= (expirationYear == null) ? 0 : expirationYear.hashCode();
        h *= 1000003;
        h ^= (registeredDateTime == null) ? 0 : registeredDateTime.hashCode();
        h *= 1000003;
        h ^= (updatedDateTime == null) ? 0 : updatedDateTime.hashCode();
        h *= 1000003;
        h ^= (billingAddressId == null) ? 0 : billingAddressId.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (countryCode == null) ? 0 : countryCode.hashCode();
        return h;
    }

    /**
     * Reads the twelve values in writeToParcel's order. A null Integer or status comes back as
     * null. The boolean cast unboxes the Boolean written for preferred, which is never null.
     */
    private AutoParcelGson_UserCard(Parcel source) {
        this(
                (boolean) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (Integer) source.readValue(classLoader),
                (Integer) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (ZonedDateTime) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (CardStatusType) source.readValue(classLoader),
                (String) source.readValue(classLoader));
    }

    /**
     * This order is the contract with the Parcel constructor: a new field must go at the same
     * position in both. flags is ignored.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(preferred);
        dest.writeValue(cardToken);
        dest.writeValue(maskedCardNumber);
        dest.writeValue(brandCode);
        dest.writeValue(cardHolderName);
        dest.writeValue(expirationMonth);
        dest.writeValue(expirationYear);
        dest.writeValue(registeredDateTime);
        dest.writeValue(updatedDateTime);
        dest.writeValue(billingAddressId);
        dest.writeValue(status);
        dest.writeValue(countryCode);
    }

    /**
     * 0, since no file descriptor is written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends UserCard.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
