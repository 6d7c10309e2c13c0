package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Shop page layout holding the widgets of the center area, carried as a Parcelable built on a
 * Bundle.
 */
public class GMShopPageLayout implements Parcelable {
    /** Array of GMShopPageWidget objects */
    @SerializedName("center")
    private GMShopPageWidget[] centerWidgets;

    public GMShopPageLayout() {
    }

    /**
     * Returns the content of the shop return policy widget
     * @return content of the shop return policy widget, or null if there is none
     */
    public String getShopReturnPolicy() {
        String url = null;

        // A layout without center widgets has no return policy widget.
        if (centerWidgets == null) {
            return null;
        }

        for (GMShopPageWidget widget : centerWidgets) {
            // The comparison calls equals on the widget type, so every widget must have a non-null
            // type.
            if (widget.getType().equals("RETURN_POLICY")) {
                url = widget.getContent();

                break;
            }
        }

        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The array is stored under the JSON key center, the same key the Parcel constructor
        // reads.
        bundle.putParcelableArray("center", centerWidgets);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPageLayout> CREATOR = new Parcelable.Creator<GMShopPageLayout>() {
        @Override
        public GMShopPageLayout createFromParcel(Parcel source) {
            return new GMShopPageLayout(source);
        }

        @Override
        public GMShopPageLayout[] newArray(int size) {
            return new GMShopPageLayout[size];
        }
    };

    public GMShopPageLayout(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());

        // An unparcelled array comes back as Parcelable[], so copy it into the typed array
        Parcelable[] parcelables = bundle.getParcelableArray("center");
        centerWidgets = parcelables == null ? null
                : Arrays.copyOf(parcelables, parcelables.length, GMShopPageWidget[].class);
    }

}
