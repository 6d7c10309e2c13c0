/*
 * Holds a single username, filled by Gson from the "username" key or by the Parcel constructor. It
 * is compared, hashed and parceled through that one field, which may be null.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

/**
 * Immutable UserAuth filled by Gson from the JSON key in the SerializedName annotation, or from a Parcel. The field may be null.
 */
final class AutoParcelGson_UserAuth extends UserAuth {
    private static final ClassLoader classLoader = AutoParcelGson_UserAuth.class.getClassLoader();

    public static final Creator<AutoParcelGson_UserAuth> CREATOR = new Creator<AutoParcelGson_UserAuth>() {
        public AutoParcelGson_UserAuth createFromParcel(Parcel in) {
            return new AutoParcelGson_UserAuth(in);
        }

        public AutoParcelGson_UserAuth[] newArray(int size) {
            return new AutoParcelGson_UserAuth[size];
        }
    };

    @SerializedName("username")
    private final String username;

    /**
     * Called only by the Parcel constructor; Gson builds the object without running any
     * constructor and sets username by reflection.
     */
    private AutoParcelGson_UserAuth(String username) {
        this.username = username;
    }

    @Override
    public final String getUsername() {
        return username;
    }

    @Override
    public final String toString() {
        return "UserAuth{"
                + "username=" + username
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserAuth) {
            UserAuth that = (UserAuth) o;
            // Matches any UserAuth whose getUsername equals this username; two nulls count as
            // equal.
            return (this.username == null ? that.getUsername() == null : this.username.equals(that.getUsername()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With username null the result is 1 * 1000003 ^ 0 = 1000003; otherwise it is 1000003 XOR
        // the string's hash.
        int h = 1;
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        return h;
    }

    /**
     * Reads the one value that writeToParcel writes; a null username comes back as null.
     */
    private AutoParcelGson_UserAuth(Parcel source) {
        this(
                (String) source.readValue(classLoader));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(username);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends UserAuth.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
