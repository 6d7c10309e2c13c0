/*
 * Two states: postage is either included in the price or excluded.
 */
package jp.co.valvilio.api.ichiba.model.type;

/**
 * Whether an item's price includes postage.
 */
public enum PostageType {
    INCLUDED,
    EXCLUDED
}
