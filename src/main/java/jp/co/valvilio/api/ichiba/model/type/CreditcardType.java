/*
 * UNKNOWN is its only constant, so a value is UNKNOWN or null.
 */
package jp.co.valvilio.api.ichiba.model.type;

/**
 * Whether an item can be paid by credit card.
 */
public enum CreditcardType {
    UNKNOWN
}
