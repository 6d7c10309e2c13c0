/*
 * Shared base for the engine requests. It points each request at the client's domain and makes
 * sure engine errors reach listeners as EngineException values that are tied to this request and
 * its network response. Errors found in a successful response come up through decodeBody, and
 * errors in a failed response through parseNetworkError. Both paths rely on
 * RequestUtils.checkError to recognise an error body.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;

/**
 * Base class for Engine API requests.
 */
abstract class EngineBaseRequest<T> extends BaseRequest<T> {

    public EngineBaseRequest(
            EngineClient client,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(listener, errorListener);

        setDomain(client.getDomain());
    }

    @Override
    protected final T decodeBody(NetworkResponse response) throws Exception {
        try {
            return super.decodeBody(response);
        } catch (EngineException e) {
            // Exceptions thrown while parsing, such as by checkError inside a subclass's
            // parseText, carry no request or response. Rewrapping adds both and keeps the first
            // exception as the cause.
            throw new EngineException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    @Override
    protected final VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // Try to parse the error, if there is any
            try {
                // Decodes the body with the response's charset. If the body is not a JSON object,
                // or has no error/error_description pair, the exception or normal return falls
                // through and the Volley error comes back unchanged.
                String responseBody = new String(networkResponse.data, getCharset(networkResponse).name());
                JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
                RequestUtils.checkError(jsonObject);
            } catch (EngineException e) {
                return new EngineException(e.getErrorCode(), e.getMessage(), this, networkResponse, e);
            } catch (Exception e) {
                // The body is not an engine error; the original error is returned
            }
        }

        return volleyError;
    }
}
