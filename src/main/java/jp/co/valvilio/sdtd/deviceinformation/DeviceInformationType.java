/*
 * Names the source DeviceInformation used for its identifier, listed in the order its fallbacks
 * are tried.
 */
package jp.co.valvilio.sdtd.deviceinformation;

/**
 *
 * DeviceInformationType enum for device information.
 *
 */
public enum DeviceInformationType {
    IMEI,
    SUBSCRIBER_ID,
    SIM_SERIAL,
    GINGERBREAD_SERIAL,
    WIFI_MAC,
    BLUETOOTH_MAC,
    ANDROID_ID,
    RO_SERIALNO,
}
