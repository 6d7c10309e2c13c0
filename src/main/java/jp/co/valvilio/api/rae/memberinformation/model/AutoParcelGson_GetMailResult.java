/*
 * Holds a member's main and mobile email addresses as an immutable value that Gson reads from JSON
 * and Android passes in a Parcel. Both fields must be non-null, which the constructor enforces and
 * equals and hashCode rely on. Parcel writes and reads follow the same two-field order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetMailResult extends GetMailResult {

    @SerializedName(value = "emailAddress")
    private final String emailAddress;

    @SerializedName(value = "mobileEmail")
    private final String mobileEmail;

    private AutoParcelGson_GetMailResult(
            String emailAddress,
            String mobileEmail) {
        // Checked before mobileEmail, so if both are null the message is "Null emailAddress".
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
    }

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public String getMobileEmail() {
        return mobileEmail;
    }

    @Override
    public String toString() {
        return "GetMailResult{"
                + "emailAddress=" + emailAddress
                + ", mobileEmail=" + mobileEmail
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetMailResult) {
            GetMailResult that = (GetMailResult) o;
            // Both fields must match by String.equals; any GetMailResult implementation can
            // compare equal through its getters.
            return (this.emailAddress.equals(that.getEmailAddress()))
                    && (this.mobileEmail.equals(that.getMobileEmail()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With two fields h is ((1 * 1000003) ^ hashA) * 1000003 ^ hashB, so swapping the two
        // addresses normally changes the hash.
        int h = 1;
        h *= 1000003;
        h ^= this.emailAddress.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        return h;
    }

    /**
     * Android finds this field by name when unparcelling; newArray just allocates an empty array
     * of the given length.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetMailResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetMailResult>() {

        @Override
        public AutoParcelGson_GetMailResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetMailResult(in);
        }

        @Override
        public AutoParcelGson_GetMailResult[] newArray(int size) {
            return new AutoParcelGson_GetMailResult[size];
        }
    };

    private static final ClassLoader classLoader = AutoParcelGson_GetMailResult.class.getClassLoader();

    /**
     * Both values are Strings, so emailAddress must be read first, as writeToParcel writes it, or
     * the two addresses come back swapped with no error.
     */
    private AutoParcelGson_GetMailResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
    }

    static final class Builder extends GetMailResult.Builder {
        private final BitSet set$ = new BitSet();
    }

}
