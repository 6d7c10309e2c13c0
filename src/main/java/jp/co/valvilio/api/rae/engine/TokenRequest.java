/*
 * Builds the POST that obtains a token. Client credentials, grant type and joined scopes go into
 * every body, and then the grant type decides which further fields are required. A missing
 * required field throws IllegalArgumentException from the constructor, so no request object exists
 * for that input. A successful response is first checked for an engine error and then mapped to a
 * TokenResult.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Requests an AppToken.
 *
 * <p/>
 * POST /engine/token
 * </p>
 *
 */
class TokenRequest extends EngineBaseRequest<TokenResult> {

	public TokenRequest(EngineClient client, TokenParam tokenParam, Response.Listener<TokenResult> listener, Response.ErrorListener errorListener) {
		super(client, listener, errorListener);

		setMethod(Method.POST);
		setUrlPath("engine/token");

		// setup the body
		setBodyParam("client_id", client.getClientId());
		setBodyParam("client_secret", client.getClientSecret());

		setBodyParam("grant_type", tokenParam.getGrantType().getValue());
		// Scopes are trimmed and joined with commas. For example, {"read", " write"} gives
		// "read,write" or "write,read", because set order is not fixed.
		setBodyParam("scope", RequestUtils.joinScopes(tokenParam.getScopes()));

		// fill in parameters from TokenParam
		switch (tokenParam.getGrantType()) {
			// Only the authorization code is added for this grant; a null code stops construction.
			case AUTHORIZATION_CODE:
				if (tokenParam.getAuthorizationCode() != null) {
					setBodyParam("code", tokenParam.getAuthorizationCode());
				} else {
					throw new IllegalArgumentException("Authorization-Code must be set");
				}
				break;
			case CLIENT_CREDENTIALS:
				// no additional params
				break;
			// Username and password must both be present, while service_id is sent only when it is
			// set.
			case PASSWORD:
				if (tokenParam.getUsername() != null && tokenParam.getPassword() != null) {
					setBodyParam("username", tokenParam.getUsername());
					setBodyParam("password", tokenParam.getPassword());
				} else {
					throw new IllegalArgumentException("Username/Password must be set");
				}
				if (tokenParam.getServiceId() != null) {
					setBodyParam("service_id", tokenParam.getServiceId());
				}
				break;
			case GLOBAL_ID:
				// Also needs username and password, but sets the path again so the request goes to
				// engine/gtoken instead of engine/token. mall_id and login_route are optional.
				if (tokenParam.getUsername() != null && tokenParam.getPassword() != null) {
					// use the GTOKEN endpoint when GLOBAL_ID is set
					setUrlPath("engine/gtoken");

					setBodyParam("username", tokenParam.getUsername());
					setBodyParam("password", tokenParam.getPassword());
				} else {
					throw new IllegalArgumentException("Username/Password must be set");
				}
				if (tokenParam.getMallId() != null) {
					setBodyParam("mall_id", tokenParam.getMallId());
				}
				if (tokenParam.getLoginRoute() != null) {
					setBodyParam("login_route", tokenParam.getLoginRoute());
				}
				break;
			// Only the refresh token is added; a null token stops construction.
			case REFRESH_TOKEN:
				if (tokenParam.getRefreshToken() != null) {
					setBodyParam("refresh_token", tokenParam.getRefreshToken());
				} else {
					throw new IllegalArgumentException("Refresh-Token must be set");
				}
				break;
			// Reached only by a grant type that exists in the enum but has no case here.
			default:
				throw new AssertionError("Unknown GrantType: " + tokenParam.getGrantType());
		}
	}

	@Override
	protected final TokenResult parseText(String rawResponse) throws Exception {
		final JsonObject jsonObject = new JsonParser().parse(rawResponse).getAsJsonObject();

		// An error body throws EngineException here, and the base class's decodeBody then rewraps
		// it with this request and the response.
		RequestUtils.checkError(jsonObject);

		// Use custom deserializer for response parsing
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer())
				.create();

		// The registered deserializer reads the token fields, splits scope back into a set, and
		// defaults is_first_time to false when it is absent.
		return gson.fromJson(jsonObject, TokenResult.class);
	}
}
