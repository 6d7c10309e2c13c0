/*
 * Posts the cart and delivery details of a ProductSendCart as a JSON body to the send-cart URL and
 * parses the reply into a SendCartResponse. The Builder fills one JSONObject in build, and the
 * request keeps that object. setOpenId and setToken, called later through the OpenIdAuthInterface
 * and TokenableRequest contracts, add keys to that same body, which getBody serializes on each
 * call. setToken also sets X-ValidateAccessToken, the header the base class's handleError looks
 * for when an auth failure arrives.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.SendCartResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.model.ProductSendCart;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCartRequest extends RakubinBaseRequest implements
        TokenableRequest, OpenIdAuthInterface {

    private JSONObject requestBody;

    private SendCartRequest(Settings settings,
                            Response.Listener<SendCartResponse> listener,
                            Response.ErrorListener errorListener, JSONObject requestBody) {
        super(settings, listener, errorListener);
        this.requestBody = requestBody;
    }


    @Override
    public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, SendCartResponse.class);
    }


    @Override
    public void setOpenId(String openId) {
        try {
            // A JSONException is dropped silently, leaving the body without OpenId.
            requestBody.put("OpenId", openId);
        } catch (JSONException e) {
        }
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("X-ValidateAccessToken", token);
        try {
            // Overwrites the AccessToken that build copied from the ProductSendCart, so after this
            // call the header and the body carry the same token.
            requestBody.put("AccessToken", token);
        } catch (JSONException e) {

        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] body = null;
        try {
            // On an unsupported encoding null is returned, and the base class signs the request as
            // if it had no body.
            body = requestBody.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {
        }
        return body;
    }


    /**
     * Holds one JSONObject for its whole life, so calling build twice makes two requests that
     * share and overwrite one body.
     */
    public static class Builder {

        private JSONObject requestBody;

        public Builder() {

            requestBody = new JSONObject();

        }

        /**
         * Any exception while filling the body is swallowed, so the keys after it are left out. A
         * null ZipCode is no exception: only that key is left out.
         */
        public final SendCartRequest build(
                Response.Listener<SendCartResponse> listener, Response.ErrorListener errorListener ,ProductSendCart productSendCart) {

            // A null productSendCart throws on the first getter; the catch swallows it and the
            // request is still built with an empty body.
            try {
                requestBody.put("CustomerName", productSendCart.getCustomerName());
                requestBody.put("ShippingAddress", productSendCart.getShippingAddress());
                requestBody.put("CartItems", productSendCart.getCartItems());
                requestBody.put("DeliveryMethodId",productSendCart.getDeliveryMethodId());
                // Replaced by the token given to setToken if that is called later.
                requestBody.put("AccessToken",productSendCart.getAccessToken());
                // ShippingMessage is always sent as an empty string.
                requestBody.put("ShippingMessage","");
                requestBody.put("PhoneNumber",productSendCart.getPhoneNumber());
                requestBody.put("Latitude",productSendCart.getLat());
                requestBody.put("Longitude",productSendCart.getLong());
                String zipCode = productSendCart.getZipCode();
                // Trimming strips only outer whitespace: " 1234567 " is sent as "1234567".
                requestBody.put("ZipCode",zipCode == null ? null : zipCode.trim());
                requestBody.put("AdditionalAddressInfo",productSendCart.getAdditionalAddressInfo());
                requestBody.put("CustomerNameKana",productSendCart.getmKanaName());
                requestBody.put("EmailAddress",productSendCart.getmEmailID());
            } catch (Exception e) {
            }

            Settings settings = new Settings(Method.POST,
                    UrlConstants.getUrlSendCart());

            return new SendCartRequest(settings, listener, errorListener,
                    requestBody);
        }
    }

}
