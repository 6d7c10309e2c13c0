/*
 * Holds one page of search hits: the total match count, the offset of the page, the top score and
 * the documents that Gson fills from the matching JSON keys. Parceling puts all four fields into
 * one Bundle, and each document is parceled through its own Parcelable code. Two instances are
 * equal when their Gson JSON renderings match.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GMItemSearchResponse implements Parcelable {
    
    @SerializedName("numFound")
    private int numFound;
    
    @SerializedName("start")
    private int start;
    
    @SerializedName("maxScore")
    private double maxScore;
    
    @SerializedName("docs")
    private ArrayList<GMItemSearchDocs> docs;

    public int getNumFound() {
        return numFound;
    }

    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public ArrayList<GMItemSearchDocs> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<GMItemSearchDocs> docs) {
        this.docs = docs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();

        bundle.putInt("numFound", numFound);
        bundle.putInt("start", start);
        bundle.putDouble("maxScore", maxScore);
        // putParcelableArrayList accepts only Parcelable elements, so GMItemSearchDocs must
        // implement Parcelable for this to compile.
        bundle.putParcelableArrayList("docs", docs);

        dest.writeBundle(bundle);
    }

    /**
     * Lets callers build an empty response, with zero counts and null docs, before they fill it
     * through the setters.
     */
    public GMItemSearchResponse() { }

    public GMItemSearchResponse(Parcel parcel) {
        // This class's loader is needed so the Bundle can create the GMItemSearchDocs objects
        // inside "docs".
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        // A missing key gives 0, or 0.0 for maxScore, rather than an error.
        numFound = bundle.getInt("numFound");
        start = bundle.getInt("start");
        maxScore = bundle.getDouble("maxScore");
        docs = bundle.getParcelableArrayList("docs");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchResponse) {
            final GMItemSearchResponse response = (GMItemSearchResponse) obj;
            final Gson gson = new Gson();
            // Documents are compared through their JSON form, not through their own equals, so
            // list order and every serialized field count.
            return gson.toJsonTree(this).toString().equals(gson.toJsonTree(response, GMItemSearchResponse.class).toString());
        }
        return false;
    }

    public static final Parcelable.Creator<GMItemSearchResponse> CREATOR = new Creator<GMItemSearchResponse>() {
        @Override
        public GMItemSearchResponse createFromParcel(Parcel source) {
            return new GMItemSearchResponse(source);
        }

        @Override
        public GMItemSearchResponse[] newArray(int size) {
            return new GMItemSearchResponse[size];
        }
    };

}
