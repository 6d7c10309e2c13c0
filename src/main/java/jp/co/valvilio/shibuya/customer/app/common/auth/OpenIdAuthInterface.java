package jp.co.valvilio.shibuya.customer.app.common.auth;

/**
 * A request that carries the user's open id, set on it before it is sent.
 */
public interface OpenIdAuthInterface {

    /**
     * @param openId the open id of the logged-in user.
     */
    void setOpenId(String openId);
}
