package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * One selectable option of a rule component definition: an action and a localized name map.
 */
public class GMRuleComponentDefinitionOption implements Parcelable {
    @SerializedName("action")
    private Action action;
    
    @SerializedName("name")
    private Map<String, String> name;
    
    /*
    * The Parcelable Creator
    */
    public static final Parcelable.Creator<GMRuleComponentDefinitionOption> CREATOR = new Parcelable.Creator() {
       @Override
       public GMRuleComponentDefinitionOption createFromParcel(Parcel in) {
          return new GMRuleComponentDefinitionOption(in);
       }

       @Override
       public GMRuleComponentDefinitionOption[] newArray(int size) {
          return new GMRuleComponentDefinitionOption[size];
       }
    };

    /*
    * Reads the object from a Parcel. The object is put inside a Bundle
    * and then extracted to the member variables.
    * 
    * @param in A Parcel that contains the object parameters
    */
   public GMRuleComponentDefinitionOption(Parcel in) {
      Bundle bundle = in.readBundle();

      // An absent "action" reads back as null; valueOf throws if it names no Action constant.
      String actionName = bundle.getString("action");
      action = actionName == null ? null : Action.valueOf(actionName);
      name = (Map<String, String>) bundle.getSerializable("name");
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
      // A null action, which Gson leaves for an unknown name, is stored as a null name.
      bundle.putString("action", action == null ? null : action.name());
      bundle.putSerializable("name", (Serializable) name);
      dest.writeBundle(bundle);
   }
   
   public Action getAction() {
      return action;
   }

   public void setAction(Action action) {
      this.action = action;
   }

   public Map<String, String> getName() {
      return name;
   }

   public void setName(Map<String, String> name) {
      this.name = name;
   }

   /**
    * Potential actions for component definition options.
    *
    */
   public enum Action {
      @SerializedName("REFERAL_PAGE")
      REFERAL_PAGE,
      @SerializedName("RAKUTEN_TOP")
      RAKUTEN_TOP;
   }
}
