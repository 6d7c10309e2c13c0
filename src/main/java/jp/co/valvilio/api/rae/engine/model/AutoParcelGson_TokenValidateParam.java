/*
 * Immutable Parcelable value that holds an access token, which is required, and an optional set of
 * scopes, which may be null. equals and hashCode treat a null scope set as its own value, and
 * parcelling writes and reads both fields in the same order through the main constructor.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

// START GENERATED CODE
final class AutoParcelGson_TokenValidateParam extends TokenValidateParam {

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AutoParcelGson_TokenValidateParam> CREATOR
            = new Parcelable.Creator<AutoParcelGson_TokenValidateParam>() {
        @Override
        public AutoParcelGson_TokenValidateParam createFromParcel(Parcel in) {
            return new AutoParcelGson_TokenValidateParam(in);
        }

        @Override
        public AutoParcelGson_TokenValidateParam[] newArray(int size) {
            return new AutoParcelGson_TokenValidateParam[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_TokenValidateParam.class.getClassLoader();

    private final String accessToken;
    private final Set<String> scopes;

    /**
     * Only accessToken is checked for null; scopes is stored as given.
     */
    private AutoParcelGson_TokenValidateParam(
            String accessToken,
            Set<String> scopes) {
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public Set<String> getScopes() {
        return this.scopes;
    }

    @Override
    public String toString() {
        return "TokenValidateParam{"
                + "accessToken=" + this.accessToken + ", "
                + "scopes=" + this.scopes
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through getters, so any TokenValidateParam implementation with the same values
        // is equal; two null scope sets count as equal.
        if (o instanceof TokenValidateParam) {
            TokenValidateParam that = (TokenValidateParam) o;
            return (this.accessToken.equals(that.getAccessToken()))
                    && ((this.scopes == null) ? (that.getScopes() == null) : this.scopes.equals(that.getScopes()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies and then XORs each field in; a null scope set contributes 0, which matches
        // equals.
        int h = 1;
        h *= 1000003;
        h ^= this.accessToken.hashCode();
        h *= 1000003;
        h ^= (this.scopes == null) ? 0 : this.scopes.hashCode();
        return h;
    }

    /**
     * Reads accessToken first and then scopes, matching writeToParcel. A parcel with a null token
     * fails the constructor check.
     */
    private AutoParcelGson_TokenValidateParam(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (Set<String>) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue handles a null scopes, so an absent set comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.accessToken);
        parcel.writeValue(this.scopes);
    }

    static final class Builder extends TokenValidateParam.Builder {
        private final BitSet validFields = new BitSet();

    }

}
// END GENERATED CODE
