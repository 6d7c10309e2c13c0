package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class representing a rule and its associated components.
 * <p>
 * Example JSON:
 * <pre>
 * {@code
 * "rules": [
 *     {
 *         "ruleId": "adult-js-redirection",
 *         "frequency": "ONCE_PER_SESSION",
 *         "description": {
 *             "languageId": "1",
 *             "text": "Adult JS redirection"
 *         },
 *         "components": [
 *         {
 *             "page": "PRODUCT",
 *             "type": "PLACEHOLDER_PAGE",
 *             "definition": {
 *                 "css": {
 *                     "showAllElements": {
 *                         "selector": ".mainNaviSub"
 *                     }
 *                 }
 *             }
 *         }
 *         ]
 *     }
 * ]
 * }
 * </pre>
 * </p>
 */

public class GMRule implements Parcelable {

    @SerializedName(value = "ruleId")
    private String ruleId;

    @SerializedName(value = "isEnabled")
    private boolean enabled;

    @SerializedName(value = "description")
    private MultiLang description;

    @SerializedName(value = "frequency")
    private Frequency frequency;

    @SerializedName(value = "type")
    private Type type;

    @SerializedName(value = "components")
    private ArrayList<GMRuleComponent> components;

    @SerializedName(value = "labelIds")
    private ArrayList<String> labelIds;

    /**
     * Reads back the Bundle written by writeToParcel. Enums are restored from their name()
     * strings.
     */
    public GMRule(Parcel parcel) {
        Bundle bundle = parcel.readBundle(GMRule.class.getClassLoader());
        this.ruleId = bundle.getString("ruleId");
        this.enabled = bundle.getBoolean("isEnabled");
        this.description = bundle.getParcelable("description");
        // Frequency, like type, is written only when set, so a missing key leaves the field null.
        if (!TextUtils.isEmpty(bundle.getString("frequency"))) {
            this.frequency = Frequency.valueOf(bundle.getString("frequency"));
        }
        // Type is optional. It is written only when set, so a missing key leaves the field null
        // instead of failing in valueOf.
        if (!TextUtils.isEmpty(bundle.getString("type"))) {
            this.type = Type.valueOf(bundle.getString("type"));
        }
        this.components = bundle.getParcelableArrayList("components");
        this.labelIds = bundle.getStringArrayList("labelIds");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleId", this.ruleId);
        bundle.putBoolean("isEnabled", this.enabled);
        bundle.putParcelable("description", this.description);
        if (this.frequency != null) {
            bundle.putString("frequency", this.frequency.name());
        }
        if (this.type != null) {
            bundle.putString("type", this.type.name());
        }
        bundle.putParcelableArrayList("components", this.components);
        bundle.putStringArrayList("labelIds", this.labelIds);
        dest.writeBundle(bundle);
    }

    /**
     * Getter that returns the rule ID
     * @return A string representing the rule name or ID
     */
    public String getRuleId() {
        return ruleId;
    }

    /**
     * Setter for rule ID.
     * @param ruleId A string representing the rule name or ID.
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Setter for enabling or disabling a rule.
     * @param isEnabled A boolean value, where true indicates the rule is enabled, while false
     *                  represents the case the rule is disabled.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * Getter for rule description.
     * @return A {@link MultiLang} object representing the translatable description
     * of the rule.
     */
    public MultiLang getDescription() {
        return description;
    }

    /**
     * Setter for rule description.
     * @param description A {@link MultiLang} object representing the translatable
     *                    description of the rule.
     */
    public void setDescription(MultiLang description) {
        this.description = description;
    }

    /**
     * Getter for rule frequency.
     * @return The frequency this rule runs.
     */
    public Frequency getFrequency() {
        return frequency;
    }

    /**
     * Setter for rule frequency.
     * @param frequency {@link Frequency} value associated with the rule.
     */
    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    /**
     * Getter for rule type.
     * @return Rule type.
     */
    public Type getType() {
        return this.type;
    }

    /**
     * Setter for rule type. Only used when we are parsing a rule with an expected return type.
     * @param type Rule type.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Getter for components.
     * @return List of {@link GMRuleComponent} objects specifying rule components.
     */
    public ArrayList<GMRuleComponent> getComponents() {
        return components;
    }

    /**
     * Setter for rule components.
     * @param components List of {@link GMRuleComponent} objects specifying rule components.
     */
    public void setComponents(ArrayList<GMRuleComponent> components) {
        this.components = components;
    }

    /**
     * Returns the definition of the first placeholder-page component for the product page.
     * @return The component definition, or null if there is none.
     */
    public GMRuleComponentDefinition getProductPlaceHolder() {
        // Returns the first component that is both PLACEHOLDER_PAGE and PRODUCT, or null if none
        // matches. The components list must not be null.
        GMRuleComponentDefinition definition = null;
        for (GMRuleComponent component: this.components) {
            if (component.getType() == GMRuleComponent.Type.PLACEHOLDER_PAGE
                    && component.getPage() == GMRuleComponent.Page.PRODUCT) {
                definition = component.getDefinition();
                break;
            }
        }

        return definition;
    }

    /**
     * The SerializedName values equal the constant names, so Gson and valueOf both accept the same
     * strings.
     */
    public enum Type {
        @SerializedName(value = "ADULT_PRODUCTS_PLACEHOLDER_PAGE") ADULT_PRODUCTS_PLACEHOLDER_PAGE,
        @SerializedName(value = "ADULT_PRODUCTS_VALIDATION") ADULT_PRODUCTS_VALIDATION,
        @SerializedName(value = "ADULT_PRODUCTS_SEARCH") ADULT_PRODUCTS_SEARCH
    }

    public enum Frequency {
        @SerializedName(value = "ONCE_PER_SESSION") ONCE_PER_SESSION,
        @SerializedName(value = "DEFAULT") DEFAULT
    }

    /**
     * Android uses this creator to inflate instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GMRule> CREATOR = new Parcelable
            .Creator<GMRule>() {
        public GMRule createFromParcel(Parcel in) {
            return new GMRule(in);
        }

        public GMRule[] newArray(int size) {
            return new GMRule[size];
        }
    };
}
