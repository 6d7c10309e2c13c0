/*
 * Immutable value holding the inputs for creating a member: credentials, client details, profile,
 * address, card and a list of custom parameters. Username and password are required, and the other
 * eight fields may be null. equals and hashCode cover all ten fields. writeToParcel and the Parcel
 * constructor move them in one fixed order, and CREATOR rebuilds instances on the Android side.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_CreateMemberParam extends CreateMemberParam {
    private final String username;
    private final String password;
    private final String ipAddress;
    private final String registrationRoute;
    private final String clientMemberId;
    private final String securityParameters;
    private final UserProfile profile;
    private final UserAddress address;
    private final UserCard card;
    private final List<String> customParameters;

    /**
     * Rejects a null username or password with a NullPointerException, so code elsewhere in the
     * class can call methods on them without checks.
     */
    private AutoParcelGson_CreateMemberParam(String username, String password, String ipAddress, String registrationRoute, String clientMemberId, String securityParameters, UserProfile profile, UserAddress address, UserCard card, List<String> customParameters) {
        if (username == null) throw new NullPointerException("Null username");
        this.username = username;
        if (password == null) throw new NullPointerException("Null password");
        this.password = password;
        this.ipAddress = ipAddress;
        this.registrationRoute = registrationRoute;
        this.clientMemberId = clientMemberId;
        this.securityParameters = securityParameters;
        this.profile = profile;
        this.address = address;
        this.card = card;
        this.customParameters = customParameters;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final String getRegistrationRoute() {
        return this.registrationRoute;
    }

    public final String getClientMemberId() {
        return this.clientMemberId;
    }

    public final String getSecurityParameters() {
        return this.securityParameters;
    }

    public final UserProfile getProfile() {
        return this.profile;
    }

    public final UserAddress getAddress() {
        return this.address;
    }

    public final UserCard getCard() {
        return this.card;
    }

    public final List<String> getCustomParameters() {
        return this.customParameters;
    }

    /**
     * Lists every field, with nested objects shown through their own toString.
     */
    public final String toString() {
        return "CreateMemberParam{username=" + this.username + ", password=" + this.password + ", ipAddress=" + this.ipAddress + ", registrationRoute=" + this.registrationRoute + ", clientMemberId=" + this.clientMemberId + ", securityParameters=" + this.securityParameters + ", profile=" + this.profile + ", address=" + this.address + ", card=" + this.card + ", customParameters=" + this.customParameters + "}";
    }

    /**
     * Equal when o is the same object or any CreateMemberParam whose getters return equal values;
     * for the nullable fields, two nulls count as equal.
     */
    public final boolean equals(Object o) {
        boolean z = true;
        if (o != this) {
            if (o instanceof CreateMemberParam) {
                CreateMemberParam that = (CreateMemberParam) o;
                if (!(this.username.equals(that.getUsername()) && this.password.equals(that.getPassword()) && (this.ipAddress == null ? that.getIpAddress() == null : this.ipAddress.equals(that.getIpAddress())) && (this.registrationRoute == null ? that.getRegistrationRoute() == null : this.registrationRoute.equals(that.getRegistrationRoute())) && (this.clientMemberId == null ? that.getClientMemberId() == null : this.clientMemberId.equals(that.getClientMemberId())) && (this.securityParameters == null ? that.getSecurityParameters() == null : this.securityParameters.equals(that.getSecurityParameters())) && (this.profile == null ? that.getProfile() == null : this.profile.equals(that.getProfile())) && (this.address == null ? that.getAddress() == null : this.address.equals(that.getAddress())) && (this.card == null ? that.getCard() == null : this.card.equals(that.getCard())) && (this.customParameters == null ? that.getCustomParameters() == null : this.customParameters.equals(that.getCustomParameters())))) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Folds each field hash in order: XOR into the running value, then multiply by 1000003, with
     * null counting as 0 and int overflow wrapping. For example, a username hash of 1 starts at 1
     * ^ 1000003 = 1000002 before the first multiply.
     */
    public final int hashCode() {
        return ((((((((((((((((((this.username.hashCode() ^ 1000003) * 1000003) ^ this.password.hashCode()) * 1000003) ^ (this.ipAddress == null ? 0 : this.ipAddress.hashCode())) * 1000003) ^ (this.registrationRoute == null ? 0 : this.registrationRoute.hashCode())) * 1000003) ^ (this.clientMemberId == null ? 0 : this.clientMemberId.hashCode())) * 1000003) ^ (this.securityParameters == null ? 0 : this.securityParameters.hashCode())) * 1000003) ^ (this.profile == null ? 0 : this.profile.hashCode())) * 1000003) ^ (this.address == null ? 0 : this.address.hashCode())) * 1000003) ^ (this.card == null ? 0 : this.card.hashCode())) * 1000003) ^ (this.customParameters != null ? this.customParameters.hashCode() : 0);
    }

    /**
     * Reads values in the exact order writeToParcel writes them; changing either order without the
     * other mixes up fields or fails the casts.
     */
    private AutoParcelGson_CreateMemberParam(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (UserProfile) in.readValue(classLoader),
                (UserAddress) in.readValue(classLoader),
                (UserCard) in.readValue(classLoader),
                (List) in.readValue(classLoader)
        );
    }

    /**
     * Passed to readValue so nested Parcelable values such as UserProfile can be resolved when
     * reading.
     */
    private static final ClassLoader classLoader = AutoParcelGson_CreateMemberParam.class.getClassLoader();

    /**
     * Uses writeValue for each field, which tags the type and allows null for the optional ones.
     */
    public final void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.username);
        out.writeValue(this.password);
        out.writeValue(this.ipAddress);
        out.writeValue(this.registrationRoute);
        out.writeValue(this.clientMemberId);
        out.writeValue(this.securityParameters);
        out.writeValue(this.profile);
        out.writeValue(this.address);
        out.writeValue(this.card);
        out.writeValue(this.customParameters);
    }

    /**
     * No file descriptors are held, so the flag value is 0.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * Entry point Android uses to rebuild instances from a Parcel; createFromParcel goes through
     * the checking constructor, so a parcel with a null username or password throws.
     */
    public static final Parcelable.Creator<AutoParcelGson_CreateMemberParam> CREATOR = new Parcelable.Creator<AutoParcelGson_CreateMemberParam>() {
        public AutoParcelGson_CreateMemberParam createFromParcel(Parcel in) {
            return new AutoParcelGson_CreateMemberParam(in);
        }

        public AutoParcelGson_CreateMemberParam[] newArray(int size) {
            return new AutoParcelGson_CreateMemberParam[size];
        }
    };

    static final class Builder extends CreateMemberParam.Builder {
        private final BitSet propertiesSet = new BitSet();
    }
}
