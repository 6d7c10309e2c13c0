/*
 * Wraps a view in a frame that passes every touch event to an optional listener before normal
 * dispatch to its children. The listener only observes the events. The return value comes from the
 * frame's own dispatch, so the wrapped map still receives each touch.
 */
package jp.co.valvilio.shibuya.customer.app.ui.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around the map's view that reports every touch to its drag listener before the map
 * handles it, so the screen knows when the user is moving the map by hand.
 */
public class MapTouchWrapper extends FrameLayout {

    /**
     * Receives each touch event of the map, the finger lifting included.
     */
    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    private OnDragListener listener;

    public MapTouchWrapper(Context context) {
        super(context);
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onDrag(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
