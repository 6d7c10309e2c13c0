/*
 * Sends a delete of a customer address with a JSON body, using the method and URL the caller
 * passes in Settings, and Gson maps the reply into DeleteCustomerAddressResponse. Callers fill the
 * Builder's public JSONObject, and build hands that same object to the request. setOpenId adds
 * OpenId to it, and getBody serializes it when read.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.DeleteCustomerAddressResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCustomerAddressRequest extends RakubinBaseRequest implements OpenIdAuthInterface {
	
	/**
	 * This is the Builder's own object, not a copy, so edits made through Builder.body after build
	 * still appear in the request body.
	 */
	private JSONObject body;
	
	// Public entry point; the trailing byte only keeps this signature apart from the private constructor.
	public DeleteCustomerAddressRequest(Settings settings, Response.Listener listener, Response.ErrorListener errorListener, JSONObject body, byte accessMarker) {
		this(settings, listener, errorListener, body);
	}
	
	@Override
	public final Object parseResponse(String jSONString)
			throws JsonSyntaxException, JSONException, VolleyError {
		return new Gson().fromJson(jSONString, DeleteCustomerAddressResponse.class);
	}
	
	private DeleteCustomerAddressRequest(Settings settings, Response.Listener<DeleteCustomerAddressResponse> listener, Response.ErrorListener errorListener, JSONObject body) {
		super(settings, listener, errorListener);
		this.body = body;
	}
	
	@Override
	public void setOpenId(String openId) {
		try {
            // OpenId is serialized only if this runs before getBody. A JSONException leaves the
            // body as it was.
            body.put("OpenId", openId);
        } catch (JSONException e) {
        }
	}
	
	@Override
    public String getBodyContentType() {
        return "application/json";
    }
	
	@Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Returns null if the encoding from getParamsEncoding is unsupported.
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

	public static class Builder {

		public JSONObject body;

		public Builder() {
			this.body = new JSONObject();
		}

		/**
		 * @param settings method and URL of the address to delete.
		 */
		public DeleteCustomerAddressRequest build(Settings settings, Response.Listener<DeleteCustomerAddressResponse> listener,
												  Response.ErrorListener errorListener) {
			return new DeleteCustomerAddressRequest(settings, listener, errorListener, body);
		}
		
	}

}
