/*
 * Holds one app version record that Gson fills from server JSON, and lets it pass between Android
 * components as a Parcelable. Writing and reading both go through a single Bundle, so the key
 * names in writeToParcel and in the Parcel constructor must stay identical. Adding a field means
 * touching both places, or it is silently lost in transit.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.sdtd.ping.PingStatusCode;

public class PingAppVersion
        implements Parcelable {
    @SerializedName(value = "id")
    private String versionId;

    @SerializedName(value = "platform_id")
    private PingPlatformType platform;

    @SerializedName(value = "version")
    private String version;

    @SerializedName(value = "status_code")
    private int _statusCode;

    @SerializedName(value = "link")
    private String link;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "data")
    private String data;

    @SerializedName(value = "locale")
    private String locale;

    public String getVersionId() {
        return versionId;
    }

    public PingPlatformType getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public PingStatusCode getStatusCode() {
        return PingStatusCode.parse(_statusCode);
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("versionId", versionId);
        // Written as a Serializable and cast back to PingPlatformType on read.
        bundle.putSerializable("platform", platform);
        bundle.putString("version", version);
        bundle.putInt("statusCode", _statusCode);
        bundle.putString("locale", locale);
        bundle.putString("link", link);
        bundle.putString("message", message);
        bundle.putString("data", data);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<PingAppVersion> CREATOR
            = new Parcelable.Creator() {
        public PingAppVersion createFromParcel(Parcel in) {
            return new PingAppVersion(in);
        }

        public PingAppVersion[] newArray(int size) {
            return new PingAppVersion[size];
        }
    };

    PingAppVersion(Parcel in) {
        // The class's own loader is passed so the Bundle can resolve PingPlatformType when it is
        // unparcelled.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        versionId = bundle.getString("versionId");
        platform = (PingPlatformType) bundle.getSerializable("platform");
        version = bundle.getString("version");
        // A missing key reads back as 0.
        _statusCode = bundle.getInt("statusCode");
        locale = bundle.getString("locale");
        link = bundle.getString("link");
        message = bundle.getString("message");
        data = bundle.getString("data");

    }
}
