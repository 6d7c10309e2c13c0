/*
 * Gives list screens one read-only view of an item: codes for the item and its shop, price, links
 * and image, review figures, and enum flags for postage, card payment, stock and tax.
 */
package jp.co.valvilio.api.ichiba.model;

import jp.co.valvilio.api.ichiba.model.type.AvailabilityType;
import jp.co.valvilio.api.ichiba.model.type.CreditcardType;
import jp.co.valvilio.api.ichiba.model.type.PostageType;
import jp.co.valvilio.api.ichiba.model.type.TaxType;

/**
 * An Ichiba item as lists show it.
 */
public interface IchibaItem {

    long getItemId();

    String getItemName();

    int getItemPrice();

    String getItemUrl();

    PostageType getPostage();

    CreditcardType getCreditCard();

    AvailabilityType getAvailability();

    double getReviewAverage();

    int getReviewCount();

    String getShopName();

    String getShopCode();

    String getItemCode();

    String getShopUrl();

    TaxType getTaxType();

    String getImageUrl();
}
