package jp.co.valvilio.shibuya.customer.app.controllers;

/**
 * A single-value enum, so these flags are shared process-wide.
 */
public enum ShibuyaMapController {

    INSTANCE;

    /**
     * Does the same as assigning the public field directly.
     */
    public final void setIsUserChagedAddress(boolean userChagedAddress) {
        this.userChangedAddress = userChagedAddress;
    }

    public boolean userChangedAddress = false;

    public boolean mapEnabled = true;

}
