package jp.co.valvilio.stub;

import com.google.gson.JsonObject;

/**
 * The sign-in service's token endpoints ({@code /engine/token}, {@code /engine/gtoken},
 * {@code /engine/token_cancel}, form bodies) and the member-information, global member and OpenID
 * APIs under {@code /engine/api/}, over the users of data.json. Errors are
 * {@code {"error": ..., "error_description": ...}}.
 */
final class MemberApi {

    private final Store store;

    MemberApi(Store store) {
        this.store = store;
    }

    Resp handle(Req req) {
        switch (req.path) {
            case "/engine/token":
                return token(req, false);
            case "/engine/gtoken":
                return token(req, true);
            case "/engine/token_cancel":
                return cancel(req);
            default:
                break;
        }
        if (!req.path.startsWith("/engine/api/")) {
            return null;
        }
        String authorization = req.header("Authorization");
        String accessToken = authorization != null && authorization.startsWith("OAuth2 ")
                ? authorization.substring("OAuth2 ".length()) : null;
        JsonObject user = store.userOfToken(accessToken);
        if (user == null) {
            return Resp.oauthError(401, "invalid_token", "The access token is missing, invalid or expired.");
        }
        boolean get = "GET".equals(req.method);
        switch (req.path) {
            case "/engine/api/MemberInformation/GetName/20110901":
                if (!get) {
                    break;
                }
                if (user.has("globalOnly") && user.get("globalOnly").getAsBoolean()) {
                    return Resp.oauthError(400, "system_error", "The member has no member information profile.");
                }
                return Resp.ok(pick(user, "nickName", "lastName", "firstName", "firstNameKataKana", "lastNameKataKana"));
            case "/engine/api/MemberInformation/GetTelephone/20110901":
                return get ? Resp.ok(pick(user, "tel", "keitai", "fax")) : null;
            case "/engine/api/MemberInformation/GetMail/20110901":
                return get ? Resp.ok(pick(user, "emailAddress", "mobileEmail")) : null;
            case "/engine/api/MemberInformation/GetAddress/20110901":
                if (!get) {
                    break;
                }
                JsonObject address = user.getAsJsonObject("address").deepCopy();
                address.addProperty("fullAddress", Store.str(address, "prefecture") + Store.str(address, "city")
                        + Store.str(address, "street"));
                return Resp.ok(address);
            case "/engine/api/MemberInformation/GetAddressList/20141031":
                if (!get) {
                    break;
                }
                JsonObject list = new JsonObject();
                list.add("contacts", user.getAsJsonArray("contacts"));
                return Resp.ok(list);
            case "/engine/api/GlobalMemberInformation/GetName/20140819": {
                if (!get) {
                    break;
                }
                JsonObject name = pick(user, "lastName", "firstName", "middleName");
                name.addProperty("firstNameKana", Store.str(user, "firstNameKataKana"));
                name.addProperty("lastNameKana", Store.str(user, "lastNameKataKana"));
                return Resp.ok(name);
            }
            case "/engine/api/GlobalMemberInformation/CreateRegsystem": {
                if (!"POST".equals(req.method)) {
                    break;
                }
                String mallId = req.param("mallId");
                JsonObject result = new JsonObject();
                result.addProperty("result", mallId != null && !mallId.isEmpty());
                if (mallId != null && !mallId.isEmpty()) {
                    store.state(user).registeredMall = mallId;
                }
                return Resp.ok(result);
            }
            case "/engine/api/IdInformation/GetOpenID/20110601": {
                if (!get) {
                    break;
                }
                JsonObject openId = new JsonObject();
                openId.addProperty("openId", "https://id.example/openid/user/" + user.get("openId").getAsString());
                return Resp.ok(openId);
            }
            default:
                break;
        }
        return null;
    }

    private static JsonObject pick(JsonObject user, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, Store.str(user, key));
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The OAuth2 token endpoint: grants password, client_credentials, refresh_token and (gtoken) global_id. */
    private Resp token(Req req, boolean global) {
        if (!"POST".equals(req.method)) {
            return Resp.oauthError(405, "invalid_request", "The token endpoint takes POST only.");
        }
        // Any non-empty client_id and client_secret are accepted here, and the secret is never
        // compared with anything, whereas a real OAuth2 token endpoint authenticates the client
        // against its registered credentials before it issues a token.
        if (empty(req.param("client_id")) || empty(req.param("client_secret"))) {
            return Resp.oauthError(401, "invalid_client", "client_id and client_secret are required.");
        }
        String grant = req.param("grant_type");
        String scope = req.param("scope");
        if (empty(grant)) {
            return Resp.oauthError(400, "invalid_request", "grant_type is required.");
        }
        if (global != "global_id".equals(grant)) {
            return Resp.oauthError(400, "unsupported_grant_type", "Grant type " + grant + " is not taken here.");
        }
        Store.Token token;
        switch (grant) {
            case "password":
            case "global_id": {
                String username = req.param("username");
                String password = req.param("password");
                if (empty(username) || empty(password)) {
                    return Resp.oauthError(400, "invalid_request", "username and password are required.");
                }
                JsonObject user = store.usersById.get(username);
                if (user == null || !password.equals(user.get("password").getAsString())) {
                    return Resp.oauthError(400, "invalid_grant", "The user id or the password is wrong.");
                }
                token = store.issueToken(username, scope);
                break;
            }
            case "client_credentials":
                token = store.issueToken(null, scope);
                break;
            case "refresh_token": {
                Store.Token old = store.refreshTokens.remove(String.valueOf(req.param("refresh_token")));
                if (old == null) {
                    return Resp.oauthError(400, "invalid_grant", "The refresh token is invalid.");
                }
                store.tokens.remove(old.accessToken);
                token = store.issueToken(old.userId, scope != null ? scope : old.scope);
                break;
            }
            // Every authorization code is refused in this stub, so this grant never yields a
            // token, whereas a real OAuth2 token endpoint exchanges a valid, unused code for an
            // access token.
            case "authorization_code":
                return Resp.oauthError(400, "invalid_grant", "The authorization code is invalid.");
            default:
                return Resp.oauthError(400, "unsupported_grant_type", "Grant type " + grant + " is not supported.");
        }
        boolean firstTime = false;
        if (token.userId != null) {
            Store.UserState state = store.states.get(token.userId);
            synchronized (state) {
                firstTime = !state.signedIn;
                state.signedIn = true;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token.accessToken);
        o.addProperty("refresh_token", token.refreshToken);
        o.addProperty("token_type", "BEARER");
        o.addProperty("expires_in", (token.expiresAt - System.currentTimeMillis() + 500) / 1000);
        o.addProperty("scope", token.scope == null ? "" : token.scope);
        o.addProperty("is_first_time", firstTime);
        return Resp.ok(o);
    }

    /** Revokes an access token (and its refresh token). */
    private Resp cancel(Req req) {
        if (!"POST".equals(req.method)) {
            return Resp.oauthError(405, "invalid_request", "The token endpoint takes POST only.");
        }
        // As on the token endpoint, any non-empty client_id and client_secret pass here, and the
        // token is revoked without checking that it was issued to that client, whereas a real
        // OAuth2 server authenticates the client first.
        if (empty(req.param("client_id")) || empty(req.param("client_secret"))) {
            return Resp.oauthError(401, "invalid_client", "client_id and client_secret are required.");
        }
        Store.Token token = store.tokens.remove(String.valueOf(req.param("access_token")));
        if (token == null) {
            return Resp.oauthError(400, "invalid_token", "The access token is unknown.");
        }
        store.refreshTokens.remove(token.refreshToken);
        return Resp.ok(new JsonObject());
    }
}
