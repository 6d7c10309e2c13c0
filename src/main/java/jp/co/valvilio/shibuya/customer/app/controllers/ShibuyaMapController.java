/*
 * A single enum constant holds shared mutable map state: the address-changed flag and the
 * map-enabled switch.
 */
package jp.co.valvilio.shibuya.customer.app.controllers;

public enum ShibuyaMapController {

    INSTANCE;

    public final void setIsUserChangedAddress(boolean userChangedAddress) {
        this.userChangedAddress = userChangedAddress;
    }

    public boolean userChangedAddress = false;

    public boolean mapEnabled = true;

}
