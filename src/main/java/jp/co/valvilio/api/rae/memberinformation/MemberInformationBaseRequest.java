/*
 * Shared setup and error translation for MemberInformation requests. The constructor copies the
 * domain and access token from a MemberInformationClient. decodeBody re-wraps
 * MemberInformationException on the success path, and parseNetworkError does the same on the error
 * path, so both attach this request and the raw network response. A subclass supplies its method,
 * its path and parseText.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Base class for MemberInformation API requests
 */
abstract class MemberInformationBaseRequest<T> extends BaseRequest<T> {

    public MemberInformationBaseRequest(MemberInformationClient apiClient,
                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        // The token is read once here, so a later setAccessToken on the client does not change
        // requests already built.
        setDomain(apiClient.getDomain());
        setToken(apiClient.getAccessToken());
    }

    private void setToken(Object token) {
        // The header value is "OAuth2 " followed by the token's string form.
        setHeader("Authorization", "OAuth2 " + token);
    }

    @Override
    protected final T decodeBody(NetworkResponse networkResponse) throws Exception {
        try {
            return super.decodeBody(networkResponse);
        } catch (MemberInformationException e) {
            // Rebuilds the exception with this request and the raw response attached, keeping the
            // original exception as the cause.
            throw new MemberInformationException(
                    e.getErrorCode(), e.getMessage(), this, networkResponse, e);
        }
    }

    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        // Only error responses that carry a body are examined; any other error is returned
        // unchanged.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                String json = new String(
                        volleyError.networkResponse.data,
                        getCharset(volleyError.networkResponse).name());
                JsonObject response = new JsonParser().parse(json).getAsJsonObject();
                // A JSON object with neither error shape passes this check and falls through to
                // return the original error. A body that is not JSON, or not an object, lands in
                // the generic catch instead.
                RequestUtils.checkForErrors(response);
            } catch (MemberInformationException e) {
                return new MemberInformationException(
                        e.getErrorCode(), e.getMessage(), this, volleyError.networkResponse, e);
            } catch (Exception parseException) {
                // The error body could not be parsed; the original error is returned
            }
        }

        return volleyError;
    }

}
