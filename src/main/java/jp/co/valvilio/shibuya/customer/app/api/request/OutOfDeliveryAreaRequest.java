/*
 * Builds a signed POST that sends a latitude and longitude as a JSON body to the out-of-area
 * delivery URL and parses the reply into an OutOfDeliveryAreaResponse. The Builder fills one
 * JSONObject in build and hands that same object to the request. setOpenId, called later through
 * OpenIdAuthInterface, adds OpenId to that body, so it must run before getBody serializes it or
 * the key is not sent.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.OutOfDeliveryAreaResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class OutOfDeliveryAreaRequest extends RakubinBaseRequest 
		implements OpenIdAuthInterface {
	/**
	 * The Builder's own object, not a copy; setOpenId writes into it and getBody reads it on each
	 * call.
	 */
	private JSONObject requestBody;

	private OutOfDeliveryAreaRequest(Settings settings,
			Response.Listener<OutOfDeliveryAreaResponse> listener,
			Response.ErrorListener errorListener, JSONObject requestBody) {
		super(settings, listener, errorListener);
		this.requestBody = requestBody;
	}

	@Override
	public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
		return new Gson().fromJson(jsonData, OutOfDeliveryAreaResponse.class);
	}

	@Override
	public void setOpenId(String openId) {
		try {
			requestBody.put("OpenId", openId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static class Builder {

		private JSONObject requestBody;

		// required params
		private double longitude;
		private double latitude;

		public Builder(double latitude, double longitude) {

			this.latitude = latitude;
			this.longitude = longitude;

			requestBody = new JSONObject();

		}

		public final OutOfDeliveryAreaRequest build(
				Response.Listener<OutOfDeliveryAreaResponse> listener,
				Response.ErrorListener errorListener) {

			Settings settings = new Settings(Method.POST,
					UrlConstants.getUrlOutOfAreaDelivery());

			try {
				// org.json rejects NaN and infinite doubles, so a NaN latitude throws here and
				// also skips the Longitude put; the request is still built.
				requestBody.put("Latitude", latitude);
				requestBody.put("Longitude", longitude);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A second build on the same Builder returns a request sharing this JSONObject, so an
			// OpenId set on one appears in the other.
			return new OutOfDeliveryAreaRequest(settings, listener, errorListener, requestBody);
		}

	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] body = null;
		try {
			body = requestBody.toString().getBytes(getParamsEncoding());
		} catch (UnsupportedEncodingException uee) {}
		return body;
	}

	@Override
	public String getBodyContentType() {
		return "application/json";
	}

}
