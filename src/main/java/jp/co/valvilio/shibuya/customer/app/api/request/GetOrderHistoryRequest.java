/*
 * Lists the user's orders with a GET and parses the reply into an array of
 * GetOrderDetailsResponse. The Builder's activeOnly flag chooses both the isActiveOnly filter and
 * the sort order, then passes the Settings to the private constructor. setOpenId and setToken
 * later add the OpenId GET parameter and the X-ValidateAccessToken header on those same settings.
 */
package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.common.auth.OpenIdAuthInterface;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

///////////////////////////
//   Get order history
///////////////////////////
public class GetOrderHistoryRequest extends RakubinBaseRequest<GetOrderDetailsResponse[]> implements TokenableRequest, OpenIdAuthInterface {

    private GetOrderHistoryRequest(Settings settings,
                                   Response.Listener<GetOrderDetailsResponse[]> listener,
                                   Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String json) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(json, GetOrderDetailsResponse[].class);
    }

    @Override
    public void setOpenId(String openId) {
        settings.setGetParam("OpenId", openId);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("X-ValidateAccessToken", token);
    }

    public static class Builder {
        private boolean activeOnly;

        public Builder(boolean activeOnly) {
            this.activeOnly = activeOnly;
        }

        public final GetOrderHistoryRequest build(Response.Listener<GetOrderDetailsResponse[]> listener,
                                                       Response.ErrorListener errorListener) {
            // Uses the order details URL with GET. Each call to build makes fresh Settings, so one
            // Builder can build several requests that share no parameters.
            Settings settings = new Settings(Request.Method.GET, UrlConstants.getUrlOrderDetails());
            // true sends isActiveOnly=true with sorting=eta_desc; false sends isActiveOnly=false
            // with sorting=purchase_date_desc, so the two parameters always change together.
            if (activeOnly) {
                settings.setGetParam("isActiveOnly", "true");
                settings.setGetParam("sorting", "eta_desc");
            } else {
                settings.setGetParam("isActiveOnly", "false");
                settings.setGetParam("sorting", "purchase_date_desc");
            }

            return new GetOrderHistoryRequest(settings,
                    listener,
                    errorListener);
        }
    }
}
