/*
 * Holds the three contact numbers from the JSON keys tel, keitai and fax, and moves them between
 * components as a Parcelable by packing the three strings into one Bundle under those same keys.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetTelephoneResponse implements Parcelable {

    public String getmTelePhoneNumber() {
        return tel;
    }

    @SerializedName("tel")
    public String tel;

    public String getmKeiTai() {
        return mobile;
    }

    /**
     * The JSON and Bundle key is keitai while the Java field is mobile; getmKeiTai returns it.
     */
    @SerializedName("keitai")
    public String mobile;

    public String getmFax() {
        return fax;
    }

    @SerializedName("fax")
    public String fax;

    /**
     * Reads back the single Bundle written by writeToParcel; a missing key leaves that number
     * null.
     */
    public GetTelephoneResponse(Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        tel = bundle.getString("tel");
        mobile = bundle.getString("keitai");
        fax = bundle.getString("fax");

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android rebuilds instances through this field; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<GetTelephoneResponse> CREATOR = new Parcelable.Creator() {
        public GetTelephoneResponse createFromParcel(Parcel in) {
            return new GetTelephoneResponse(in);
        }

        public GetTelephoneResponse[] newArray(int size) {
            return new GetTelephoneResponse[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("tel",this.tel);
        bundle.putString("keitai", this.mobile);
        bundle.putString("fax",this.fax);

        dest.writeBundle(bundle);
    }


}
