/*
 * Wraps the facet_fields object of a search response, which Gson fills by that key, and passes it
 * between Android components by nesting it as a Parcelable inside a Bundle. Equality compares the
 * Gson JSON of both objects, so it follows whatever GMItemSearchFacetFields serializes to.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItemSearchFacetCounts implements Parcelable {
    @SerializedName("facet_fields")
    private GMItemSearchFacetFields facetFields;

    /**
     * Only this Parcel constructor is declared, so Java adds no no-arg one. facetFields is null if
     * the bundle holds no facet_fields entry.
     */
    public GMItemSearchFacetCounts(Parcel input) {
        Bundle bundle = input.readBundle(getClass().getClassLoader());

        this.facetFields = bundle.getParcelable("facet_fields");
    }

    public GMItemSearchFacetFields getFacetFields() {
        return facetFields;
    }

    public void setFacetFields(GMItemSearchFacetFields facetFields) {
        this.facetFields = facetFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        // putParcelable relies on GMItemSearchFacetFields being Parcelable; a null facetFields is
        // stored as null and reads back as null.
        bundle.putParcelable("facet_fields", facetFields);
        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMItemSearchFacetCounts> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMItemSearchFacetCounts(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new GMItemSearchFacetCounts[i];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            if (o == this) {
                equals = true;
            } else if (o instanceof GMItemSearchFacetCounts) {
                GMItemSearchFacetCounts other = (GMItemSearchFacetCounts) o;
                Gson gson = new Gson();
                String thisString = gson.toJsonTree(this).toString();
                String otherString = gson.toJsonTree(other, GMItemSearchFacetCounts.class).toString();
                equals = thisString.equals(otherString);
            }
        }
        return equals;
    }
}
