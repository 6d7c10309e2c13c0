/*
 * Immutable value holding a member's auth data, profile, addresses and cards as read from a JSON
 * reply, with all four fields required. equals, hashCode and Parcel support cover the four fields
 * in one fixed order.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetMemberResult extends GetMemberResult {
    /**
     * SerializedName ties each field to its JSON key, so renaming a field in Java does not change
     * the key Gson reads.
     */
    @SerializedName("auth")
    private final UserAuth auth;
    @SerializedName("profile")
    private final UserProfile profile;
    @SerializedName("addresses")
    private final List<UserAddress> addresses;
    @SerializedName("cards")
    private final List<UserCard> cards;

    /**
     * Throws NullPointerException for any null argument, checked in field order, so an empty list
     * is accepted but a missing one is not.
     */
    private AutoParcelGson_GetMemberResult(UserAuth auth, UserProfile profile, List<UserAddress> addresses, List<UserCard> cards) {
        if (auth == null) throw new NullPointerException("Null auth");
        this.auth = auth;
        if (profile == null) throw new NullPointerException("Null profile");
        this.profile = profile;
        if (addresses == null) throw new NullPointerException("Null addresses");
        this.addresses = addresses;
        if (cards == null) throw new NullPointerException("Null cards");
        this.cards = cards;
    }

    public final UserAuth getAuth() {
        return this.auth;
    }

    public final UserProfile getProfile() {
        return this.profile;
    }

    public final List<UserAddress> getAddresses() {
        return this.addresses;
    }

    public final List<UserCard> getCards() {
        return this.cards;
    }

    public final String toString() {
        return "GetMemberResult{auth=" + this.auth + ", profile=" + this.profile + ", addresses=" + this.addresses + ", cards=" + this.cards + "}";
    }

    public final boolean equals(Object o) {
        boolean z = true;
        if (o != this) {
            if (o instanceof GetMemberResult) {
                GetMemberResult that = (GetMemberResult) o;
                // All fields are non-null after the constructor, so equals is called on them
                // directly. Two results holding the same addresses in a different order are not
                // equal, since List.equals compares by position.
                if (!(this.auth.equals(that.getAuth()) && this.profile.equals(that.getProfile()) && this.addresses.equals(that.getAddresses()) && this.cards.equals(that.getCards()))) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        // Same fold as the other value types: XOR in a field hash, multiply by 1000003 and repeat,
        // with int overflow wrapping.
        return ((((((this.auth.hashCode() ^ 1000003) * 1000003) ^ this.profile.hashCode()) * 1000003) ^ this.addresses.hashCode()) * 1000003) ^ this.cards.hashCode();
    }

    /**
     * Reads in the order writeToParcel writes, so both must change together; the lists come back
     * from readValue as raw List values.
     */
    private AutoParcelGson_GetMemberResult(Parcel in) {
        this(
                (UserAuth) in.readValue(classLoader),
                (UserProfile) in.readValue(classLoader),
                (List) in.readValue(classLoader),
                (List) in.readValue(classLoader)
        );
    }

    private static final ClassLoader classLoader = AutoParcelGson_GetMemberResult.class.getClassLoader();

    public final void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.auth);
        out.writeValue(this.profile);
        out.writeValue(this.addresses);
        out.writeValue(this.cards);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * createFromParcel goes through the checking constructor, so a parcel missing any field
     * throws.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetMemberResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetMemberResult>() {
        public AutoParcelGson_GetMemberResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetMemberResult(in);
        }

        public AutoParcelGson_GetMemberResult[] newArray(int size) {
            return new AutoParcelGson_GetMemberResult[size];
        }
    };

    static final class Builder extends GetMemberResult.Builder {
        private final BitSet propertiesSet = new BitSet();
    }
}
