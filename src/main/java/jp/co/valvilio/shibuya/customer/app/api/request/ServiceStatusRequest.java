package jp.co.valvilio.shibuya.customer.app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.shibuya.customer.app.api.response.ServiceStatusResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;

import org.json.JSONException;

/**
 * Request for getting the service status
 *
 */
public class ServiceStatusRequest extends RakubinBaseRequest {

    /**
     * Class Builder of ServiceStatusRequest
     * Request building
     */
    public static class Builder {

        /**
         * @param listener Request success listener
         * @param errorListener Request error listener
         * @return ServiceStatusRequest object
         */
        public static ServiceStatusRequest create(Response.Listener<ServiceStatusResponse> listener ,Response.ErrorListener errorListener) {
            // A GET request with no parameters.
            Settings mSettings = new Settings(Method.GET,UrlConstants.getUrlServiceStatus());
            return new ServiceStatusRequest(mSettings,listener,errorListener);
        }
    }

    /**
     * @param settings Request settings
     * @param listener Request success listener
     * @param errorListener Request error listener
     */
    private ServiceStatusRequest(Settings settings, Response.Listener<ServiceStatusResponse> listener , Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public final Object parseResponse(String jsonData) throws JsonSyntaxException, JSONException, VolleyError {
        return new Gson().fromJson(jsonData, ServiceStatusResponse.class);
    }
}
