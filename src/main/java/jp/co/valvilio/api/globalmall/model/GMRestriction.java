package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class representing a restriction and the underlying labels associated with it.
 * <p>
 * Example JSON:
 * <pre>
 * {@code
 * "restrictions": [
 *     {
 *         "labels": [
 *             "adult-data-flag"
 *         ],
 *         "rules": [
 *             "adult-js-redirection"
 *         ],
 *         "components": [
 *             {
 *                 "location": "HEAD",
 *                 "type": "SCRIPT",
 *                 "value": "...",
 *                 "content": "...",
 *                 "isInlineScript": true
 *             }
 *         ]
 *     }
 * ]
 * }
 * </pre>
 * </p>
 */

public class GMRestriction implements Parcelable {

    @SerializedName(value = "labels")
    private ArrayList<GMLabel> labels;

    @SerializedName(value = "rules")
    private ArrayList<GMRule> rules;

    @SerializedName(value = "components")
    private ArrayList<GMComponent> components;

    /**
     * readBundle() is called with this class's loader. Reading the nested labels, rules and
     * component needs the Bundle to resolve those classes.
     */
    public GMRestriction(Parcel parcel) {
        Bundle bundle = parcel.readBundle(GMRestriction.class.getClassLoader());
        components = bundle.getParcelableArrayList("components");
        labels = bundle.getParcelableArrayList("labels");
        rules = bundle.getParcelableArrayList("rules");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bundle keys match the JSON names.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("components", components);
        bundle.putParcelableArrayList("labels", labels);
        bundle.putParcelableArrayList("rules", rules);
        dest.writeBundle(bundle);
    }

    /**
     * Getter for the labels associated with this restriction.
     *
     * @return List of {@link GMLabel} object associated with this restriction.
     */
    public ArrayList<GMLabel> getLabels() {
        return labels;
    }

    /**
     * Setter for labels associated with this restriction.
     *
     * @param labels List of {@link GMLabel} object for this restriction.
     */
    public void setLabels(ArrayList<GMLabel> labels) {
        this.labels = labels;
    }

    /**
     * Getter for list of rules associated with this restriction.
     *
     * @return List of {@link GMRule} objects for this restriction.
     */
    public ArrayList<GMRule> getRules() {
        return rules;
    }

    /**
     * Setter for rules associated with this restriction.
     *
     * @param rules List of {@link GMRule} objects for this restriction.
     */
    public void setRules(ArrayList<GMRule> rules) {
        this.rules = rules;
    }

    /**
     * Getter for the components of this restriction.
     *
     * @return List of {@link GMComponent} objects, each representing a javascript component.
     */
    public ArrayList<GMComponent> getComponents() {
        return components;
    }

    /**
     * Setter for the components of this restriction.
     * @param components List of {@link GMComponent} objects for this restriction.
     */
    public void setComponents(ArrayList<GMComponent> components) {
        this.components = components;
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMRestriction> CREATOR = new Parcelable
            .Creator<GMRestriction>() {
        public GMRestriction createFromParcel(Parcel in) {
            return new GMRestriction(in);
        }

        public GMRestriction[] newArray(int size) {
            return new GMRestriction[size];
        }
    };
}
