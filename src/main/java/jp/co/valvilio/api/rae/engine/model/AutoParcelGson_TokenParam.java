/*
 * Immutable Parcelable form of TokenParam. scopes and grantType are required; every other field is
 * optional and may be null. Values are made through the nested Builder, which checks that both
 * required setters were called before the constructor checks for nulls. The Parcel constructor
 * reads fields in the same order writeToParcel writes them, and it goes through the main
 * constructor, so unparcelled values obey the same null rules.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

// START GENERATED CODE
final class AutoParcelGson_TokenParam extends TokenParam {

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AutoParcelGson_TokenParam> CREATOR
            = new Parcelable.Creator<AutoParcelGson_TokenParam>() {
        @Override
        public AutoParcelGson_TokenParam createFromParcel(Parcel in) {
            return new AutoParcelGson_TokenParam(in);
        }

        @Override
        public AutoParcelGson_TokenParam[] newArray(int size) {
            return new AutoParcelGson_TokenParam[size];
        }
    };
    /**
     * The class's own loader is passed to readValue so that values such as the GrantType enum can
     * be resolved when read back.
     */
    private static final ClassLoader classLoader = AutoParcelGson_TokenParam.class.getClassLoader();

    private final Set<String> scopes;
    private final GrantType grantType;
    private final String username;
    private final String password;
    private final String refreshToken;
    private final String authorizationCode;
    private final String mallId;
    private final String serviceId;
    private final String loginRoute;

    /**
     * The only path that stores fields; both the builder and the Parcel constructor end here.
     */
    private AutoParcelGson_TokenParam(
            Set<String> scopes,
            GrantType grantType,
            String username,
            String password,
            String refreshToken,
            String authorizationCode,
            String mallId,
            String serviceId,
            String loginRoute) {
        // A required field that is null throws NullPointerException, even if the builder marked it
        // as set. For example, setScopes(null) passes the builder check but fails here.
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        if (grantType == null) {
            throw new NullPointerException("Null grantType");
        }
        this.grantType = grantType;
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
        this.authorizationCode = authorizationCode;
        this.mallId = mallId;
        this.serviceId = serviceId;
        this.loginRoute = loginRoute;
    }

    @Override
    public Set<String> getScopes() {
        return this.scopes;
    }

    @Override
    public GrantType getGrantType() {
        return this.grantType;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public String getAuthorizationCode() {
        return this.authorizationCode;
    }

    @Override
    public String getMallId() {
        return this.mallId;
    }

    @Override
    public String getServiceId() {
        return this.serviceId;
    }

    @Override
    public String getLoginRoute() {
        return this.loginRoute;
    }

    /**
     * Lists every field in declaration order, and unset optional fields print as null.
     */
    @Override
    public String toString() {
        return "TokenParam{"
                + "scopes=" + this.scopes + ", "
                + "grantType=" + this.grantType + ", "
                + "username=" + this.username + ", "
                + "password=" + this.password + ", "
                + "refreshToken=" + this.refreshToken + ", "
                + "authorizationCode=" + this.authorizationCode + ", "
                + "mallId=" + this.mallId + ", "
                + "serviceId=" + this.serviceId + ", "
                + "loginRoute=" + this.loginRoute
                + "}";
    }

    /**
     * Compares through the other object's getters, so any TokenParam implementation can be equal
     * to this one. scopes and grantType use plain equals because they are never null here, and the
     * optional fields treat two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenParam) {
            TokenParam that = (TokenParam) o;
            return (this.scopes.equals(that.getScopes()))
                    && (this.grantType.equals(that.getGrantType()))
                    && ((this.username == null) ? (that.getUsername() == null) : this.username.equals(that.getUsername()))
                    && ((this.password == null) ? (that.getPassword() == null) : this.password.equals(that.getPassword()))
                    && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken()))
                    && ((this.authorizationCode == null) ? (that.getAuthorizationCode() == null) : this.authorizationCode.equals(that.getAuthorizationCode()))
                    && ((this.mallId == null) ? (that.getMallId() == null) : this.mallId.equals(that.getMallId()))
                    && ((this.serviceId == null) ? (that.getServiceId() == null) : this.serviceId.equals(that.getServiceId()))
                    && ((this.loginRoute == null) ? (that.getLoginRoute() == null) : this.loginRoute.equals(that.getLoginRoute()));
        }
        return false;
    }

    /**
     * Folds each field in by multiplying and then XOR-ing, in the same order equals compares them.
     * A null optional field contributes 0, so objects that are equal give equal hashes.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.scopes.hashCode();
        h *= 1000003;
        h ^= this.grantType.hashCode();
        h *= 1000003;
        h ^= (this.username == null) ? 0 : this.username.hashCode();
        h *= 1000003;
        h ^= (this.password == null) ? 0 : this.password.hashCode();
        h *= 1000003;
        h ^= (this.refreshToken == null) ? 0 : this.refreshToken.hashCode();
        h *= 1000003;
        h ^= (this.authorizationCode == null) ? 0 : this.authorizationCode.hashCode();
        h *= 1000003;
        h ^= (this.mallId == null) ? 0 : this.mallId.hashCode();
        h *= 1000003;
        h ^= (this.serviceId == null) ? 0 : this.serviceId.hashCode();
        h *= 1000003;
        h ^= (this.loginRoute == null) ? 0 : this.loginRoute.hashCode();
        return h;
    }

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them; changing one order
     * without the other puts values into the wrong fields.
     */
    private AutoParcelGson_TokenParam(Parcel in) {
        this(
        		(Set<String>) in.readValue(classLoader),
        		(GrantType) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes with writeValue, so each field is stored with its type and may be null; the order
     * here is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.scopes);
        parcel.writeValue(this.grantType);
        parcel.writeValue(this.username);
        parcel.writeValue(this.password);
        parcel.writeValue(this.refreshToken);
        parcel.writeValue(this.authorizationCode);
        parcel.writeValue(this.mallId);
        parcel.writeValue(this.serviceId);
        parcel.writeValue(this.loginRoute);
    }

    /**
     * Mutable builder. It records which required setters were called, and any setter may be called
     * again to overwrite a value.
     */
    static final class Builder extends TokenParam.Builder {
        private Set<String> scopes;
        private GrantType grantType;
        private String username;
        private String password;
        private String refreshToken;
        private String authorizationCode;
        private String mallId;
        private String serviceId;
        private String loginRoute;
        /**
         * Bit 0 marks scopes as set and bit 1 marks grantType; the optional setters do not touch
         * it.
         */
        private final BitSet validFields = new BitSet();

        @Override
        public TokenParam.Builder setScopes(Set<String> scopes) {
            this.scopes = scopes;
            validFields.set(0);
            return this;
        }

        @Override
        public TokenParam.Builder setGrantType(GrantType grantType) {
            this.grantType = grantType;
            validFields.set(1);
            return this;
        }

        /**
         * Optional setters only store the value and leave validFields alone, so leaving them out
         * never blocks build.
         */
        @Override
        public TokenParam.Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        @Override
        public TokenParam.Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        @Override
        public TokenParam.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public TokenParam.Builder setAuthorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
            return this;
        }

        @Override
        public TokenParam.Builder setMallId(String mallId) {
            this.mallId = mallId;
            return this;
        }

        @Override
        public TokenParam.Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        @Override
        public TokenParam.Builder setLoginRoute(String loginRoute) {
            this.loginRoute = loginRoute;
            return this;
        }

        @Override
        public TokenParam build() {
            // Fewer than two set bits means a required setter was never called. For example, if
            // only setGrantType ran, bit 1 is set and the cardinality is 1, so the message becomes
            // "Missing required properties: scopes".
            if (validFields.cardinality() < 2) {
                String[] fields = {
                        "scopes",
                        "grantType" };
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < fields.length; i++) {
                    if (!validFields.get(i)) {
                        builder.append(' ').append(fields[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // The constructor still rejects a null scopes or grantType passed through a setter.
            return new AutoParcelGson_TokenParam(
                	this.scopes,
                    this.grantType,
                    this.username,
                    this.password,
                    this.refreshToken,
                    this.authorizationCode,
                    this.mallId,
                    this.serviceId,
                    this.loginRoute);
        }
    }

}
// END GENERATED CODE
