package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Set;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Class that represents an API resource
 */
public class GMResource implements Parcelable {
    @SerializedName(value = "requestParameters")
    private HashMap<String, String> requestParameters;

    @SerializedName(value = "name")
    private String name;

    /**
     * The map returns through Java serialization. The no-argument constructor's empty map is not
     * used on this path, so a null map stays null.
     */
    public GMResource(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        name = bundle.getString("name");
        requestParameters = (HashMap<String, String>) bundle.getSerializable("requestParameters");
    }

    public GMResource() {
        // Starts with an empty map so getRequestParams never returns null on a new instance.
        requestParameters = new HashMap<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putSerializable("requestParameters", requestParameters);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // If the object is compared with itself then return true
        if (o == null) {
            return isEqual;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof GMResource)) {
            return isEqual;
        } else {
            GMResource resource = (GMResource) o;
            // XOR is true when exactly one map is null. Such pairs stay unequal, and the size
            // check below runs only when both maps are non-null.
            if (!(requestParameters == null ^ resource.requestParameters == null)) {
                // The name is compared even when both maps are null.
                isEqual = true && ModelUtils.objectsEqual(this.name, resource.name);
                if (requestParameters != null) {
                    if (requestParameters.size() != resource.requestParameters.size()) {
                        //Request parameter sets of different sizes never match.
                        return false;
                    } else {
                        //Comparing the key/value hashtable of the parameters.
                        Set<String> params = requestParameters.keySet();
                        // Equal sizes plus every key being present in the other map means the key
                        // sets are identical.
                        for (String key : params) {
                            //Ensuring that the external resource also has all components of the internal one.
                            if (resource.requestParameters.containsKey(key)) {
                                isEqual &= ModelUtils.objectsEqual(requestParameters.get(key), resource.requestParameters.get(key));
                            } else {
                                //Non-existence of a specific key means other parameters won't match.
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return isEqual;
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMResource> CREATOR = new Parcelable
            .Creator<GMResource>() {
        public GMResource createFromParcel(Parcel in) {
            return new GMResource(in);
        }

        public GMResource[] newArray(int size) {
            return new GMResource[size];
        }
    };

    /**
     * Sets the parameters for the API resource. "Nameless parameters" such as an "all" keyword
     * should also go into the request parameters map, just with key and value being the same
     * string.
     *
     * @param requestParameters The request parameters for the API resource.
     */
    public void setRequestParams(HashMap<String, String> requestParameters) {
        this.requestParameters = requestParameters;
    }

    /**
     * Returns the parameters making up the query.
     *
     * @return the request parameters needed to perform this query.
     */
    public HashMap<String, String> getRequestParams() {
        return this.requestParameters;
    }

    /**
     * Returns the name of the resource.
     *
     * @return The name of the resource.
     */
    public String getName() {
        return this.name;
    }
}
