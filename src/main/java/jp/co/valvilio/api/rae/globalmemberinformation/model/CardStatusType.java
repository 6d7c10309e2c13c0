/*
 * Card status codes that map the JSON strings "0" and "1" to constants, with valueOf turning an
 * integer code into a constant.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import com.google.gson.annotations.SerializedName;

public enum CardStatusType {
    @SerializedName("0") VALID(0),
    @SerializedName("1") INVALID(1);

    private final int value;

    CardStatusType(int value) {
        this.value = value;
    }

    /**
     * Scans all constants linearly, and an unmatched code such as 5 returns INVALID instead of
     * throwing.
     */
    public static CardStatusType valueOf(int value) {
        for (CardStatusType cardStatusType : values()) {
            if (cardStatusType.value == value) {
                return cardStatusType;
            }
        }
        return INVALID;
    }

    /**
     * @return the integer code of this status
     */
    public final int getValue() {
        return value;
    }
}
