package jp.co.valvilio.shibuya.customer.app.controllers.address;

/**
 * Plain data holder. AddressController stores it as JSON through Gson, so field names determine
 * the stored keys.
 */
public class AddressItem {
    /**
     * variable to check previously used address or saved address
     */
    public boolean isPreviousAddress;

    /**
     * Address of the user
     */
    private String fullAddress;

    /**
     * Zip code of user address
     */
    private String zipcode;

    /**
     * Latitude of user address
     */
    private double latitude;

    /**
     * Longitude of user address
     */
    private double longitude;

    private long contactId;


    /**
     * Needed by Gson and by callers that fill fields through the setters.
     */
    public AddressItem() {
        super();
    }

    /**
     * Create an address item
     *
     * @param isPrevious specifies whether previous or current address
     * @param address    address details
     * @param zip        zip code
     * @param contact    contact id for address
     * @param lati       latitude of address
     * @param longi      longitude of address
     */
    public AddressItem(boolean isPrevious, String address, String zip, long contact, double lati, double longi) {
        isPreviousAddress = isPrevious;
        fullAddress = address;
        zipcode = zip;
        contactId = contact;
        latitude = lati;
        longitude = longi;
    }

    /**
     * Leaves isPreviousAddress false and contactId 0.
     */
    public AddressItem(String address, String zipCode, double lati, double longi) {
        zipcode = zipCode;
        latitude = lati;
        longitude = longi;
        fullAddress = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setIsPreviousAddress(boolean isPreviousAddress) {
        this.isPreviousAddress = isPreviousAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }


    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }


    public void setContactId(long contactId) {
        this.contactId = contactId;
    }


    /**
     * Get the full address
     *
     * @return full address string
     */
    public String getFullAddress() {
        return fullAddress;
    }

    /**
     * Get the zip code of address
     *
     * @return zip code
     */
    public String getZipcode() {
        return zipcode;
    }
    public long getContactId() {
        return contactId;
    }

    /**
     * Get the latitude value of address
     *
     * @return latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get the longitude value of address
     *
     * @return longitude
     */
    public double getLongitude() {
        return longitude;
    }

}
