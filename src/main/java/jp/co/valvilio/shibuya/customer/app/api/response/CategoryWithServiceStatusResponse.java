/*
 * Pairs the service status with the list of categories in one response, both filled by Gson from
 * the ServiceStatus and Categories keys. When parceled, the nested objects go into a Bundle as a
 * Parcelable and a Parcelable array. The constructor rebuilds them with this class's loader so
 * their own CREATOR fields can be found.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * カテゴリーリストAPIユーザーは登録されている
 */
public class CategoryWithServiceStatusResponse implements Parcelable {

    @SerializedName("ServiceStatus")
    private ServiceStatusResponse serviceStatus;
    @SerializedName("Categories")
    private CategoryResponse[] categories;

    public CategoryWithServiceStatusResponse() {

    }

    public CategoryWithServiceStatusResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        serviceStatus = bundle.getParcelable("ServiceStatus");
        // The unparcelled array is a Parcelable[], so copy it into the typed array
        Parcelable[] parcelables = bundle.getParcelableArray("Categories");
        // For two categories this gives a CategoryResponse[2] holding the same elements; a null
        // array stays null, and an element of another type would make Arrays.copyOf throw
        // ArrayStoreException.
        categories = parcelables == null ? null
                : Arrays.copyOf(parcelables, parcelables.length, CategoryResponse[].class);

    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ServiceStatus",serviceStatus);
        bundle.putParcelableArray("Categories",categories);
        out.writeBundle(bundle);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ServiceStatusResponse getServiceStatus() {
        return serviceStatus;
    }

    /**
     * Returns the field itself, so changes to the array reach this object.
     */
    public CategoryResponse[] getCategories() {
        return categories;
    }

    public static final Creator<CategoryWithServiceStatusResponse> CREATOR =
            new Creator<CategoryWithServiceStatusResponse>() {
        @Override
        public CategoryWithServiceStatusResponse createFromParcel(Parcel in) {
            return new CategoryWithServiceStatusResponse(in);
        }

        @Override
        public CategoryWithServiceStatusResponse[] newArray(int size) {
            return new CategoryWithServiceStatusResponse[size];
        }
    };
}
