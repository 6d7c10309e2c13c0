/*
 * Holds two string lists, members and rcategories, which Gson fills from the same-named JSON keys
 * and Android carries between components as a Parcelable. writeToParcel puts both lists into a
 * Bundle, and the Parcel constructor, reached through CREATOR, takes them back by key. The only
 * declared constructor takes a Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMCampaignRestriction implements Parcelable {

    @SerializedName("members")
    private ArrayList<String> members;

    @SerializedName("rcategories")
    private ArrayList<String> rcategories;

    public static final Parcelable.Creator<GMCampaignRestriction> CREATOR = new Parcelable.Creator() {
        public GMCampaignRestriction createFromParcel(Parcel in) {
            return new GMCampaignRestriction(in);
        }

        @Override
        public GMCampaignRestriction[] newArray(int size) {
            return new GMCampaignRestriction[size];
        }
    };

    public GMCampaignRestriction(Parcel in) {
        Bundle result = in.readBundle();
        // A missing key yields a null list, not an empty one, so callers of the getters must
        // handle null.
        members = result.getStringArrayList("members");
        rcategories = result.getStringArrayList("rcategories");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null list is stored as a null entry, which the reading side turns back into null.
        bundle.putStringArrayList("members", members);
        bundle.putStringArrayList("rcategories", rcategories);
        dest.writeBundle(bundle);
    }

    public ArrayList<String> getRcategories() {
        return rcategories;
    }

    public void setRcategories(ArrayList<String> rcategories) {
        this.rcategories = rcategories;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }
}
