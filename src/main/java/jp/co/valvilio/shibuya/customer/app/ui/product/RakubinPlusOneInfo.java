/*
 * Holds one partner's id and name, and whether that partner's plus-one condition is met.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

/**
 * Modal class to check Rakubin + One
 */

public class RakubinPlusOneInfo {

    private int partnerId;
    /**
     * Starts false and changes only through setIsRakubinPlusOneMeet. ProductFragment reads it
     * directly, within the package, to choose between the confirmation dialog and the quantity
     * picker.
     */
    boolean plusOneMet;
    private String partnerName;

    public RakubinPlusOneInfo(int partnerId, String partnerName) {
        this.partnerId = partnerId;
        this.plusOneMet = false;
        this.partnerName = partnerName;
    }

    public void setmPartnerId(int id) {
        this.partnerId = id;
    }

    public int getmPartnerId() {
        return this.partnerId;
    }

    public void setIsRakubinPlusOneMeet(boolean isMeet) {
        this.plusOneMet = isMeet;
    }

    public String getmPartnerName() {
        return this.partnerName;
    }

    public void setmPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

}
