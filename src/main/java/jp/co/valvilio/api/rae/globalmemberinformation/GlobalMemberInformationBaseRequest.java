/*
 * Shared setup and error handling for the member-information requests. The constructor copies the
 * client's domain and access token into the request. Both the body decoder and the network-error
 * hook turn a JSON error reply into a GlobalMemberInformationException that carries this request
 * and the HTTP response.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

abstract class GlobalMemberInformationBaseRequest<T> extends BaseRequest<T> {

    public GlobalMemberInformationBaseRequest(GlobalMemberInformationClient client, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);

        setDomain(client.getDomain());
        // The token is read once here, so a later setAccessToken on the client does not change
        // requests already built.
        String accessToken = client.getAccessToken();
        if (accessToken != null) {
            setHeader("Authorization", "OAuth2 " + accessToken);
        } else {
            removeHeader("Authorization");
        }
    }

    private void setToken(Object token){
        if (token != null)
            setHeader("Authorization", "OAuth2 " + token);
        else
            removeHeader("Authorization");
    }

    @Override
    protected final T decodeBody(NetworkResponse response) throws Exception {
        // Rethrows the service error with this request, the response and the first exception as
        // cause, since RequestUtils.checkError raises it without them.
        try {
            return super.decodeBody(response);
        } catch (GlobalMemberInformationException e) {
            throw new GlobalMemberInformationException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        // A reply without a body, or one that is not a JSON object or has no error pair, falls
        // through and the original VolleyError is returned.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                String text = new String(volleyError.networkResponse.data, getCharset(volleyError.networkResponse).name());
                JsonParser jp=new JsonParser();
                JsonObject json = jp.parse(text).getAsJsonObject();
                RequestUtils.checkError(json);
            } catch (GlobalMemberInformationException e) {
                return new GlobalMemberInformationException(e.getErrorCode(), e.getMessage(), this, volleyError.networkResponse, e);
            } catch (Exception e) {
                // Error body could not be parsed; the original error is returned
            }
        }
        return volleyError;
    }
}
