/*
 * POST to engine/token_cancel that sends the client credentials and the access token to revoke as
 * body parameters.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Response;

/**
 * Revokes the AppToken by access token.
 *
 * <p/>
 * POST /engine/token_cancel
 * </p>
 *
 */
public class TokenCancelRequest extends EngineBaseRequest<Void> {

	public TokenCancelRequest(EngineClient client, String accessToken, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
		super(client, listener, errorListener);

		setMethod(Method.POST);
		setUrlPath("engine/token_cancel");

		// setup the body
		setBodyParam("client_id", client.getClientId());
		setBodyParam("client_secret", client.getClientSecret());

		setBodyParam("access_token", accessToken);
	}

	/**
	 * The response body is not read, so success delivers null to the listener. Error responses
	 * still go through the base class's network error handling.
	 */
	@Override
	protected final Void parseText(String rawResponse) throws Exception {

		return null;
	}
}
