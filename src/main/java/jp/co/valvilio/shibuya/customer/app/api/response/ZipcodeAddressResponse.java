/*
 * Holds a zip code and its address string, which Gson parses from the ZipCode and Address keys,
 * and round-trips both through a Bundle in a Parcel under the same key names.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZipcodeAddressResponse implements Parcelable {

	@SerializedName("ZipCode")
	private String zipcode;

	@SerializedName("Address")
	private String address;

	public String getZipcode() {
		return zipcode;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("ZipCode", zipcode);
		bundle.putString("Address", address);

		dest.writeBundle(bundle);
	}

	/**
	 * Reads back what writeToParcel stored, and a missing key gives null for either field.
	 */
	public ZipcodeAddressResponse(Parcel parcel) {
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());

		zipcode = bundle.getString("ZipCode");
		address = bundle.getString("Address");
	}

	public static final Creator<ZipcodeAddressResponse> CREATOR = new Creator<ZipcodeAddressResponse>() {

		@Override
		public ZipcodeAddressResponse createFromParcel(Parcel source) {
			return new ZipcodeAddressResponse(source);
		}

		@Override
		public ZipcodeAddressResponse[] newArray(int size) {
			return new ZipcodeAddressResponse[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because neither string field is a file descriptor.
		return 0;
	}

}
