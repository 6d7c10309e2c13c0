package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Search display setting. The Bundle key "isIncludeInResult" matches the JSON name rather than the
 * field name.
 */
public class GMSearchDisplaySetting implements Parcelable {
    
    @SerializedName("id")
    private String id;
    
    @SerializedName("isIncludeInResult")
    private boolean includeInResult;
    
    /*
     * The Parcelable Creator
     */
    public static final Parcelable.Creator<GMSearchDisplaySetting> CREATOR = new Parcelable.Creator() {
       @Override
       public GMSearchDisplaySetting createFromParcel(Parcel in) {
          return new GMSearchDisplaySetting(in);
       }

       @Override
       public GMSearchDisplaySetting[] newArray(int size) {
          return new GMSearchDisplaySetting[size];
       }
    };
 
    /*
     * Reads the object from a Parcel. The object is put inside a Bundle
     * and then extracted to the member variables.
     * 
     * @param in A Parcel that contains the object parameters
     */
    public GMSearchDisplaySetting(Parcel in) {
       Bundle bundle = in.readBundle();
       id = bundle.getString("id");
       // A missing key reads as false.
       includeInResult = bundle.getBoolean("isIncludeInResult");
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncludeInResult(boolean includeInResult) {
        this.includeInResult = includeInResult;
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
       // Keys, not order, pair this with the Parcel constructor. Renaming a key means changing
       // both sides.
       Bundle bundle = new Bundle();
       bundle.putString("id", id);
       bundle.putBoolean("isIncludeInResult", includeInResult);
       dest.writeBundle(bundle);
    }
}
