/*
 * Wraps a search response and its facet counts as one result, each filled by Gson from the
 * "response" and "facet_counts" keys. Parceling nests both objects in a Bundle, and each is
 * written by its own Parcelable code. Equality compares the Gson JSON of the whole tree, so it
 * reaches into both nested objects.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GMItemSearchResult implements Parcelable {

    @SerializedName("response")
    private GMItemSearchResponse response;

    @SerializedName("facet_counts")
    private GMItemSearchFacetCounts facetCounts;

    public GMItemSearchResponse getResponse() {
        return response;
    }

    public void setResponse(GMItemSearchResponse response) {
        this.response = response;
    }

    public GMItemSearchFacetCounts getFacetCounts() {
        return facetCounts;
    }

    public void setFacetCounts(GMItemSearchFacetCounts facetCounts) {
        this.facetCounts = facetCounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();

        // Either field may be null, and a null value is read back as null.
        bundle.putParcelable("response", response);
        bundle.putParcelable("facet_counts", facetCounts);

        dest.writeBundle(bundle);
    }

    public GMItemSearchResult() { }

    public GMItemSearchResult(Parcel parcel) {
        // The class loader lets the Bundle create the nested response and facet-count types.
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        response = bundle.getParcelable("response");
        facetCounts = bundle.getParcelable("facet_counts");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchResult) {
            final GMItemSearchResult result = (GMItemSearchResult) obj;
            final Gson gson = new Gson();
            // The JSON text covers both nested objects completely, so a difference anywhere in the
            // tree makes the results unequal.
            return gson.toJsonTree(this).toString().equals(gson.toJsonTree(result, GMItemSearchResult.class).toString());
        }
        return false;
    }

    public static final Parcelable.Creator<GMItemSearchResult> CREATOR = new Creator<GMItemSearchResult>() {
        @Override
        public GMItemSearchResult createFromParcel(Parcel source) {
            return new GMItemSearchResult(source);
        }

        @Override
        public GMItemSearchResult[] newArray(int size) {
            return new GMItemSearchResult[size];
        }
    };

}
