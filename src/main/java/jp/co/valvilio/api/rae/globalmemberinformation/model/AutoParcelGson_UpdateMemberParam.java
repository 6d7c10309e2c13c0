/*
 * Final, immutable form of UpdateMemberParam whose seven values are fixed at construction and can
 * travel through an Android Parcel. writeToParcel writes the values one by one with writeValue,
 * and the Parcel constructor reads them back in the same order, so the two lists must stay in
 * step. Equality compares field by field against any UpdateMemberParam through its getters, and
 * hashCode mixes the same fields in the same order, so equal objects hash alike.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable UpdateMemberParam, restored from a Parcel. Every field may be null.
 */
final class AutoParcelGson_UpdateMemberParam extends UpdateMemberParam {
    /**
     * readValue uses this loader to load the classes of parcelled values, such as the UserProfile,
     * when restoring.
     */
    private static final ClassLoader classLoader = AutoParcelGson_UpdateMemberParam.class.getClassLoader();

    public static final Creator<AutoParcelGson_UpdateMemberParam> CREATOR = new Creator<AutoParcelGson_UpdateMemberParam>() {
        public AutoParcelGson_UpdateMemberParam createFromParcel(Parcel in) {
            return new AutoParcelGson_UpdateMemberParam(in);
        }

        public AutoParcelGson_UpdateMemberParam[] newArray(int size) {
            return new AutoParcelGson_UpdateMemberParam[size];
        }
    };

    private final String clientMemberId;
    private final String username;
    private final String password;
    private final UserProfile profile;
    private final String securityParameters;
    private final String ipAddress;
    private final String registrationRoute;

    /**
     * Private, so instances are built only from within this class. Any argument may be null.
     */
    private AutoParcelGson_UpdateMemberParam(String clientMemberId, String username, String password, UserProfile profile, String securityParameters, String ipAddress, String registrationRoute) {
        this.clientMemberId = clientMemberId;
        this.username = username;
        this.password = password;
        this.profile = profile;
        this.securityParameters = securityParameters;
        this.ipAddress = ipAddress;
        this.registrationRoute = registrationRoute;
    }

    @Override
    public final String getClientMemberId() {
        return clientMemberId;
    }

    @Override
    public final String getUsername() {
        return username;
    }

    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final UserProfile getProfile() {
        return profile;
    }

    @Override
    public final String getSecurityParameters() {
        return securityParameters;
    }

    @Override
    public final String getIpAddress() {
        return ipAddress;
    }

    @Override
    public final String getRegistrationRoute() {
        return registrationRoute;
    }

    @Override
    public final String toString() {
        return "UpdateMemberParam{"
                + "clientMemberId=" + clientMemberId
                + ", username=" + username
                + ", password=" + password
                + ", profile=" + profile
                + ", securityParameters=" + securityParameters
                + ", ipAddress=" + ipAddress
                + ", registrationRoute=" + registrationRoute
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any UpdateMemberParam counts, not just this class, because the other side is read
        // through its getters.
        if (o instanceof UpdateMemberParam) {
            UpdateMemberParam that = (UpdateMemberParam) o;
            // Each field is compared null-safely: two nulls are equal, a null and a value are not,
            // and otherwise equals decides.
            return (this.clientMemberId == null ? that.getClientMemberId() == null : this.clientMemberId.equals(that.getClientMemberId()))
                    && (this.username == null ? that.getUsername() == null : this.username.equals(that.getUsername()))
                    && (this.password == null ? that.getPassword() == null : this.password.equals(that.getPassword()))
                    && (this.profile == null ? that.getProfile() == null : this.profile.equals(that.getProfile()))
                    && (this.securityParameters == null ? that.getSecurityParameters() == null : this.securityParameters.equals(that.getSecurityParameters()))
                    && (this.ipAddress == null ? that.getIpAddress() == null : this.ipAddress.equals(that.getIpAddress()))
                    && (this.registrationRoute == null ? that.getRegistrationRoute() == null : this.registrationRoute.equals(that.getRegistrationRoute()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 1, and before each field multiplies by 1000003 and XORs in that field's
        // hash, with null counting as 0. Overflow simply wraps, and swapping two field values
        // generally changes the result.
        int h = 1;
        h *= 1000003;
        h ^= (clientMemberId == null) ? 0 : clientMemberId.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        h *= 1000003;
        h ^= (password == null) ? 0 : password.hashCode();
        h *= 1000003;
        h ^= (profile == null) ? 0 : profile.hashCode();
        h *= 1000003;
        h ^= (securityParameters == null) ? 0 : securityParameters.hashCode();
        h *= 1000003;
        h ^= (ipAddress == null) ? 0 : ipAddress.hashCode();
        h *= 1000003;
        h ^= (registrationRoute == null) ? 0 : registrationRoute.hashCode();
        return h;
    }

    private AutoParcelGson_UpdateMemberParam(Parcel source) {
        // Reads the seven values in exactly the order writeToParcel writes them. Reordering either
        // side would put values into the wrong fields, and a mismatched type would make a cast
        // fail.
        this(
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (UserProfile) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader),
                (String) source.readValue(classLoader));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so readValue restores nulls and the profile
        // object without extra markers. The profile must be of a type writeValue can write, such
        // as a Parcelable, or writing throws.
        dest.writeValue(clientMemberId);
        dest.writeValue(username);
        dest.writeValue(password);
        dest.writeValue(profile);
        dest.writeValue(securityParameters);
        dest.writeValue(ipAddress);
        dest.writeValue(registrationRoute);
    }

    @Override
    public final int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    static final class Builder extends UpdateMemberParam.Builder {
        private final BitSet bitSet = new BitSet();
    }
}
