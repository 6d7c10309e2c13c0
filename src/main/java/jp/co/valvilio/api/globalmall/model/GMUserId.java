/*
 * Carries the two member identifiers from a member response, member_id and client_member_id, which
 * Gson fills and which have getters only. The pair crosses process boundaries as one Bundle keyed
 * by those same JSON names.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMUserId implements Parcelable {
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("client_member_id")
    private String clientMemberId;

    /**
     * Reads the Bundle written by writeToParcel; a key that is absent or was written as null comes
     * back as null.
     */
    public GMUserId(Parcel parcel) {
        Bundle bundle = parcel.readBundle();
        this.memberId = bundle.getString("member_id");
        this.clientMemberId = bundle.getString("client_member_id");
    }

    public String getMemberId() {
        return memberId;
    }

    public String getClientMemberId() {
        return clientMemberId;
    }

    /**
     * Lets Android rebuild the id when it is nested under the id key of GMUserMemberGetResult's
     * Bundle.
     */
    public static final Parcelable.Creator<GMUserId> CREATOR = new Parcelable.Creator<GMUserId>() {

        @Override
        public GMUserId createFromParcel(Parcel source) {
            return new GMUserId(source);
        }

        @Override
        public GMUserId[] newArray(int size) {
            return new GMUserId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("member_id", memberId);
        bundle.putString("client_member_id", clientMemberId);

        dest.writeBundle(bundle);
    }
}
