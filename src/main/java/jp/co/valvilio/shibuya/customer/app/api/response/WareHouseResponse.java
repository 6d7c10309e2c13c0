/*
 * Carries one warehouse record from the JSON response, which Gson maps through each
 * @SerializedName key, and rebuilds it across a Parcel. writeToParcel packs the seven fields into
 * a Bundle, and the Parcel constructor, invoked by CREATOR.createFromParcel, unpacks them by the
 * same key strings. The getters return the stored values without conversion, so IsActive stays
 * whatever string arrived in the JSON.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Warehouse info from JSON. Every field survives parceling under its JSON key.
 */
public class WareHouseResponse implements Parcelable {

	/**
	 * The JSON keys mix the WareHouse and Warehouse spellings. Gson matches keys exactly, case
	 * included, so each must stay as written.
	 */
	@SerializedName("WareHouseId")
	private int wareHouseId;

	@SerializedName("WarehouseName")
	private String warehouseName;

	@SerializedName("WarehouseLatitude")
	private double warehouseLatitude;

	@SerializedName("WarehouseLongitude")
	private double warehouseLongitude;

	/**
	 * A String rather than a boolean. writeToParcel stores it under the IsActive key.
	 */
	@SerializedName("IsActive")
	private String warehouseActive;

	@SerializedName("PhoneNumber")
	private String phoneNumber;

	@SerializedName("HelpDeskNumber")
	private String helpDeskNumber;

	public int getmWareHouseID() {
		return wareHouseId;
	}

	public String getmWareHouseName() {
		return warehouseName;
	}

	public double getmWareHouseLat() {
		return warehouseLatitude;
	}

	public double getmWareHouseLng() {
		return warehouseLongitude;
	}

	public String getmWareHouseActive() {
		return warehouseActive;
	}
	
	public String getmWareHousePhoneNumber() {
		return phoneNumber;
	}

	public String getmHelpDeskNumber() {
		return helpDeskNumber;
	}

	@Override
	public int describeContents() {
		// No file descriptors are held, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("WareHouseId", wareHouseId);
		bundle.putString("WarehouseName", warehouseName);
		bundle.putDouble("WarehouseLatitude", warehouseLatitude);
		bundle.putDouble("WarehouseLongitude", warehouseLongitude);
		bundle.putString("IsActive", warehouseActive);
		bundle.putString("PhoneNumber", phoneNumber);
		bundle.putString("HelpDeskNumber", helpDeskNumber);
		dest.writeBundle(bundle);
	}

	/**
	 * Reads only the seven keys written above. Any key not in the Bundle comes back as 0, 0.0 or
	 * null.
	 */
	public WareHouseResponse(Parcel parcel) {
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());

		wareHouseId = bundle.getInt("WareHouseId");
		warehouseName = bundle.getString("WarehouseName");
		warehouseLatitude = bundle.getDouble("WarehouseLatitude");
		warehouseLongitude = bundle.getDouble("WarehouseLongitude");
		warehouseActive = bundle.getString("IsActive");
		phoneNumber = bundle.getString("PhoneNumber");
		helpDeskNumber = bundle.getString("HelpDeskNumber");
	}

	/**
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
	 * of the requested size.
	 */
	public static final Creator<WareHouseResponse> CREATOR = new Creator<WareHouseResponse>() {

		@Override
		public WareHouseResponse createFromParcel(Parcel source) {
			return new WareHouseResponse(source);
		}

		@Override
		public WareHouseResponse[] newArray(int size) {
			return new WareHouseResponse[size];
		}
	};

}
