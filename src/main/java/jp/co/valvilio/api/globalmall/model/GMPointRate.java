package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing the information about the point rate system's configuration.
 * <p>
 * Example:
 * <pre>
 * {@code
 *  "pointRate": {
 *      "reward": "3%",
 *      "currencyExchange": "JPY/100"
 *  }
 * }
 * </pre>
 * </p>
 */

public class GMPointRate implements Parcelable {

    @SerializedName(value = "reward")
    private String reward;
    @SerializedName(value = "currencyExchange")
    private String currencyExchange;

    /**
     * Rebuilds the object from the Bundle written by writeToParcel, so the keys read here must
     * match the keys written there.
     */
    public GMPointRate(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        reward = bundle.getString("reward");
        currencyExchange = bundle.getString("currencyExchange");
    }

    public GMPointRate() {

    }

    /**
     * Getter for point rewards.
     *
     * @return A string in the format: (rate as percentage)% which represents the rate at which the
     * user gets points on checking out
     */
    public String getReward() {
        return reward;
    }

    /**
     * Setter for point reward rate
     *
     * @param reward the string presenting the point rewarded per purchase with the format
     *               "(pointsPerCheckout)%"
     */
    public void setReward(String reward) {
        this.reward = reward;
    }

    /**
     * Getter for point exchange rate
     *
     * @return A string in the format: JPY/(Yen denominated rate) which represents the number of
     * Yen paid per the base rate number of points
     */
    public String getCurrencyExchange() {
        return currencyExchange;
    }

    /**
     * Setter for exchange rate
     *
     * @param currencyExchange point exchange rate with the format "JPY/(Yen)"
     */
    public void setCurrencyExchange(String currencyExchange) {
        this.currencyExchange = currencyExchange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // If the object is compared with itself then return true
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof GMPointRate)) {
            return false;
        } else {
            GMPointRate rate = (GMPointRate) o;
            // Using JSON to compare object values
            Gson gson = new Gson();
            // Compares the Gson JSON of both objects, so two instances are equal exactly when
            // their serialized fields match, nulls included.
            isEqual = gson.toJson(this).toString().equals
                    (gson.toJson(rate, GMPointRate.class).toString());
        }

        return isEqual;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields go into one Bundle and are written as a single entry. The Parcel constructor
        // reads that one Bundle back.
        Bundle bundle = new Bundle();
        bundle.putString("reward", reward);
        bundle.putString("currencyExchange", currencyExchange);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMPointRate> CREATOR = new Parcelable
            .Creator<GMPointRate>() {
        public GMPointRate createFromParcel(Parcel in) {
            return new GMPointRate(in);
        }

        public GMPointRate[] newArray(int size) {
            return new GMPointRate[size];
        }
    };
}
