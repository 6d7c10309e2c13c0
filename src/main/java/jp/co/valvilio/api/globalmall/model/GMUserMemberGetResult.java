/*
 * Aggregates what a member get response returns: ids, auth data, registered systems, profile,
 * addresses and cards, each of them a nested Parcelable model or a list of such models.
 * writeToParcel nests them all in one Bundle, and the Parcel constructor reads that Bundle back.
 * getDefaultAddress and getDefaultCard each pick a preferred entry from their list and fall back
 * to the first element.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represent the result of a member get request.
 */
public class GMUserMemberGetResult implements Parcelable {
    @SerializedName("id")
    private GMUserId userId;
    @SerializedName("auth")
    private GMUserAuth userAuth;
    @SerializedName("registered_systems")
    private ArrayList<GMUserRegisteredSystems> registeredSystems;
    @SerializedName("profile")
    private GMUserProfile profile;
    @SerializedName("addresses")
    private ArrayList<GMUserAddress> addresses;
    @SerializedName("cards")
    private ArrayList<GMUserCard> cards;

    /**
     * Empty constructor for callers that fill the result through the setters.
     */
    public GMUserMemberGetResult() {
    }

    /**
     * Nested models are read back through the Bundle. This passes this class's class loader to
     * readBundle, so the nested classes are resolved by the app's loader.
     */
    public GMUserMemberGetResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(GMUserMemberGetResult.class.getClassLoader());
        // A field that was null when written comes back null, so any of these may be null after a
        // round trip.
        this.userId = bundle.getParcelable("id");
        this.userAuth = bundle.getParcelable("auth");
        this.registeredSystems = bundle.getParcelableArrayList("registered_systems");
        this.profile = bundle.getParcelable("profile");
        this.addresses = bundle.getParcelableArrayList("addresses");
        this.cards = bundle.getParcelableArrayList("cards");
    }

    public GMUserId getId() {
        return userId;
    }

    public void setId(GMUserId userId) {
        this.userId = userId;
    }

    public GMUserAuth getAuth() {
        return userAuth;
    }

    public void setAuth(GMUserAuth auth) {
        this.userAuth = auth;
    }

    public ArrayList<GMUserRegisteredSystems> getRegisteredSystems() {
        return registeredSystems;
    }

    public void setRegisteredSystems(
            ArrayList<GMUserRegisteredSystems> registeredSystems) {
        this.registeredSystems = registeredSystems;
    }

    public GMUserProfile getProfile() {
        return profile;
    }

    public void setProfile(GMUserProfile profile) {
        this.profile = profile;
    }

    public ArrayList<GMUserAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<GMUserAddress> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<GMUserCard> getCards() {
        return cards;
    }

    public void setCards(ArrayList<GMUserCard> cards) {
        this.cards = cards;
    }

    /**
     * Returns the first address whose homeAddress flag is set, or the first address when none is
     * set. Returns null when the list is null or empty. Example: [A, B(home), C(home)] gives B,
     * because the loop stops at the first match.
     */
    public GMUserAddress getDefaultAddress() {
        GMUserAddress defaultAddress = null;
        if (getAddresses() != null && !getAddresses().isEmpty()) {
            // The fallback is set before the loop so that a list with no home address still yields
            // an entry.
            defaultAddress = addresses.get(0);
            for (GMUserAddress address : getAddresses()) {
                if (address.homeAddress) {
                    defaultAddress = address;
                    break;
                }
            }
        }
        return defaultAddress;
    }

    /**
     * Uses the same rule as getDefaultAddress, with the card's package-private primary flag.
     * Example: cards [A, B] with neither one primary gives A; with only B primary it gives B; an
     * empty list gives null.
     */
    public GMUserCard getDefaultCard() {
        GMUserCard defaultCard = null;
        if (getCards() != null && !getCards().isEmpty()) {
            defaultCard = cards.get(0);
            for (GMUserCard card : getCards()) {
                if (card.primary) {
                    defaultCard = card;
                    break;
                }
            }
        }

        return defaultCard;
    }

    /**
     * Android uses this to rebuild the whole result, and with it every nested model and list.
     */
    public static final Parcelable.Creator<GMUserMemberGetResult> CREATOR = new Parcelable.Creator<GMUserMemberGetResult>() {

        @Override
        public GMUserMemberGetResult createFromParcel(Parcel source) {
            return new GMUserMemberGetResult(source);
        }

        @Override
        public GMUserMemberGetResult[] newArray(int size) {
            return new GMUserMemberGetResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // putParcelableArrayList takes only an ArrayList, which is why the list fields are
        // declared as ArrayList and not as List.
        bundle.putParcelable("id", userId);
        bundle.putParcelable("auth", userAuth);
        bundle.putParcelableArrayList("registered_systems", registeredSystems);
        bundle.putParcelable("profile", profile);
        bundle.putParcelableArrayList("addresses", addresses);
        bundle.putParcelableArrayList("cards", cards);

        dest.writeBundle(bundle);
    }
}
