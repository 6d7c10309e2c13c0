/*
 * An immutable wrapper around the list of address-book entries, read from the JSON key "contacts"
 * and parcelled as a single value. The constructor refuses a null list. equals, hashCode and
 * toString each delegate to the list, so two results match exactly when their lists do.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

@SuppressWarnings({"unused","deprecation"})
final class AutoParcelGson_GetAddressListResult extends GetAddressListResult {

    public static final Parcelable.Creator<AutoParcelGson_GetAddressListResult> CREATOR
        = new Parcelable.Creator<AutoParcelGson_GetAddressListResult>() {
        public final AutoParcelGson_GetAddressListResult createFromParcel(Parcel parcel) {
            return new AutoParcelGson_GetAddressListResult(parcel);
        }
        public final AutoParcelGson_GetAddressListResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressListResult[size];
        }
    };
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListResult.class.getClassLoader();
    @SerializedName("contacts")
    private final List<GetAddressListEntry> contacts;

    // Keeps the given list reference as is; an empty list is accepted.
    private AutoParcelGson_GetAddressListResult(List<GetAddressListEntry> contacts) {
        if (contacts == null) {
            throw new NullPointerException("Null contacts");
        }
        this.contacts = contacts;
    }

    @Override
    public final List<GetAddressListEntry> getContacts() {
        return contacts;
    }

    @Override
    public final String toString() {
        return "GetAddressListResult"
            + "{contacts=" + contacts
            + "}";
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof GetAddressListResult) {
            GetAddressListResult that = (GetAddressListResult) object;
            // Delegates to List.equals, so two results match only when they hold equal entries in
            // the same order.
            return (this.contacts.equals(that.getContacts()));
        }
        return false;
    }

    // With an empty list, List.hashCode() is 1, so the result is 1000003 ^ 1 = 1000002.
    @Override
    public final int hashCode() {
        int hashCode = 1;
        hashCode *= 1000003;
        hashCode ^= contacts.hashCode();
        return hashCode;
    }

    // readValue rebuilds the list that writeValue stored, resolving element classes through
    // classLoader. The cast to List<GetAddressListEntry> is not checked at runtime, so the element
    // types depend on what writeToParcel stored.
    private AutoParcelGson_GetAddressListResult(Parcel in) {
        this(
            (List<GetAddressListEntry>) in.readValue(classLoader) // contacts
        );
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The whole list goes out as one value; its elements are written in list order.
        dest.writeValue(contacts);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends GetAddressListResult.Builder {
        private final BitSet propertiesSet = new BitSet();
    }

}
