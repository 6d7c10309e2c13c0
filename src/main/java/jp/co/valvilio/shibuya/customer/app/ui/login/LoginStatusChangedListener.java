package jp.co.valvilio.shibuya.customer.app.ui.login;

/**
 * Login status Change Listener
 *
 */
public interface LoginStatusChangedListener {
    /**
     * userName may be null, for example after a logout.
     */
    void onLoginStatusChanged(boolean isLoggedIn, String userName);
}
