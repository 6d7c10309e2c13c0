/*
 * Maps member gender codes to three constants: from the JSON strings "-1", "0" and "1" via
 * @SerializedName, from ints via valueOf(int), and from letters or digit strings via toGenderType.
 * Unmatched ints such as 2 give UNKNOWN.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import com.google.gson.annotations.SerializedName;

public enum GenderType {
    @SerializedName(value = "-1") UNKNOWN(-1),
    @SerializedName(value = "0") MALE(0),
    @SerializedName(value = "1") FEMALE(1);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    public static GenderType valueOf(int value) {
        for (GenderType genderType : GenderType.values()) {
            if (genderType.value == value) {
                return genderType;
            }
        }
        return UNKNOWN;
    }

    public final int getValue() {
        return value;
    }

    /**
     * The comparison is case-sensitive, so "m", "2" and "-1" all yield UNKNOWN, and a null
     * argument throws NullPointerException.
     */
    public static GenderType toGenderType(String genderStr) {
        if (genderStr.equals("M") || genderStr.equals("0")) {
            return MALE;
        } else if (genderStr.equals("F") || genderStr.equals("1")) {
            return FEMALE;
        }
        return UNKNOWN;
    }
}
