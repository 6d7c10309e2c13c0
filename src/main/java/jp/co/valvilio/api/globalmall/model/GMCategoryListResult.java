/*
 * Holds one node of a category tree: an integer id, a map of name strings, a priority, and a list
 * of child nodes of the same type. Gson fills the fields, and Android carries the node between
 * components as a Parcelable. writeToParcel stores the map as a Serializable and the children as a
 * Parcelable ArrayList in one Bundle. The Parcel constructor, reached through CREATOR, reads them
 * back, rebuilding each child the same way, and equals compares whole subtrees by their Gson JSON
 * form.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class represent the model for category list result
*/
public class GMCategoryListResult implements Parcelable {

    public GMCategoryListResult() {
    }

    public GMCategoryListResult(Parcel in) {
        // The class loader lets the Bundle rebuild the nested GMCategoryListResult children.
        Bundle result = in.readBundle(getClass().getClassLoader());
        rakutenCategoryId = result.getInt("rakutenCategoryId");
        name = (HashMap) result.getSerializable("name");
        priority = result.getInt("priority");
        // A null or missing name map is replaced by an empty HashMap, so a node rebuilt from a
        // Parcel starts with a non-null map. children gets no such default and stays null when
        // absent.
        if (name == null) {
            name = new HashMap<>();
        }
        children = result.getParcelableArrayList("children");
    }

    public static final Parcelable.Creator<GMCategoryListResult> CREATOR =
            new Parcelable.Creator() {
                public GMCategoryListResult createFromParcel(Parcel in) {
                    return new GMCategoryListResult(in);
                }

                @Override
                public GMCategoryListResult[] newArray(int size) {
                    return new GMCategoryListResult[size];
                }
            };

    @SerializedName("rakutenCategoryId")
    private int rakutenCategoryId;

    @SerializedName("name")
    private HashMap<String, String> name;

    @SerializedName("priority")
    private int priority;

    @SerializedName("children")
    private List<GMCategoryListResult> children;

    public int getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    public void setRakutenCategoryId(int rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public void setName(HashMap<String, String> name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<GMCategoryListResult> getChildren() {
        return children;
    }

    public void setChildren(List<GMCategoryListResult> children) {
        this.children = children;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("rakutenCategoryId", rakutenCategoryId);
        bundle.putSerializable("name", name);
        bundle.putInt("priority", priority);
        // The cast requires children to be an ArrayList or null; any other List implementation
        // makes it throw ClassCastException. Gson's default for a List field is an ArrayList.
        bundle.putParcelableArrayList("children", (ArrayList) children);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj == this){
            return true;
        }
        if(obj instanceof GMCategoryListResult){
            GMCategoryListResult other = (GMCategoryListResult)obj;
            // Both nodes are serialized to Gson JSON trees and their strings compared, so every
            // level of children takes part in the comparison.
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString()
                    .equals(gson.toJsonTree(other,GMCategoryListResult.class).toString());
        }
        return false;
    }
}
