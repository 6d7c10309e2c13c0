/*
 * Immutable Parcelable form of TokenResult in which all six properties are required. The nested
 * Builder checks that every setter was called, and the constructor then rejects null for the four
 * reference fields. equals and hashCode cover all six fields, and the Parcel constructor reads
 * back in the order writeToParcel writes.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

// START GENERATED CODE
final class AutoParcelGson_TokenResult extends TokenResult {

    /**
     * Android uses this creator to rebuild results from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AutoParcelGson_TokenResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_TokenResult>() {
        @Override
        public AutoParcelGson_TokenResult createFromParcel(Parcel in) {
            return new AutoParcelGson_TokenResult(in);
        }

        @Override
        public AutoParcelGson_TokenResult[] newArray(int size) {
            return new AutoParcelGson_TokenResult[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_TokenResult.class.getClassLoader();

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    /**
     * A primitive field, so it is always present once built and is filled from expires_in by the
     * deserializer.
     */
    private final int expiresIn;
    private final Set<String> scopes;
    private final boolean firstTime;

    /**
     * Null checks apply to accessToken, refreshToken, tokenType and scopes; the int and boolean
     * cannot be null.
     */
    private AutoParcelGson_TokenResult(
            String accessToken,
            String refreshToken,
            String tokenType,
            int expiresIn,
            Set<String> scopes,
            boolean firstTime) {
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        if (refreshToken == null) {
            throw new NullPointerException("Null refreshToken");
        }
        this.refreshToken = refreshToken;
        if (tokenType == null) {
            throw new NullPointerException("Null tokenType");
        }
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        this.firstTime = firstTime;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public String getTokenType() {
        return this.tokenType;
    }

    @Override
    public int getExpiresIn() {
        return this.expiresIn;
    }

    @Override
    public Set<String> getScopes() {
        return this.scopes;
    }

    @Override
    public boolean isFirstTime() {
        return this.firstTime;
    }

    @Override
    public String toString() {
        return "TokenResult{"
                + "accessToken=" + this.accessToken + ", "
                + "refreshToken=" + this.refreshToken + ", "
                + "tokenType=" + this.tokenType + ", "
                + "expiresIn=" + this.expiresIn + ", "
                + "scopes=" + this.scopes + ", "
                + "firstTime=" + this.firstTime
                + "}";
    }

    /**
     * Compares through getters, so any TokenResult implementation with the same values is equal;
     * primitives use ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult that = (TokenResult) o;
            return (this.accessToken.equals(that.getAccessToken()))
                    && (this.refreshToken.equals(that.getRefreshToken()))
                    && (this.tokenType.equals(that.getTokenType()))
                    && (this.expiresIn == that.getExpiresIn())
                    && (this.scopes.equals(that.getScopes()))
                    && (this.firstTime == that.isFirstTime());
        }
        return false;
    }

    /**
     * Each field is folded in by multiplying and then XOR-ing. expiresIn is XOR-ed in directly,
     * and firstTime adds 1231 for true or 1237 for false, the same values as Boolean.hashCode.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.accessToken.hashCode();
        h *= 1000003;
        h ^= this.refreshToken.hashCode();
        h *= 1000003;
        h ^= this.tokenType.hashCode();
        h *= 1000003;
        h ^= this.expiresIn;
        h *= 1000003;
        h ^= this.scopes.hashCode();
        h *= 1000003;
        h ^= this.firstTime ? 1231 : 1237;
        return h;
    }

    /**
     * writeValue stores expiresIn and firstTime boxed, so the casts here unbox an Integer and a
     * Boolean. The read order must match writeToParcel.
     */
    private AutoParcelGson_TokenResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (Set<String>) in.readValue(classLoader),
                (boolean) in.readValue(classLoader));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the contract the Parcel constructor reads by.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.accessToken);
        parcel.writeValue(this.refreshToken);
        parcel.writeValue(this.tokenType);
        parcel.writeValue(this.expiresIn);
        parcel.writeValue(this.scopes);
        parcel.writeValue(this.firstTime);
    }

    /**
     * Tracks which setters ran in validFields, using bits 0 to 5 in setter order. This is needed
     * because expiresIn and firstTime have defaults of 0 and false that look like real values.
     */
    static final class Builder extends TokenResult.Builder {
        private String accessToken;
        private String refreshToken;
        private String tokenType;
        private int expiresIn;
        private Set<String> scopes;
        private boolean firstTime;
        private final BitSet validFields = new BitSet();

        @Override
        public TokenResult.Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            validFields.set(0);
            return this;
        }

        @Override
        public TokenResult.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            validFields.set(1);
            return this;
        }

        @Override
        public TokenResult.Builder setTokenType(String tokenType) {
            this.tokenType = tokenType;
            validFields.set(2);
            return this;
        }

        @Override
        public TokenResult.Builder setExpiresIn(int expiresIn) {
            this.expiresIn = expiresIn;
            validFields.set(3);
            return this;
        }

        @Override
        public TokenResult.Builder setScopes(Set<String> scopes) {
            this.scopes = scopes;
            validFields.set(4);
            return this;
        }

        /**
         * The bit is set even for false, so an explicit false counts as given.
         */
        @Override
        public TokenResult.Builder setFirstTime(boolean firstTime) {
            this.firstTime = firstTime;
            validFields.set(5);
            return this;
        }

        @Override
        public TokenResult build() {
            // All six bits must be set. For example, if setFirstTime was skipped, bit 5 is clear,
            // the cardinality is 5, and the message becomes "Missing required properties:
            // firstTime".
            if (validFields.cardinality() < 6) {
                String[] fields = {
                        "accessToken",
                        "refreshToken",
                        "tokenType",
                        "expiresIn",
                        "scopes",
                        "firstTime" };
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < fields.length; i++) {
                    if (!validFields.get(i)) {
                        builder.append(' ').append(fields[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_TokenResult(
                    this.accessToken,
                    this.refreshToken,
                    this.tokenType,
                    this.expiresIn,
                    this.scopes,
                    this.firstTime);
        }
    }

}
// END GENERATED CODE
