/*
 * Wraps a paged OData-style search result: a "value" array of ProductSearchResponse rows plus the
 * "@odata.count" total. Gson fills both fields from JSON. For parcelling, the array and count go
 * into one Bundle, and CREATOR rebuilds them without a Parcel constructor, using the class's
 * implicit no-argument one.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchMainResponse implements Parcelable {

    @SerializedName(value = "value")
    private ProductSearchResponse[] values;
    @SerializedName(value = "@odata.count")
    private int count;

    public ProductSearchResponse[] getmValue() {
        return values;
    }

    public int getmCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Each element is written using ProductSearchResponse's own writeToParcel.
        bundle.putParcelableArray("value", this.values);
        bundle.putInt("@odata.count", this.count);
        dest.writeBundle(bundle);
    }

    /**
     * This CREATOR's type parameter is SearchMainResponse.
     */
    public static final Creator<SearchMainResponse> CREATOR = new Creator<SearchMainResponse>() {
        @Override
        public SearchMainResponse createFromParcel(Parcel source) {
            // The loader comes from ProductSearchResponse so that the nested array elements can be
            // found and rebuilt through their CREATOR.
            Bundle bundle = source.readBundle(ProductSearchResponse.class.getClassLoader());
            SearchMainResponse response = new SearchMainResponse();
            // Comes back typed as Parcelable[], which cannot be cast to ProductSearchResponse[].
            // It is therefore copied element by element into a typed array. For example, 3
            // elements give a new array of length 3.
            Parcelable[] parcelables = bundle.getParcelableArray("value");
            // When the array is absent or null, values stays null instead of empty.
            if (parcelables != null) {
                response.values = new ProductSearchResponse[parcelables.length];
                System.arraycopy(parcelables, 0, response.values, 0, parcelables.length);
            }
            response.count = bundle.getInt("@odata.count");
            return response;
        }

        @Override
        public SearchMainResponse[] newArray(int size) {
            return new SearchMainResponse[size];
        }
    };

}
