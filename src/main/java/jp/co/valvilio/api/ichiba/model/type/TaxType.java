/*
 * Two states: tax is either included in the price or excluded.
 */
package jp.co.valvilio.api.ichiba.model.type;

/**
 * Whether an item's price includes tax.
 */
public enum TaxType {
    INCLUDED,
    EXCLUDED
}
