/*
 * Pairs an expiry date with the points expiring then; LimitedTimePointDetails lists these for
 * points expiring within a month.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

@AutoParcelGson
public abstract class LimitedTimePointExpiration implements Parcelable {
    public abstract LocalDate getExpirationDate();

    public abstract int getPoints();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
