/*
 * requiresAuth decides for each request whether credentials apply. It returns false when a request
 * takes neither a token nor an open id, or when nobody is logged in. Otherwise it sets the token
 * and open id on the request and returns true. The open id lookup uses the wrapped network
 * directly, so it does not pass back through this class.
 */
package jp.co.valvilio.shibuya.customer.app.common.auth;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.util.BaseAuthNetwork;
import jp.co.valvilio.shibuya.customer.app.api.request.OpenIDRequest;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Network of the app's request queue. While the user is logged in, it gives each request that
 * takes them the user's access token and open id before the request is sent. The open id is
 * fetched once with the token and then kept in the preferences.
 */
public class AuthNetwork extends BaseAuthNetwork {

    /**
     * Token key of the user's Japan id, as the login SDK names it.
     */
    static final String TOKEN_KEY = "user__internal_jid";

    private final Network network;
    private final LoginService loginService;

    public AuthNetwork(Network network, LoginService loginService) {
        super(network);
        this.network = network;
        this.loginService = loginService;
    }

    @Override
    public boolean requiresAuth(Request<?> request) throws VolleyError, AuthException {
        boolean tokenable = request instanceof TokenableRequest;
        boolean openIdAuth = request instanceof OpenIdAuthInterface;
        // Both checks run first, so getToken is reached only for a logged-in user and a request
        // that takes credentials.
        if ((!tokenable && !openIdAuth) || !loginService.isLoggedIn()) {
            return false;
        }
        // The same access token serves the request and, when needed, the open id lookup.
        String token = loginService.getToken(TOKEN_KEY).getAccessToken();
        if (tokenable) {
            ((TokenableRequest) request).setToken(token);
        }
        if (openIdAuth) {
            // A fetch happens only while the preferences hold no open id; once an id is stored,
            // requests read it without any network traffic.
            if (PreferenceUtils.getOpenId() == null) {
                fetchOpenId(token);
            }
            ((OpenIdAuthInterface) request).setOpenId(PreferenceUtils.getOpenId());
        }
        return true;
    }

    /**
     * Asks the id service for the user's open id; OpenIDRequest stores it while parsing.
     */
    private void fetchOpenId(String token) throws VolleyError {
        OpenIDRequest openIdRequest = OpenIDRequest.Builder.build(null, null);
        openIdRequest.setToken(token);
        // Sends through the wrapped network, so this request skips requiresAuth and carries only
        // the token set above.
        NetworkResponse response = network.performRequest(openIdRequest);
        try {
            // The response bytes are decoded as UTF-8 before parsing.
            openIdRequest.parseResponse(new String(response.data, "UTF-8"));
        } catch (VolleyError e) {
            throw e;
        } catch (UnsupportedEncodingException | RuntimeException | org.json.JSONException e) {
            throw new VolleyError(e);
        }
    }
}
