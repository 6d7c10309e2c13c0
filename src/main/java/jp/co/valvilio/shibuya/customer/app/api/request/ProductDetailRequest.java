package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.shibuya.customer.app.api.response.ProductDetailResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for getting product detail
 */
public class ProductDetailRequest extends RakubinBaseRequest 
		implements OpenIdAuthInterface {

	private JSONObject requestBody;

	/**
	 * @param settings Request settings
	 * @param listener Request success listener
	 * @param errorListener Request error listener
	 * @param requestBody JSON body of the request
	 */
	private ProductDetailRequest(Settings settings,
			Response.Listener<ProductDetailResponse> listener,
			Response.ErrorListener errorListener, JSONObject requestBody) {
		super(settings, listener, errorListener);
		this.requestBody = requestBody;
	}

	/**
	 * @param jsonData response body
	 * @return ProductDetailResponse
	 */
	@Override
	public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
		return new Gson().fromJson(jsonData, ProductDetailResponse.class);
	}

	@Override
	public void setOpenId(String openId) {
		try {
			// This request uses the lowercase key "openId", unlike the "OpenId" used by the other
			// requests here.
			requestBody.put("openId" ,openId);
		} catch (JSONException e) {
			e.printStackTrace();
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

	/**
	 * Builder of ProductDetailRequest
	 */
	public static class Builder {

		private JSONObject requestBody;

		// required param
		private String id;


		/**
		 * id is only written into the body in build, under the key "id".
		 */
		public Builder(String id) {

			this.id = id;
			this.requestBody = new JSONObject();
		}

		/**
		 * Method build to build a ProductDetailRequest.
		 * @param listener Request success listener
		 * @param errorListener Request error listener
		 * @return ProductDetailRequest object with all request data.
		 */
		public final ProductDetailRequest build(
				Response.Listener<ProductDetailResponse> listener,
				Response.ErrorListener errorListener) {

			Settings settings = new Settings(Method.POST,
					UrlConstants.getUrlProductDetail());

			try {
				requestBody.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ProductDetailRequest(settings, listener, errorListener, requestBody);
		}
	}


}
