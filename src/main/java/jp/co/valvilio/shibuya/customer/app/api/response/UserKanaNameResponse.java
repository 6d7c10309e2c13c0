/*
 * Holds a first and last name pair that Gson parses from the firstNameKataKana and
 * lastNameKataKana keys, and parcels both through a Bundle under those same keys so the Parcel
 * constructor can read them back by name.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserKanaNameResponse implements Parcelable{

	@SerializedName("firstNameKataKana")
	private String firstNameKana;

	@SerializedName("lastNameKataKana")
	private String lastNameKana;

	public String getmFirstNameKana() {
		return firstNameKana;
	}

	public String getmLastNameKana() {
		return lastNameKana;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UserKanaNameResponse(Parcel parcel){
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());
		// A key missing from the Bundle gives null.
		firstNameKana = bundle.getString("firstNameKataKana");
		lastNameKana = bundle.getString("lastNameKataKana");

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();

		bundle.putString("firstNameKataKana", firstNameKana);
		bundle.putString("lastNameKataKana", lastNameKana);
		dest.writeBundle(bundle);
	}

	/**
	 * The methods are typed as Object, but createFromParcel always returns a UserKanaNameResponse
	 * and newArray returns an array of that type.
	 */
	public static final Creator<UserKanaNameResponse> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new UserKanaNameResponse(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new UserKanaNameResponse[size];
		}
	};
}
