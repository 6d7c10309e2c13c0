/*
 * Two states: an item is either available now or out of stock.
 */
package jp.co.valvilio.api.ichiba.model.type;

/**
 * Whether an item can be bought now.
 */
public enum AvailabilityType {
    AVAILABLE,
    OUT_OF_STOCK
}
