package jp.co.valvilio.api.globalmall.model.search;

/**
 * A search expression; {@link #toString()} gives its query text.
 */
public abstract class Expression {
}
