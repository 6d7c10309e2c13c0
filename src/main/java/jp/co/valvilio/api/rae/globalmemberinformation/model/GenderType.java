/*
 * Gender codes that map the JSON strings "-1", "0" and "1" to constants, and valueOf converts an
 * integer code back into a constant.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import com.google.gson.annotations.SerializedName;

public enum GenderType {
    @SerializedName("-1") UNKNOWN(-1),
    @SerializedName("0") MALE(0),
    @SerializedName("1") FEMALE(1);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    /**
     * Scans the constants linearly, and any unmatched code such as 2 falls back to UNKNOWN.
     */
    public static GenderType valueOf(int value) {
        for (GenderType genderType : values()) {
            if (genderType.value == value) {
                return genderType;
            }
        }
        return UNKNOWN;
    }

    /**
     * @return the integer code of this gender
     */
    public final int getValue() {
        return value;
    }
}
