/*
 * Holds cart-wide amounts in a single shared instance and works out the cart total from the
 * products stored in the local database. The free-shipping threshold comes from the delivery
 * options. The cart total counts only items whose shop is open, or is about to close and still
 * inside its cut-off margin.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.cart;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.valvilio.shibuya.customer.app.api.response.DeliveryOptionResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class CartController {

    private static CartController controller = new CartController();
    private int minimumOrderAmount = 0;
    private int freeShippingAmount = 0;


    private CartController() {
    }

    public static CartController getInstance() {
        return controller;
    }

    /**
     * The threshold is the smallest minimum-order discount among options that charge no fee and
     * are both active and discount-active. For example, qualifying discounts of 3000 and 5000 give
     * 3000. If no option qualifies, the result is 0.
     */
    public void setFreeShippingAmount(DeliveryOptionResponse[] deliveryOptions){
        ArrayList<Integer> discountList = new ArrayList<Integer>();
        for(DeliveryOptionResponse option:deliveryOptions){
            if(option.getmFees() == 0 && option.isActive && option.isDiscountActive){
                int discountAmount = option.getMinOrderDiscount();
                discountList.add(discountAmount);
            }
        }
        freeShippingAmount = 0;
        if(discountList.size()>0){
            freeShippingAmount= Collections.min(discountList);
        }
    }

    public int getFreeShippingAmount(){
        return freeShippingAmount;
    }

    public void setMinimumOrderAmount(int minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public int getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    /**
     * Adds price times quantity for each stored product whose shop can still take it. For example,
     * 2 items at 500 from an open shop plus 1 item at 300 from a closed shop give 1000.
     */
    public static int getCartAmount(){
        int countAmount = 0;
        ArrayList<ProductInfo> list = DataBaseQuery.getAllProducts();
        if (list.size() != 0) {
            for(int i=0;i<list.size();i++){
                ProductInfo info = list.get(i);
                MerchantResponse.eShopStatus shopStatus = CommonUtils.getShopStatusWithMargin(info.partnerHasRoundTheClockService, info.getmPartnerStartTime(), info.getmPartnerEndTime(), info.getmPartnerCutOff());
                // The margin check, which uses the partner's cut-off, runs first. If it reports
                // eAboutToClose, the item counts. Otherwise the plain open/closed check decides.
                if(shopStatus == MerchantResponse.eShopStatus.eAboutToClose){
                    int price = list.get(i).getProductPrice();
                    countAmount += price * list.get(i).getQuantity(); // Total price
                }else{
                    if (CommonUtils.getShopStatus(info.partnerHasRoundTheClockService, info.getmPartnerStartTime(), info.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eOpen) {
                        int price = list.get(i).getProductPrice();
                        countAmount += price * list.get(i).getQuantity(); // Total price
                    }
                }
            }
        } else {
            countAmount = 0;
        }
        return countAmount;
    }
}
