package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Van location details POJO class
 */
public class VanLocationDetailsResponse implements Parcelable {


	@SerializedName("OrderStatus")
	private int orderStatus;

	@SerializedName("VanId")
	private int vanId;

	@SerializedName("QueuePosition")
	private int queuePosition;

	@SerializedName("Eta")
	private String eta;

	@SerializedName("DriverNameFg")
	private String driverNameFg;

	@SerializedName("DriverNameKn")
	private String driverNameKn;

	@SerializedName("ContactNumber")
	private String contactNumber;
	
	@SerializedName("DriverImageUrl")
	private String driverImageUrl;
	
	/**
	 * Public field with no getter. It is set by Gson and by the parcel constructor, and callers
	 * read it directly.
	 */
	@SerializedName("IsReallocated")
	public boolean reallocated;

	@SerializedName("IsAbsent")
	public boolean absent;	
	
	/**
	 * Elements are VanLatLongResponse objects, which is why the constructor needs a class loader
	 * to restore them.
	 */
	@SerializedName("Locations")
	private ArrayList<VanLatLongResponse> locations;
	
	public VanLocationDetailsResponse(Parcel parcel){
		// Needs the class loader to rebuild the VanLatLongResponse list. If no bundle was written,
		// this is null and the reads below throw.
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());
	
		orderStatus = bundle.getInt("OrderStatus");
		eta = bundle.getString("Eta");
		driverNameKn = bundle.getString("DriverNameKn");
		driverNameFg = bundle.getString("DriverNameFg");
		driverImageUrl = bundle.getString("DriverImageUrl");
		contactNumber = bundle.getString("ContactNumber");
		vanId = bundle.getInt("VanId");
		queuePosition = bundle.getInt("QueuePosition");
		// Null stays null across the parcel trip, so callers iterating getLocations must check for
		// it.
		locations = bundle.getParcelableArrayList("Locations");
		reallocated = bundle.getBoolean("IsReallocated");
		absent = bundle.getBoolean("IsAbsent");

	}
	/**
	 * This is to get the list of van locations
	 * @return
	 */
	public ArrayList<VanLatLongResponse> getLocations() {
		return locations;
	}

	/**
	 * This is to get the orderStatus
	 */
	public int getOrderStatus() {
		return orderStatus;
	}

	/**
	 * This is to get the last eta
	 * @return
	 */
	public String getLastEta() {
		return eta;
	}

	/**
	 * This is to get the Driver Name in Kanji
	 * @return
	 */
	public String getDriverNameK() {
		return driverNameKn;
	}
	
	/**
	 * This is to get the Driver Name in Furigana
	 * @return
	 */
	public String getDriverNameF() {
		return driverNameFg;
	}
	
	/**
	 * This is to get the Driver Image url
	 * @return
	 */
	public String getDriverImageUrl() {
		return driverImageUrl;
	}	
	/**
	 * This is to get the contact number of driver
	 * @return
	 */
	public String getContactNumber() {
		return contactNumber;
	}	
	/**
	 * This is to get the van id
	 * @return
	 */
	public int getVanId() {
		return vanId;
	}
	/**
	 * This is to get the queue position.
	 * @return
	 */
	public int getQueuePosition() {
		return queuePosition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("OrderStatus", orderStatus);
		bundle.putInt("VanId", vanId);
		bundle.putInt("QueuePosition", queuePosition);
		bundle.putString("Eta", eta);
		bundle.putString("DriverNameFg", driverNameFg);
		bundle.putString("DriverNameKn", driverNameKn);
		bundle.putString("DriverImageUrl", driverImageUrl);
		bundle.putString("ContactNumber", contactNumber);
		bundle.putParcelableArrayList("Locations", locations);
		bundle.putBoolean("IsReallocated", reallocated);
		bundle.putBoolean("IsAbsent", absent);
		
		dest.writeBundle(bundle);
	}
	public static final Creator<VanLocationDetailsResponse> CREATOR = new Creator<VanLocationDetailsResponse>() {
	
		@Override
		public VanLocationDetailsResponse createFromParcel(Parcel source) {
			return new VanLocationDetailsResponse(source);
		}

		@Override
		public VanLocationDetailsResponse[] newArray(int size) {
			return new VanLocationDetailsResponse[size];
		}
	};
}
