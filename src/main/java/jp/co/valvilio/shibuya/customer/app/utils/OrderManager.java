/*
 * Holds app-wide order state in a single enum instance: the active orders as they were set, and
 * the delivered orders filtered by status 2. Static helpers sum line item prices and test order
 * arrays by status code without touching that state. animateMarker moves a map marker to a new
 * position, using LatLngEvaluator for the path and AnimationEndCallback to report the end.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.animation.ObjectAnimator;
import android.util.Property;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.LineItemResponse;

public enum OrderManager {
    INSTANCE;
    
    private GetOrderDetailsResponse[] activeOrders;
    private ArrayList<GetOrderDetailsResponse> deliveredOrders = new ArrayList<>();

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public final GetOrderDetailsResponse[] getActiveOrders() {
        return this.activeOrders;
    }

    public final void setActiveOrders(GetOrderDetailsResponse[] activeOrders) {
        // The array is kept as passed, not copied, so later changes the caller makes to it show
        // here.
        this.activeOrders = activeOrders;
    }

    /**
     * Keeps only status-2 orders, replacing those held before, so passing the same array twice
     * counts those orders once. A null array throws.
     */
    public final void setDeliveredOrders(GetOrderDetailsResponse[] deliveredOrders) {
        this.deliveredOrders.clear();
        for (GetOrderDetailsResponse getOrderDetailsResponse : deliveredOrders) {
            if (getOrderDetailsResponse.getOrderStatus() == 2) {
                this.deliveredOrders.add(getOrderDetailsResponse);
            }
        }
    }

    public final int getDeliveredOrdersCount() {
        return this.deliveredOrders.size();
    }

    public final boolean hasActiveOrders() {
        return getActiveOrdersCount() > 0;
    }

    public final int getActiveOrdersCount() {
        // Before any active orders are set the count is 0, so hasActiveOrders gives false.
        return this.activeOrders != null ? this.activeOrders.length : 0;
    }

    public static int calculateTotalPrice(ArrayList<LineItemResponse> lineItems) {
        int totalPrice = 0;
        for (int i = 0; i < lineItems.size(); i++) {
            int price = lineItems.get(i).getmAmount();
            // Adds amount times quantity for each item: amounts 300 and 150 with quantities 2 and
            // 1 give 750; an empty list gives 0.
            totalPrice += lineItems.get(i).getmQuantity() * price;
        }
        return totalPrice;
    }

    public static boolean hasInProgressOrders(GetOrderDetailsResponse[] orders) {
        boolean has = false;
        for (int i = 0; i < orders.length; i++) {
            // The break leaves only the switch, so the loop checks every order; any status listed
            // below makes the result true, while 2, 8 and other unlisted codes do not.
            switch (orders[i].getOrderStatus()) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                    has = true;
                    break;
            }
        }
        return has;
    }

    public static boolean hasDeliveredOrder(GetOrderDetailsResponse[] orders) {
        boolean has = false;
        for (int i = 0; i < orders.length; i++) {
            // Stops at the first status-2 order; an empty array gives false.
            if (orders[i].getOrderStatus() == 2) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Time one marker move takes, in milliseconds.
     */
    private static final long MARKER_ANIMATION_MS = 2000;

    /**
     * Moves the marker from where it is to the position along the interpolator's path, and tells
     * the listener when the move has ended.
     *
     * @return the started animation, which the caller may cancel.
     */
    public final ObjectAnimator animateMarker(Marker marker, OnAnimationEndListener listener,
                                              LatLng finalPosition, LatLngInterpolator interpolator) {
        Property<Marker, LatLng> position = Property.of(Marker.class, LatLng.class, "position");
        // Given only the end value, the animator reads the start value from the marker's current
        // position, through the property, when it starts.
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, position,
                new LatLngEvaluator(this, interpolator), finalPosition);
        animator.addListener(new AnimationEndCallback(this, listener));
        animator.setDuration(MARKER_ANIMATION_MS);
        animator.start();
        return animator;
    }
}
