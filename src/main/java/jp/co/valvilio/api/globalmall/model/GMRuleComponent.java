package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMRuleComponent implements Parcelable {
    @SerializedName("id")
    private String componentId;

    @SerializedName("type")
    private Type type;

    @SerializedName("page")
    private Page page;

    @SerializedName("definition")
    private GMRuleComponentDefinition definition;

   /*
    * The Parcelable Creator
    */
   public static final Parcelable.Creator<GMRuleComponent> CREATOR = new Parcelable.Creator() {
      @Override
      public GMRuleComponent createFromParcel(Parcel in) {
         return new GMRuleComponent(in);
      }

      @Override
      public GMRuleComponent[] newArray(int size) {
         return new GMRuleComponent[size];
      }
   };

   /*
    * Reads the object from a Parcel. The object is put inside a Bundle
    * and then extracted to the member variables.
    * 
    * @param in A Parcel that contains the object parameters
    */
   public GMRuleComponent(Parcel in) {
      // The class loader is passed so the nested GMRuleComponentDefinition in the bundle can be
      // recreated.
      Bundle bundle = in.readBundle(getClass().getClassLoader());
      
      componentId = bundle.getString("id");
      
      // A missing or empty "type" leaves the field null. A name that matches no constant makes
      // valueOf throw IllegalArgumentException.
      if (!TextUtils.isEmpty(bundle.getString("type")))
         type = Type.valueOf(bundle.getString("type"));
      
      if (!TextUtils.isEmpty(bundle.getString("page")))
         page = Page.valueOf(bundle.getString("page"));

      definition = bundle.getParcelable("definition");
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

      bundle.putString("id", componentId);

      // Enums travel as their name() strings. Null ones are left out, so the reader finds no key
      // and keeps the field null.
      if (type != null)
         bundle.putString("type", type.name());

      if (page != null)
         bundle.putString("page", page.name());

      bundle.putParcelable("definition", definition);

      dest.writeBundle(bundle);
   }

   public String getComponentId() {
      return componentId;
   }

   public void setComponentId(String componentId) {
      this.componentId = componentId;
   }

   public Type getType() {
      return type;
   }

   public void setType(Type type) {
      this.type = type;
   }

   public Page getPage() {
      return page;
   }

   public void setPage(Page page) {
      this.page = page;
   }

   public GMRuleComponentDefinition getDefinition() {
      return definition;
   }

   public void setDefinition(GMRuleComponentDefinition definition) {
      this.definition = definition;
   }
   
   /**
    * Potential component pages.
    *
    */
   public enum Page {
      @SerializedName("CHECKOUT")
      CHECKOUT,
      @SerializedName("RAKUTEN_SEARCH")
      RAKUTEN_SEARCH,
      @SerializedName("SHOP_SEARCH")
      SHOP_SEARCH,
      @SerializedName("SHOP_CATEGORY")
      SHOP_CATEGORY,
      @SerializedName("PRODUCT")
      PRODUCT;
   }

   /**
    * Potential component types.
    *
    */
   public enum Type {
      @SerializedName("PLACEHOLDER_PAGE")
      PLACEHOLDER_PAGE,
      @SerializedName("SEARCH_DISPLAY_SETTING")
      SEARCH_DISPLAY_SETTING,
      @SerializedName("SEARCH_ENGINE_RESTRICTION")
      SEARCH_ENGINE_RESTRICTION,
      @SerializedName("SHOPPER_RESTRICTION")
      SHOPPER_RESTRICTION;
   }
}
