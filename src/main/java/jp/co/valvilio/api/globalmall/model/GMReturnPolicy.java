package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the return policy for an order or item in an order.
 * <p>
 * Example:
 * <pre>
 * {@code
 * "returnPolicy": {
 *     "type": "CONDITIONAL",
 *     "content": "Does not accept return."
 * }
 * }
 * </pre>
 * </p>
 */

public class GMReturnPolicy implements Parcelable {

    /**
     * Parsed from JSON, and written to and read from the Parcel.
     */
    @SerializedName(value = "contentMultiLang")
    private MultiLang contentMultiLang;

    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "content")
    private String content;

    /**
     * Restores type, content and multilingual content, matching what writeToParcel stores.
     */
    public GMReturnPolicy(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        type = bundle.getString("type");
        content = bundle.getString("content");
        contentMultiLang = bundle.getParcelable("contentMultiLang");
    }

    public GMReturnPolicy() {

    }

    /**
     * Getter for the content of this policy.
     *
     * @return Content of the return policy.
     */
    public String getContent() {
        return content;
    }

    /**
     * Setter for the content of this policy, explaining return process for the Shop.
     *
     * @param content A string of content of the return policy.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter for the return type where it describes circumstances for accepting returns
     *
     * @return A string storing details about the returning policy
     */
    public String getType() {
        return type;
    }

    /**
     * Setter for the type of the return policy
     *
     * @param type String value that represents the policy type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter for content multi lang.
     * @return Content multi lang object for the return policies.
     */
    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    /**
     * Setter for content multi lang.
     * @param contentMultiLang {@link MultiLang} object for the return policy as part of checkout.
     */
    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        bundle.putParcelable("contentMultiLang", contentMultiLang);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMReturnPolicy> CREATOR = new Parcelable
            .Creator<GMReturnPolicy>() {
        public GMReturnPolicy createFromParcel(Parcel in) {
            return new GMReturnPolicy(in);
        }

        public GMReturnPolicy[] newArray(int size) {
            return new GMReturnPolicy[size];
        }
    };
}
