package jp.co.valvilio.shibuya.customer.app.ui.login;

/**
 * Callback interface for login actions
 *
 */
public interface LoginListener {

    /**
     * Callback for attempted login
     */
    void login(String username, String password);

    /**
     * Opens member registration.
     */
    void onSignUpClicked();

    /**
     * Opens member info update.
     */
    void onUpdateInfoClicked();

    /**
     * Switches to the username and password form.
     */
    void onShowNormalLogin();
}
