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

    /**
     * The JSON key "components" is a list in the sample, but it binds to a single GMComponent
     * here.
     */
    @SerializedName(value = "components")
    private GMComponent component;

    /**
     * readBundle() is called with this class's loader. Reading the nested labels, rules and
     * component needs the Bundle to resolve those classes.
     */
    public GMRestriction(Parcel parcel) {
        Bundle bundle = parcel.readBundle(GMRestriction.class.getClassLoader());
        component = bundle.getParcelable("components");
        labels = bundle.getParcelableArrayList("labels");
        rules = bundle.getParcelableArrayList("rules");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bundle keys match the JSON names, including "components" for the single component.
        Bundle bundle = new Bundle();
        bundle.putParcelable("components", component);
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
     * Getter for the component object.
     *
     * @return A single object representing a javascript component.
     */
    public GMComponent getComponent() {
        return component;
    }

    /**
     * Setter for the component object.
     * @param component Object that represents a component.
     */
    public void setComponent(GMComponent component) {
        this.component = component;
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
