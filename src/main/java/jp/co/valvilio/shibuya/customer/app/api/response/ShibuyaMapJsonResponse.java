/*
 * Holds map and app settings that Gson fills from a JSON response, matching each field to its
 * @SerializedName key, and carries them between Android components as a Parcelable. writeToParcel
 * packs every field into one Bundle under the same key strings the JSON uses, and the Parcel
 * constructor, reached through CREATOR, reads the Bundle back by those keys. A key renamed on one
 * side must therefore be renamed on the other. Getters return the stored values as they are,
 * several under names that differ from their fields, and minimumOrderAmount is the only field with
 * a setter.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShibuyaMapJsonResponse implements Parcelable {

	/**
	 * Parcelled with putParcelableArrayList, which compiles only because PositionResponse is
	 * itself Parcelable.
	 */
	@SerializedName("deliverableArea")
	private ArrayList<PositionResponse> deliverableArea;

	@SerializedName("etaRefreshCallRate")
	private int etaRefreshCallRate;

	@SerializedName("mapRefreshRate")
	private int mapRefreshRate;

	@SerializedName("shouldRefreshDataConstantly")
	private boolean shouldRefreshDataConstantly;

	@SerializedName("apiRefreshCallRate")
	private int apiRefreshCallRate;

	@SerializedName("driverAppPosRefreshRate")
	private int driverAppPosRefreshRate;

	@SerializedName("driverAppOrderListRefreshRate")
	private int driverAppOrderListRefreshRate;

	@SerializedName("contactCenter")
	private String contactCenter;

	@SerializedName("defaultLongitude")
	private double defaultLongitude;

	@SerializedName("defaultLatitude")
	private double defaultLatitude;

	@SerializedName("minimumOrderAmount")
	private int minimumOrderAmount;

	@SerializedName("defaultAddress")
	private String defaultAddress;

	@SerializedName("mapDelayTimeInSeconds")
	private int mapDelayTimeInSeconds;
	
	/**
	 * The survey fields use snake_case JSON keys, unlike the camelCase keys above, and the Bundle
	 * keys repeat them exactly.
	 */
	@SerializedName("survey_flag")
	private boolean surveyFlag;
	

	@SerializedName("survey_id")
	private int surveyId;
	
	@SerializedName("survey_title")
	private String surveyTitle;
	
	@SerializedName("survey_url")
	private String surveyUrl;
	
	/**
	 * The five checkout fields drop the leading word of their JSON key from their Java names,
	 * while the JSON and Bundle keys keep it in full.
	 */
	@SerializedName("rakutenCheckoutSuccessUrlPrefix")
	private String checkoutSuccessUrlPrefix;

	@SerializedName("rakutenCheckoutOrderDispatchUrlPrefix")
	private String checkoutOrderDispatchUrlPrefix;
	
	@SerializedName("rakutenCheckoutLoginUrlPrefix")
	private String checkoutLoginUrlPrefix;

	@SerializedName("rakutenCheckoutBaseUrl")
	private String checkoutBaseUrl;

	@SerializedName("rakutenCheckoutFailedUrlPrefix")
	private String checkoutFailedUrlPrefix;

	/**
	 * To get the mDefaultDelayTime
	 * @return
	 */
	public int getmDefaultDelayTime() {
		// Returns the mapDelayTimeInSeconds field, parsed from the mapDelayTimeInSeconds key.
		return mapDelayTimeInSeconds;
	}

	/**
	 * To get the mDefaulAddress value
	 * @return
	 */
	public String getmDefaultAddress() {
		return defaultAddress;
	}


	/**
	 * get the deliveriableArea list
	 * @return
	 */
	public ArrayList<PositionResponse> getDeliverableArea() {
		return deliverableArea;
	}

	/**
	 * to get the etaRefreshrare
	 * @return
	 */
	public int getEtaRefreshCallRate() {
		return etaRefreshCallRate;
	}

	/**
	 * get thw mapRefreshRate
	 * @return
	 */
	public int getMapRefreshRate() {
		return mapRefreshRate;
	}

	public int getApiRefreshRate() {
		return apiRefreshCallRate;
	}

	public int getPosRefreshRate() {
		return driverAppPosRefreshRate;
	}

	/**
	 * Returns driverAppOrderListRefreshRate.
	 */
	public int getOlRefreshRate() {
		return driverAppOrderListRefreshRate;
	}

	/**
	 *to get the contactNumber
	 * @return
	 */
	public String getContactNumber() {
		// Returns the contactCenter field, parsed from the contactCenter JSON key.
		return contactCenter;
	}

	/**
	 * to get the Default Longitude
	 * @return
	 */
	public Double getDefaultLongitude() {
		// The primitive double is autoboxed, so the result is never null; a key missing from the
		// JSON or the Bundle gives 0.0.
		return defaultLongitude;
	}

	/**
	 *to get the default Latitude
	 * @return
	 */
	public Double getDefaultLatitude() {
		return defaultLatitude;
	}

	public int getmMinimum_Order_Amount() {
		return minimumOrderAmount;
	}

	/**
	 * To set the minimum Order of the current model.
	 * @param count
	 */
	public void setmMinimum_Order_Amount(int count) {
		// Overwrites the parsed value, and a later writeToParcel carries the new count.
		this.minimumOrderAmount = count;
	}

	/**
	 * To get the Survey ID
	 * @return
	 */
	public int getmSurveyId() {
		return surveyId;
	}

	/**
	 * To get the Survey Title
	 * @return
	 */
	public String getmSurveyTitle() {
		return surveyTitle;
	}

	/**
	 * To get the Survey Url
	 * @return
	 */
	public String getmSurveyUrl() {
		return surveyUrl;
	}
	
	/**
	 * To get the Survey Flag
	 * @return
	 */
	public boolean getmSurveyFlag() {
		return surveyFlag;
	}

	/**
	 * Each checkout getter returns its field unchanged; getmCheckoutFailedUrl returns the
	 * failed-URL prefix and getmCheckoutUrl returns the base URL.
	 */
	public String getmCheckoutSuccessUrlPrefix() {
		return checkoutSuccessUrlPrefix;
	}

	public String getmCheckcoutOrderDispatchUrlPrefix() {
		return checkoutOrderDispatchUrlPrefix;
	}

	public String getmCheckoutLoginUrlPrefix() {
		return checkoutLoginUrlPrefix;
	}

	public String getmCheckoutFailedUrl() {
		return checkoutFailedUrlPrefix;
	}

	public String getmCheckoutUrl() {
		return checkoutBaseUrl;
	}

	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// All fields go into one Bundle, so each value is stored under a string key and reading
		// depends on the keys, not on the order of the put calls.
		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList("deliverableArea", deliverableArea);
		bundle.putInt("etaRefreshCallRate", etaRefreshCallRate);
		bundle.putInt("mapRefreshRate", mapRefreshRate);
		bundle.putBoolean("shouldRefreshDataConstantly", shouldRefreshDataConstantly);
		bundle.putInt("apiRefreshCallRate", apiRefreshCallRate);
		bundle.putInt("driverAppPosRefreshRate", driverAppPosRefreshRate);
		bundle.putInt("driverAppOrderListRefreshRate", driverAppOrderListRefreshRate);
		bundle.putString("contactCenter", contactCenter);
		bundle.putDouble("defaultLongitude", defaultLongitude);
		bundle.putDouble("defaultLatitude", defaultLatitude);
		bundle.putInt("minimumOrderAmount", minimumOrderAmount);
		bundle.putString("defaultAddress", defaultAddress);
		bundle.putInt("mapDelayTimeInSeconds", mapDelayTimeInSeconds);
		bundle.putBoolean("survey_flag", surveyFlag);
		bundle.putInt("survey_id", surveyId);
		bundle.putString("survey_title", surveyTitle);
		bundle.putString("survey_url", surveyUrl);
		bundle.putString("rakutenCheckoutSuccessUrlPrefix", checkoutSuccessUrlPrefix);
		bundle.putString("rakutenCheckoutOrderDispatchUrlPrefix", checkoutOrderDispatchUrlPrefix);
		bundle.putString("rakutenCheckoutLoginUrlPrefix", checkoutLoginUrlPrefix);
		bundle.putString("rakutenCheckoutBaseUrl", checkoutBaseUrl);
		bundle.putString("rakutenCheckoutFailedUrlPrefix", checkoutFailedUrlPrefix);

		// The whole Bundle is written as a single entry, so the Parcel constructor must call
		// readBundle exactly once to get it back.
		dest.writeBundle(bundle);
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
	 */
	public static final Creator<ShibuyaMapJsonResponse> CREATOR = new Creator<ShibuyaMapJsonResponse>() {
		public ShibuyaMapJsonResponse createFromParcel(Parcel source) {
			return new ShibuyaMapJsonResponse(source);
		}

		public ShibuyaMapJsonResponse[] newArray(int size) {
			return new ShibuyaMapJsonResponse[size];
		}
	};

	public ShibuyaMapJsonResponse(Parcel parcel) {
		// The class's own class loader is passed so the Bundle can unmarshal the nested
		// PositionResponse list.
		Bundle bundle = parcel.readBundle(getClass().getClassLoader());

		// A key absent from the Bundle gives null for the list and the strings, 0 for ints, false
		// for booleans and 0.0 for doubles.
		deliverableArea = bundle.getParcelableArrayList("deliverableArea");
		etaRefreshCallRate = bundle.getInt("etaRefreshCallRate");
		mapRefreshRate = bundle.getInt("mapRefreshRate");
		shouldRefreshDataConstantly = bundle.getBoolean("shouldRefreshDataConstantly");
		apiRefreshCallRate = bundle.getInt("apiRefreshCallRate");
		driverAppPosRefreshRate = bundle.getInt("driverAppPosRefreshRate");
		driverAppOrderListRefreshRate = bundle.getInt("driverAppOrderListRefreshRate");
		contactCenter = bundle.getString("contactCenter");
		defaultLongitude = bundle.getDouble("defaultLongitude");
		defaultLatitude = bundle.getDouble("defaultLatitude");
		minimumOrderAmount = bundle.getInt("minimumOrderAmount");
		defaultAddress = bundle.getString("defaultAddress");
		mapDelayTimeInSeconds = bundle.getInt("mapDelayTimeInSeconds");
		surveyFlag = bundle.getBoolean("survey_flag");
		surveyId = bundle.getInt("survey_id");
		surveyTitle = bundle.getString("survey_title");
		surveyUrl = bundle.getString("survey_url");
		checkoutSuccessUrlPrefix = bundle.getString("rakutenCheckoutSuccessUrlPrefix");
		checkoutOrderDispatchUrlPrefix = bundle.getString("rakutenCheckoutOrderDispatchUrlPrefix");
		checkoutLoginUrlPrefix = bundle.getString("rakutenCheckoutLoginUrlPrefix");
		checkoutBaseUrl = bundle.getString("rakutenCheckoutBaseUrl");
		checkoutFailedUrlPrefix = bundle.getString("rakutenCheckoutFailedUrlPrefix");
	}
}
