/*
 * Holds a card's name, number, expiry and owner, all as Strings, in an immutable value that Gson
 * fills from JSON and Android carries in a Parcel. The constructor rejects a null in any of the
 * four fields, so equals, hashCode and toString can dereference every field without checks.
 * writeToParcel and the Parcel constructor move the fields in one fixed order. Because all four
 * are Strings, a change to one side's order would not fail a cast but would silently swap values.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetCreditResult extends GetCreditResult {

    @SerializedName(value = "cardName")
    private final String cardName;

    @SerializedName(value = "cardNumber")
    private final String cardNumber;

    @SerializedName(value = "cardExp")
    private final String cardExp;

    @SerializedName(value = "cardOwner")
    private final String cardOwner;

    private AutoParcelGson_GetCreditResult(
            String cardName,
            String cardNumber,
            String cardExp,
            String cardOwner) {
        // Fields are checked in declaration order, so when cardName and cardExp are both null the
        // message is "Null cardName".
        if (cardName == null) {
            throw new NullPointerException("Null cardName");
        }
        this.cardName = cardName;
        if (cardNumber == null) {
            throw new NullPointerException("Null cardNumber");
        }
        this.cardNumber = cardNumber;
        if (cardExp == null) {
            throw new NullPointerException("Null cardExp");
        }
        this.cardExp = cardExp;
        if (cardOwner == null) {
            throw new NullPointerException("Null cardOwner");
        }
        this.cardOwner = cardOwner;
    }

    @Override
    public String getCardName() {
        return cardName;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String getCardExp() {
        return cardExp;
    }

    @Override
    public String getCardOwner() {
        return cardOwner;
    }

    @Override
    public String toString() {
        return "GetCreditResult{"
                + "cardName=" + cardName
                + ", cardNumber=" + cardNumber
                + ", cardExp=" + cardExp
                + ", cardOwner=" + cardOwner
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetCreditResult) {
            GetCreditResult that = (GetCreditResult) o;
            // Compares by value through the getters, so another GetCreditResult implementation
            // with the same four strings counts as equal.
            return (this.cardName.equals(that.getCardName()))
                    && (this.cardNumber.equals(that.getCardNumber()))
                    && (this.cardExp.equals(that.getCardExp()))
                    && (this.cardOwner.equals(that.getCardOwner()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field folds in as h = (h * 1000003) ^ field.hashCode(); for example a cardName
        // whose hash is 0 leaves h at 1000003 after the first step.
        int h = 1;
        h *= 1000003;
        h ^= this.cardName.hashCode();
        h *= 1000003;
        h ^= this.cardNumber.hashCode();
        h *= 1000003;
        h ^= this.cardExp.hashCode();
        h *= 1000003;
        h ^= this.cardOwner.hashCode();
        return h;
    }

    /**
     * Public static CREATOR is the name Android requires to turn a Parcel back into this type.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetCreditResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetCreditResult>() {

        @Override
        public AutoParcelGson_GetCreditResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetCreditResult(in);
        }

        @Override
        public AutoParcelGson_GetCreditResult[] newArray(int size) {
            return new AutoParcelGson_GetCreditResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetCreditResult.class.getClassLoader();

    /**
     * Reads cardName, cardNumber, cardExp, cardOwner in writeToParcel's order, then reruns the
     * null checks through the main constructor.
     */
    private AutoParcelGson_GetCreditResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor; reorder both together or
     * not at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cardName);
        dest.writeValue(cardNumber);
        dest.writeValue(cardExp);
        dest.writeValue(cardOwner);
    }

    static final class Builder extends GetCreditResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
