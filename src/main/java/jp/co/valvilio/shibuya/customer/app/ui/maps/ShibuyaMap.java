/*
 * Extends the Google Maps support fragment so that its map view is returned inside a
 * MapTouchWrapper carrying this fragment's drag listener. Callers set the listener and the wrapper
 * reports each touch, while the map itself still receives every event.
 */
package jp.co.valvilio.shibuya.customer.app.ui.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map of the delivery-point screen: a map fragment whose view is wrapped in a
 * {@link MapTouchWrapper}, so the drag listener set here sees the user's touches on the map.
 */
public class ShibuyaMap extends SupportMapFragment {

    private MapTouchWrapper.OnDragListener listener;

    /**
     * Must be set before the view is created; the wrapper takes the listener then.
     */
    public void setListener(MapTouchWrapper.OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // The listener is copied into the wrapper only here; a later setListener call does not
        // reach a wrapper that already exists.
        MapTouchWrapper wrapper = new MapTouchWrapper(inflater.getContext());
        wrapper.setListener(listener);
        wrapper.addView(mapView);
        return wrapper;
    }
}
