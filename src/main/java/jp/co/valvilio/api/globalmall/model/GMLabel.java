/*
 * Describes a product label: a multilingual name and message, an icon, a Type mapped from its JSON
 * string, switch and visibility flags, rules and category ids. Gson fills the fields from the JSON
 * keys in the annotations. Parceling copies all ten fields into one Bundle under those same keys
 * and reads them back in the constructor, with the enum stored by its constant name.
 * isAgeRestricted sorts label types into age-restricted ones and all others.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GMLabel implements Parcelable {

    /**
     * The JSON strings lack the UK_ prefix the constants carry, so Gson maps "18_TO_PURCHASE" to
     * UK_18_TO_PURCHASE only through these annotations. A JSON string with no match gives a null
     * type.
     */
    public enum Type {
        @SerializedName("CONTAINS_SOLVENTS")
        UK_CONTAINS_SOLVENTS,

        @SerializedName("ADULT_SUPERVISION_REQUIRED")
        UK_ADULT_SUPERVISION_REQUIRED,

        @SerializedName("NOT_INTENDED_FOR_CHILDREN")
        UK_NOT_INTENDED_FOR_CHILDREN,

        @SerializedName("18_TO_VIEW_AND_PURCHASE")
        UK_18_TO_VIEW_AND_PURCHASE,

        @SerializedName("18_TO_PURCHASE")
        UK_18_TO_PURCHASE,

        @SerializedName("CONTAINS_ALCOHOL")
        UK_CONTAINS_ALCOHOL,

        @SerializedName("12_YEARS_AND_OVER")
        UK_12_YEARS_AND_OVER,

        @SerializedName("15_YEARS_AND_OVER")
        UK_15_YEARS_AND_OVER,

        @SerializedName("18_YEARS_AND_OVER")
        UK_18_YEARS_AND_OVER,

        @SerializedName("PEGI_12_YEARS_AND_OVER")
        UK_PEGI_12_YEARS_AND_OVER,

        @SerializedName("PEGI_16_YEARS_AND_OVER")
        UK_PEGI_16_YEARS_AND_OVER,

        @SerializedName("PEGI_18_YEARS_AND_OVER")
        UK_PEGI_18_YEARS_AND_OVER
    }

    @SerializedName("name")
    private MultiLang name;

    @SerializedName("labelId")
    private String labelId;

    @SerializedName("icon")
    private String icon;

    @SerializedName("type")
    private Type type;

    @SerializedName("isEnabled")
    private boolean enabled;

    @SerializedName("message")
    private MultiLang message;

    @SerializedName("isVisibleToMerchant")
    private boolean visibleToMerchant;

    @SerializedName("isVisibleToShopper")
    private boolean visibleToShopper;

    @SerializedName("rules")
    private ArrayList<GMRule> rules;

    @SerializedName("rakutenCategoryIds")
    private ArrayList<String> rakutenCategoryIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();

        bundle.putString("labelId", labelId);
        bundle.putString("icon", icon);
        // Stores the enum by constant name, not by JSON name; a null type is stored as null.
        bundle.putString("type", type == null ? null : type.name());
        bundle.putBoolean("isEnabled", enabled);
        bundle.putParcelable("name", name);
        bundle.putParcelable("message", message);
        bundle.putBoolean("isVisibleToMerchant", visibleToMerchant);
        bundle.putBoolean("isVisibleToShopper", visibleToShopper);
        // putParcelableArrayList needs Parcelable elements, so GMRule must implement Parcelable
        // for this to compile.
        bundle.putParcelableArrayList("rules", rules);
        bundle.putStringArrayList("rakutenCategoryIds", rakutenCategoryIds);

        dest.writeBundle(bundle);
    }

    public GMLabel(Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        labelId = bundle.getString("labelId");
        icon = bundle.getString("icon");
        // valueOf expects the constant name that writeToParcel stored, such as
        // "UK_18_TO_PURCHASE", not the JSON name, and it throws IllegalArgumentException for any
        // string that names no constant.
        type = bundle.getString("type") == null ? null : Type.valueOf(bundle.getString("type"));
        // A missing key reads back as false for each of the three flags.
        enabled = bundle.getBoolean("isEnabled");
        name = bundle.getParcelable("name");
        message = bundle.getParcelable("message");
        visibleToMerchant = bundle.getBoolean("isVisibleToMerchant");
        visibleToShopper = bundle.getBoolean("isVisibleToShopper");
        rules = bundle.getParcelableArrayList("rules");
        rakutenCategoryIds = bundle.getStringArrayList("rakutenCategoryIds");
    }

    /**
     * The Android framework uses this factory to rebuild labels and label arrays from a Parcel.
     */
    public static final Creator<GMLabel> CREATOR = new Creator<GMLabel>() {
        @Override
        public GMLabel createFromParcel(Parcel source) {
            return new GMLabel(source);
        }

        @Override
        public GMLabel[] newArray(int size) {
            return new GMLabel[size];
        }
    };

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public MultiLang getMessage() {
        return message;
    }

    public void setMessage(MultiLang message) {
        this.message = message;
    }

    public void setVisibleToMerchant(boolean visibleToMerchant) {
        this.visibleToMerchant = visibleToMerchant;
    }

    public void setVisibleToShopper(boolean visibleToShopper) {
        this.visibleToShopper = visibleToShopper;
    }

    public ArrayList<GMRule> getRules() {
        return rules;
    }

    public void setRules(ArrayList<GMRule> rules) {
        this.rules = rules;
    }

    /**
     * True for seven of the twelve types: UK_PEGI_16_YEARS_AND_OVER gives true, while
     * UK_18_TO_PURCHASE, UK_CONTAINS_ALCOHOL and the other types give false. A null type fails
     * every comparison, so it returns false. Being final, subclasses cannot change this rule.
     */
    public final boolean isAgeRestricted() {
        return (type == Type.UK_12_YEARS_AND_OVER
                || type == Type.UK_15_YEARS_AND_OVER
                || type == Type.UK_18_TO_VIEW_AND_PURCHASE
                || type == Type.UK_18_YEARS_AND_OVER
                || type == Type.UK_PEGI_12_YEARS_AND_OVER
                || type == Type.UK_PEGI_16_YEARS_AND_OVER
                || type == Type.UK_PEGI_18_YEARS_AND_OVER);
    }

    public ArrayList<String> getRakutenCategoryIds() {
        return rakutenCategoryIds;
    }

    public void setRakutenCategoryIds(ArrayList<String> rakutenCategoryIds) {
        this.rakutenCategoryIds = rakutenCategoryIds;
    }

}
