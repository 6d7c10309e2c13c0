/*
 * Gson reads the JSON string "0" as ANDROID; any other value deserialises to null.
 */
package jp.co.valvilio.sdtd.ping.model;

import com.google.gson.annotations.SerializedName;

/**
 * Platform of an app-version entry, read from its "platform_id"; the pings send "0" for Android.
 */
public enum PingPlatformType {
    @SerializedName("0")
    ANDROID
}
