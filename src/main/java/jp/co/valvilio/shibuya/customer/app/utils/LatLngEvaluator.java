/*
 * Lets ObjectAnimator animate LatLng values by casting the start and end points and handing them,
 * with the animation fraction, to the chosen LatLngInterpolator.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class LatLngEvaluator implements TypeEvaluator {
    final LatLngInterpolator interpolator;
    final OrderManager manager;

    public LatLngEvaluator(OrderManager manager, LatLngInterpolator interpolator) {
        this.manager = manager;
        this.interpolator = interpolator;
    }

    @Override // android.animation.TypeEvaluator
    public Object evaluate(float fraction, Object a, Object b) {
        // The casts throw unless the animator holds LatLng values, as animateMarker sets it up.
        LatLng startValue = (LatLng) a;
        LatLng endValue = (LatLng) b;
        return this.interpolator.interpolate(fraction, startValue, endValue);
    }
}
