/*
 * Splits a list of delivery options into active discounted options and active regular options.
 * Each list is sorted once in the constructor by a cascaded comparator, and inactive options are
 * dropped. getBestFitShippingOption takes the head of the sorted regular list. getMaxDiscount
 * scans the discounted list. The input list must be non-null, since both filters iterate it.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class DeliveryOptionHelper {

    /**
     * Active options with an active discount, sorted by minimum-order discount, then fees, then
     * display order, then id in descending order.
     */
    List<DeliveryOptionResponse> discountOptions;
    private List<DeliveryOptionResponse> regularOptions;

    public DeliveryOptionHelper(ArrayList<DeliveryOptionResponse> availableOptions) {
        super();
        this.discountOptions = new ArrayList<>();
        this.regularOptions = new ArrayList<>();
        // Both lists are filtered from the same input, so every active option lands in exactly one
        // of them.
        this.discountOptions.addAll(collectDiscountOptions(availableOptions));
        this.regularOptions.addAll(collectRegularOptions(availableOptions));
    }

    private ArrayList<DeliveryOptionResponse> collectDiscountOptions(
            ArrayList<DeliveryOptionResponse> availableOptions) {
        ArrayList<DeliveryOptionResponse> discountOptions = new ArrayList<>();

        /* Filter active options with discount */
        for (DeliveryOptionResponse deliveryOptionResponse : availableOptions) {
            if (deliveryOptionResponse.isActive
                    && deliveryOptionResponse.isDiscountActive) {
                discountOptions.add(deliveryOptionResponse);
            }
        }

        // CompareToBuilder stops at the first non-equal field, so fees are compared only when the
        // minimum-order discounts tie.
        Collections.sort(discountOptions, new CascadedDiscountOptionComparator());

        return discountOptions;
    }

    private ArrayList<DeliveryOptionResponse> collectRegularOptions(
            ArrayList<DeliveryOptionResponse> availableOptions) {

        ArrayList<DeliveryOptionResponse> regularOptions = new ArrayList<>();

        /* Filter active, non-discounted options */
        for (DeliveryOptionResponse deliveryOptionResponse : availableOptions) {
            if (deliveryOptionResponse.isActive
                    && !deliveryOptionResponse.isDiscountActive) {

                regularOptions.add(deliveryOptionResponse);
            }
        }

        Collections.sort(regularOptions, new CascadedRegularOptionComparator());

        return regularOptions;
    }

    /**
     * Gets the first element in the sorted array(ascending)
     */
    DeliveryOptionResponse getBestFitShippingOption() {
        DeliveryOptionResponse bestFitResponse = regularOptions.size() > 0 ? regularOptions.get(0)
                : null;
        return bestFitResponse;
    }

    static DeliveryOptionResponse getFirst(List<DeliveryOptionResponse> options) {
        // Returns null for an empty list, and throws for a null list.
        return options.size() > 0 ? options.get(0) : null;
    }

    /**
     * Replaces the running value unless the current discount is smaller and the running value is
     * non-zero, which keeps the largest value. For example, 500, 1000, 300 gives 0→500, then 1000,
     * and 1000 is kept, so the result is 1000. An empty list returns 0.
     */
    int getMaxDiscount() {

        int assumedDiscount = 0;
        for (DeliveryOptionResponse deliveryOptionResponse : discountOptions) {
            assumedDiscount = deliveryOptionResponse.getMinOrderDiscount() < assumedDiscount
                    && assumedDiscount != 0 ? assumedDiscount : deliveryOptionResponse
                    .getMinOrderDiscount();
        }
        return assumedDiscount;
    }

    class CascadedDiscountOptionComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            DeliveryOptionResponse lho = (DeliveryOptionResponse) lhs;
            DeliveryOptionResponse rho = (DeliveryOptionResponse) rhs;
            return new CompareToBuilder()
                    .append(lho.getMinOrderDiscount(), rho.getMinOrderDiscount())
                    .append(lho.getmFees(), rho.getmFees())
                    .append(lho.getDisplayOrder(), rho.getDisplayOrder())
                    .append(rho.getmId(), lho.getmId())

                    .toComparison();

        }
    }

    class CascadedRegularOptionComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            DeliveryOptionResponse lho = (DeliveryOptionResponse) lhs;
            DeliveryOptionResponse rho = (DeliveryOptionResponse) rhs;
            return new CompareToBuilder().append(lho.getmFees(), rho.getmFees())
                    .append(lho.getDisplayOrder(), rho.getDisplayOrder())
                    .append(rho.getmId(), lho.getmId())
                    .toComparison();

        }
    }
}
