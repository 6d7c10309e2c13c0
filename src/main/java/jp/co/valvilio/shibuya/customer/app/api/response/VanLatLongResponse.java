/*
 * Holds one van position entry, an id with a longitude and a latitude, which Gson parses from JSON
 * and which is parceled through a Bundle keyed by the JSON names Id, Longitude and Latitude.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Van LotLong POJO class
 */
public class VanLatLongResponse implements Parcelable {


	@SerializedName("Id")
	private int locationId;

	@SerializedName("Longitude")
	private double longitude; 

	@SerializedName("Latitude")
	private double latitude;
		
	/**
	 * Values are fetched by key, so the order of the get calls need not match writeToParcel.
	 * Missing keys give 0 and 0.0, and 0.0 cannot be told apart from a real coordinate.
	 */
	public VanLatLongResponse(Parcel parcel){
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());
		locationId = bundle.getInt("Id");
		latitude = bundle.getDouble("Latitude");
		longitude = bundle.getDouble("Longitude");
	}
	

	/**
	 * This is to get the locationId 
	 * @return
	 */
	public int getId() {
		return locationId;
	}

	/**
	 * This is to get the Longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * This is to get the latitude
	 * @return
	 */
	public double getLatitude() {
		return latitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		// These keys must match the constructor's get calls exactly, case included.
		bundle.putInt("Id", locationId);
		bundle.putDouble("Latitude", latitude);
		bundle.putDouble("Longitude", longitude);

		
		dest.writeBundle(bundle);
	}
	public static final Creator<VanLatLongResponse> CREATOR = new Creator<VanLatLongResponse>() {
	
		@Override
		public VanLatLongResponse createFromParcel(Parcel source) {
			return new VanLatLongResponse(source);
		}

		@Override
		public VanLatLongResponse[] newArray(int size) {
			return new VanLatLongResponse[size];
		}
	};
}
