/*
 * Splits limited-time points into one count valid for over a month and a per-date list of amounts
 * expiring sooner.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
public abstract class LimitedTimePointDetails implements Parcelable {
    public abstract int getPointsValidForOverAMonth();

    public abstract List<LimitedTimePointExpiration> getPointsExpireWithinAMonth();

    @AutoParcelGson.Builder
    public abstract static class Builder {
    }
}
