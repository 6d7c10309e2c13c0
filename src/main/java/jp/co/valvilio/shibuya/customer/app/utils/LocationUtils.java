package jp.co.valvilio.shibuya.customer.app.utils;

import android.location.Location;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.api.response.PositionResponse;

public class LocationUtils {

    /**
     * Ray-crossing test with latitude as y and longitude as x; each crossed edge flips the result.
     * Returns true when the location is outside the polygon; a null polygon or location counts as
     * outside. Vertices form a closed ring.
     */
    public static boolean isOutsidePolygon(ArrayList<PositionResponse> polygon, Location location) {
        if (polygon == null || location == null) {
            return true;
        }
        boolean result = true;
        int polySides = polygon.size();
        for (int i = 0; i < polySides; i++) {
            PositionResponse mapPosition = polygon.get(i);
            // The modulo joins the last vertex back to the first.
            PositionResponse nMapPosition = polygon.get((i + 1) % polySides);
            double tYPolyX = mapPosition.getLatitude();
            double tXPolyY = mapPosition.getLongitude();
            double tYPolyX1 = nMapPosition.getLatitude();
            double tXPolyY1 = nMapPosition.getLongitude();
            double tYPointX = location.getLatitude();
            double tXPointY = location.getLongitude();
            // Order the edge so that its first end has the smaller latitude
            if (tYPolyX > tYPolyX1) {
                double tmpYPolyX = tYPolyX;
                double tmpXPolyY = tXPolyY;
                double tmpYPolyX1 = tYPolyX1;
                double tmpXPolyY1 = tXPolyY1;
                tYPolyX = tmpYPolyX1;
                tXPolyY = tmpXPolyY1;
                tYPolyX1 = tmpYPolyX;
                tXPolyY1 = tmpXPolyY;
            }
            // Counts the edge only when the point lies within its latitude span and not past its
            // larger longitude: either below both ends' longitudes or on the side given by
            // comparing slopes.
            boolean minorRay = (tYPointX > tYPolyX1 || tYPointX < tYPolyX || tXPointY > Math.max(tXPolyY, tXPolyY1)) ? false : tXPointY < Math.min(tXPolyY, tXPolyY1) || (tYPointX - tYPolyX) / (tXPointY - tXPolyY) >= (tYPolyX1 - tYPolyX) / (tXPolyY1 - tXPolyY);
            if (minorRay) {
                result = !result;
            }
        }
        return result;
    }
}
