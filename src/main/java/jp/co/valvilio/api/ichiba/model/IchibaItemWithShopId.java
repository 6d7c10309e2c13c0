/*
 * Adds the numeric id of an item's shop, as a long.
 */
package jp.co.valvilio.api.ichiba.model;

/**
 * An item that knows the numeric id of its shop.
 */
public interface IchibaItemWithShopId {

    long getShopId();
}
