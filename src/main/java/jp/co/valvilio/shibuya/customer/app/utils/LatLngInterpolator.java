/*
 * Computes the point a given fraction of the way between two coordinates; LinearFixed moves
 * latitude and longitude each in a straight line.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    public class LinearFixed implements LatLngInterpolator {
        @Override // jp.co.valvilio.shibuya.customer.app.utils.LatLngInterpolator
        public final LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = ((b.latitude - a.latitude) * fraction) + a.latitude;
            double d = b.longitude - a.longitude;
            // Take the shorter way across the antimeridian
            if (Math.abs(d) > 180.0d) {
                // Example: from longitude 170 to -170, d is -340 and becomes 20, so fraction 0.5
                // gives 180 rather than 0.
                d -= Math.signum(d) * 360.0d;
            }
            return new LatLng(lat, (d * fraction) + a.longitude);
        }
    }
}
