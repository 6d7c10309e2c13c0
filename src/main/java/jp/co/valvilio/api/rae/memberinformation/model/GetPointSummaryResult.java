package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * This is a utility object that contains methods for parsing the response and grouping the user's
 * point summary details such as Fixed Points, Rakuten CASH, Useable Points, etc which is
 * being obtained from the API request.
 */
@AutoParcelGson
public abstract class GetPointSummaryResult implements Parcelable {

    /**
     * Get the point summary details of a user.
     *
     * @return the point summary details of a user
     */
    public abstract PointSummary getPointSummary();

    /**
     * The empty builder is kept for the AutoParcelGson annotation and declares no setters.
     */
    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
