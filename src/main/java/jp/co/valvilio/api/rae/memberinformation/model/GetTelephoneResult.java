package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * This is a utility object that contains methods for parsing the response and grouping the
 * telephone information such as TelephoneNumber, FaxNumber, MobileNumber which is being obtained
 * from the API request.
 */
@AutoParcelGson
public abstract class GetTelephoneResult implements Parcelable {

    /**
     * Get the fax number
     *
     * @return the fax number
     */
    public abstract String getFaxNumber();

    /**
     * Get the mobile number of a user
     *
     * @return the mobile number of a user
     */
    public abstract String getMobileNumber();

    /**
     * Get the telephone number of a user
     *
     * @return the telephone number of a user
     */
    public abstract String getTelephoneNumber();

    /**
     * The empty builder is kept for the AutoParcelGson annotation; it declares no setters, so
     * instances come only from the generated subclass.
     */
    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
