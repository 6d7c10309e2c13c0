/*
 * Holds the ping server's reply. Gson fills the annotated fields from short JSON keys, while the
 * transient id and status code are set afterwards by callers, and the request sets the status from
 * the HTTP response. Unlike JSON parsing, the Parcelable round trip carries the transient fields
 * too, so the id and status survive being passed between components. writeToParcel and the Parcel
 * constructor share one Bundle whose "m"-prefixed keys must match on both sides.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.sdtd.ping.PingStatusCode;

/**
 * PingResponse holds the ping id, signature, link, message, response, data and cache status
 * sent by the server.
 */
public class PingResponse implements Parcelable {
    private static final String TAG = PingResponse.class.getSimpleName();

    @SerializedName(value = "ping_id")
    String pingId;

    @SerializedName(value = "s")
    public String signature;

    @SerializedName(value = "l")
    public String link;

    @SerializedName(value = "m")
    public String message;

    @SuppressWarnings("all")
    @SerializedName(value = "r")
    public String response;

    @SerializedName(value = "d")
    public String data;

    @SerializedName(value = "cache_status")
    boolean cacheStatus;

    /**
     * Transient, so Gson neither reads nor writes it; it stays 0 until setId is called.
     */
    private transient int id;
    /**
     * Starts as UNKNOWN and stays so after parsing, because Gson skips transient fields; only
     * setStatusCode or unparcelling changes it.
     */
    public transient PingStatusCode statusCode = PingStatusCode.UNKNOWN;

    /**
     * Used by Gson, so the field initialisers above run for parsed replies too.
     */
    PingResponse() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPingId() {
        return pingId;
    }

    @Deprecated
    public void setStatusCode(int code) {
        // Maps the int through PingStatusCode.parse, exactly as the request does with the HTTP
        // status.
        setStatusCode(PingStatusCode.parse(code));
    }

    public void setStatusCode(PingStatusCode code) {
        this.statusCode = code;
    }

    public PingStatusCode getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature() {
        return signature;
    }

    public String getLink() {
        return link;
    }

    public String getData() {
        return data;
    }

    public boolean getCacheStatus() {
        return cacheStatus;
    }

    public PingResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // These keys are unrelated to the JSON names and must match writeToParcel exactly.
        pingId = bundle.getString("mPingId");
        signature = bundle.getString("mSignature");
        link = bundle.getString("mLink");
        message = bundle.getString("mMessage");
        response = bundle.getString("mABResponse");
        data = bundle.getString("mData");
        cacheStatus = bundle.getBoolean("mCacheStatus");
        id = bundle.getInt("mId");
        // Stored as a Serializable and cast back; it is null if the bundle held no status.
        statusCode = (PingStatusCode) bundle.getSerializable("mStatusCode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("mPingId", pingId);
        bundle.putString("mSignature", signature);
        bundle.putString("mLink", link);
        bundle.putString("mMessage", message);
        bundle.putString("mABResponse", response);
        bundle.putString("mData", data);
        bundle.putBoolean("mCacheStatus", cacheStatus);
        bundle.putInt("mId", id);
        bundle.putSerializable("mStatusCode", statusCode);

        dest.writeBundle(bundle);
    }

    public static final Creator<PingResponse> CREATOR
            = new Creator<PingResponse>() {
        public PingResponse createFromParcel(Parcel in) {
            return new PingResponse(in);
        }

        public PingResponse[] newArray(int size) {
            return new PingResponse[size];
        }
    };

    // returns true if the string is null or empty
    public static boolean isNullOrEmpty(String str) {
        // Null or "" gives true; a string of spaces gives false, because isEmpty checks only the
        // length.
        if ((str == null) || str.isEmpty())
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        // Prints only the status code, not any of the reply fields.
        return statusCode.toString();
    }
}
