/*
 * Holds search facet lists that Gson fills from the JSON keys in the annotations, where each list
 * alternates a value and its count as strings. Each *Map getter turns one list into a
 * value-to-count map through toCountMap. Parceling writes a Bundle holding only the three
 * category-id lists, so the campaign, free-shipping and point-rate lists come back null after a
 * parcel round trip. Two instances are equal when Gson renders both to the same JSON text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unused")
public class GMItemSearchFacetFields implements Parcelable {

    @SerializedName("rakuten_product_category_id1")
    private ArrayList<String> rakutenProductCategoryId1;

    @SerializedName("rakuten_product_category_id2")
    private ArrayList<String> rakutenProductCategoryId2;

    @SerializedName("rakuten_product_category_id3")
    private ArrayList<String> rakutenProductCategoryId3;

    @SerializedName("campaign_type")
    private ArrayList<String> campaignType;

    @SerializedName("is_free_shipping")
    private ArrayList<String> freeShipping;

    @SerializedName("item_point_rate")
    private ArrayList<String> itemPointRate;


    public ArrayList<String> getRakutenProductCategoryId1() {
        return rakutenProductCategoryId1;
    }

    /**
     * Builds a new map on every call and does not cache it; see toCountMap for what a null or
     * malformed list gives.
     */
    public Map<String, Integer> getRakutenProductCategoryId1Map() {
        return toCountMap(rakutenProductCategoryId1);
    }

    public void setRakutenProductCategoryId1(ArrayList<String> rakutenProductCategoryId1) {
        this.rakutenProductCategoryId1 = rakutenProductCategoryId1;
    }

    public ArrayList<String> getRakutenProductCategoryId2() {
        return rakutenProductCategoryId2;
    }

    public Map<String, Integer> getRakutenProductCategoryId2Map() {
        return toCountMap(rakutenProductCategoryId2);
    }

    public void setRakutenProductCategoryId2(ArrayList<String> rakutenProductCategoryId2) {
        this.rakutenProductCategoryId2 = rakutenProductCategoryId2;
    }

    public ArrayList<String> getRakutenProductCategoryId3() {
        return rakutenProductCategoryId3;
    }

    public Map<String, Integer> getRakutenProductCategoryId3Map() {
        return toCountMap(rakutenProductCategoryId3);
    }

    public void setRakutenProductCategoryId3(ArrayList<String> rakutenProductCategoryId3) {
        this.rakutenProductCategoryId3 = rakutenProductCategoryId3;
    }

    public ArrayList<String> getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(ArrayList<String> campaignType) {
        this.campaignType = campaignType;
    }

    public Map<String, Integer> getCampaignMap() {
        return toCountMap(campaignType);
    }

    public ArrayList<String> getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(ArrayList<String> freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Map<String, Integer> getFreeShippingMap() {
        return toCountMap(freeShipping);
    }

    public ArrayList<String> getItemPointRate() {
        return itemPointRate;
    }

    public void setItemPointRate(ArrayList<String> itemPointRate) {
        this.itemPointRate = itemPointRate;
    }

    public Map<String, Integer> getItemPointRateMap() {
        return toCountMap(itemPointRate);
    }

    // The list alternates value and count: [value1, count1, value2, count2, ...]
    private static Map<String, Integer> toCountMap(ArrayList<String> countList) {
        Map<String, Integer> countMap = null;
        if (countList != null && !countList.isEmpty()) {
            countMap = new HashMap<>();
            for (final Iterator<String> iterator = countList.iterator(); iterator.hasNext();) {
                countMap.put(iterator.next(), Integer.parseInt(iterator.next()));
            }
        }
        return countMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();

        // The Bundle keys repeat the JSON names, and the parcel constructor must read back these
        // exact keys.
        bundle.putStringArrayList("rakuten_product_category_id1", rakutenProductCategoryId1);
        bundle.putStringArrayList("rakuten_product_category_id2", rakutenProductCategoryId2);
        bundle.putStringArrayList("rakuten_product_category_id3", rakutenProductCategoryId3);

        dest.writeBundle(bundle);
    }

    public GMItemSearchFacetFields(Parcel parcel) {
        // The class loader is passed so the Bundle can unmarshal its contents, and a key that is
        // absent yields a null list.
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        rakutenProductCategoryId1 = bundle.getStringArrayList("rakuten_product_category_id1");
        rakutenProductCategoryId2 = bundle.getStringArrayList("rakuten_product_category_id2");
        rakutenProductCategoryId3 = bundle.getStringArrayList("rakuten_product_category_id3");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchFacetFields) {
            final GMItemSearchFacetFields facetFields = (GMItemSearchFacetFields) obj;
            final Gson gson = new Gson();
            // Compares the serialized JSON strings. Gson writes fields in their declared order, so
            // objects with equal lists in the same element order produce identical text.
            return gson.toJsonTree(this).toString().equals(gson.toJsonTree(facetFields, GMItemSearchFacetFields.class).toString());
        }
        return false;
    }

    /**
     * The Android framework uses this factory to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GMItemSearchFacetFields> CREATOR = new Creator<GMItemSearchFacetFields>() {
        @Override
        public GMItemSearchFacetFields createFromParcel(Parcel source) {
            return new GMItemSearchFacetFields(source);
        }

        @Override
        public GMItemSearchFacetFields[] newArray(int size) {
            return new GMItemSearchFacetFields[size];
        }
    };

}
