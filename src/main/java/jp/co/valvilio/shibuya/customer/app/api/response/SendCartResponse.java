/*
 * Holds the two strings returned after sending a cart, "OpenId" and "CartId", as parsed by Gson.
 * The object can also be parcelled: writeToParcel stores both strings in one Bundle under those
 * key names, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SendCartResponse implements Parcelable {
    @SerializedName(value = "OpenId")
    private String openId;
    @SerializedName(value = "CartId")
    private String cartId;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendCartResponse> CREATOR = new Creator<SendCartResponse>() {
        @Override
        public SendCartResponse createFromParcel(Parcel source) {
            return new SendCartResponse(source);
        }

        @Override
        public SendCartResponse[] newArray(int size) {
            return new SendCartResponse[size];
        }

    };

    /**
     * Reads the single Bundle written by writeToParcel. If either key is absent, its field stays
     * null.
     */
    public SendCartResponse(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.openId = bundle.getString("OpenId");
        this.cartId = bundle.getString("CartId");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("OpenId", this.openId);
        bundle.putString("CartId", this.cartId);
        dest.writeBundle(bundle);
    }

    /**
     * Returns the parsed or unparcelled string as is, which may be null.
     */
    public String getOpenId() {
        return openId;
    }

    public String getCartId() {
        return cartId;
    }
}
