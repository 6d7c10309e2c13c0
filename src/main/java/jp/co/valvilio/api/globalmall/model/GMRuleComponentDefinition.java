package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * Localized text maps plus options for a rule component. The maps go through the Bundle as
 * Serializable, and the options go as a Parcelable array.
 */
public class GMRuleComponentDefinition implements Parcelable {
    @SerializedName("contents")
    private Map<String, String> contents;

    @SerializedName("title")
    private Map<String, String> title;

    @SerializedName("options")
    private GMRuleComponentDefinitionOption[] options;
    
    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMRuleComponentDefinition> CREATOR = new Parcelable.Creator() {
       @Override
       public GMRuleComponentDefinition createFromParcel(Parcel in) {
          return new GMRuleComponentDefinition(in);
       }
   
       @Override
       public GMRuleComponentDefinition[] newArray(int size) {
          return new GMRuleComponentDefinition[size];
       }
    };

    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMRuleComponentDefinition(Parcel in) {
       // The class loader lets the option Parcelables inside the bundle be recreated.
       Bundle bundle = in.readBundle(getClass().getClassLoader());
       // Unchecked cast. The value is whatever map was put under this key, or null when none was.
       contents = (Map<String, String>) bundle.getSerializable("contents");
       title = (Map<String, String>) bundle.getSerializable("title");
       // An unparcelled array is a plain Parcelable[], so copy it into a typed array
       Parcelable[] parcelables = bundle.getParcelableArray("options");
       options = parcelables != null
             ? Arrays.copyOf(parcelables, parcelables.length, GMRuleComponentDefinitionOption[].class)
             : null;
    }

    @Override
    public int describeContents() {
       return 0;
    }
    
    /*
     * Writes the object to a Parcel. The object is stored in a Bundle
     * before written to the Parcel.
     * 
     * @param dest The Parcel
     * @param flags Control flags that say how to parcel the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
       Bundle bundle = new Bundle();
       // The cast throws ClassCastException if the map implementation is not Serializable. A null
       // map is stored as null.
       bundle.putSerializable("contents", (Serializable) contents);
       bundle.putSerializable("title", (Serializable) title);
       bundle.putParcelableArray("options", options);
       dest.writeBundle(bundle);
    }
    
    public Map<String, String> getContents() {
        return contents;
    }

    public void setContents(Map<String, String> contents) {
        this.contents = contents;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }

    public GMRuleComponentDefinitionOption[] getOptions() {
        return options;
    }

    public void setOptions(GMRuleComponentDefinitionOption[] options) {
        this.options = options;
    }
}
