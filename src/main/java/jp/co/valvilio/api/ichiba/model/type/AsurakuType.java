/*
 * Three plain constants with no code values and no lookup method.
 */
package jp.co.valvilio.api.ichiba.model.type;

public enum AsurakuType {
    UNAVAILABLE,
    AVAILABLE,
    UNKNOWN
}
