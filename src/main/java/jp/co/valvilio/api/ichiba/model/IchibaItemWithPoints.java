/*
 * Exposes an item's point rate together with the start and end of its validity.
 */
package jp.co.valvilio.api.ichiba.model;

import java.util.Date;

/**
 * An item that gives points, at a rate valid between two times.
 */
public interface IchibaItemWithPoints {

    Date getPointRateStartTime();

    Date getPointRateEndTime();

    int getPointRate();
}
