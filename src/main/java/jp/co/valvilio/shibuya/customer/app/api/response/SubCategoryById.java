/*
 * Holds one partner category and its subcategories, which Gson fills from JSON, and carries them
 * between Android components as a Parcelable. writeToParcel puts the id, the name and the
 * subcategory list into a Bundle under the JSON key names, and the Parcel constructor reads them
 * back by the same keys. getActiveSubCategories builds a new filtered list from the stored
 * subcategories.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a implementation of Category Object For Shibuya partner site
 */
public class SubCategoryById implements Parcelable{

	@SerializedName("PartnerCategoryId")
	private int partnerCategoryId;

	@SerializedName("PartnerCategoryName")
	private String partnerCategoryName;

	@SerializedName("PartnerSubCategories")
	private ArrayList<PartnerCategory> subCategories;


	public int getPartnerCategoryId() {
		return partnerCategoryId;
	}

	public String getPartnerCategoryName() {
		return partnerCategoryName;
	}


	/**
	 * Returns the stored list itself, so changes a caller makes to it show up here.
	 */
	public List<PartnerCategory> getSubCategories() {
		return subCategories;
	}

	/**
	 * Returns a fresh list that keeps the original order and holds each subcategory whose isActive
	 * field is true; for example, entries [active, inactive, active] give a two-element list. The
	 * stored list is left as it is and must be non-null for the loop to run.
	 */
	public List<PartnerCategory> getActiveSubCategories(){
		List<PartnerCategory> partnerCategories = new ArrayList<PartnerCategory>();

		for(PartnerCategory partnerCategory : subCategories){
			if(partnerCategory.isActive){
				partnerCategories.add(partnerCategory);
			}
		}

		return partnerCategories;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("PartnerCategoryId", partnerCategoryId);
        bundle.putString("PartnerCategoryName", partnerCategoryName);
        bundle.putParcelableArrayList("PartnerSubCategories", subCategories);

        dest.writeBundle(bundle);
    }
    
 public static final Parcelable.Creator<SubCategoryById> CREATOR
    = new Parcelable.Creator<SubCategoryById>() {
  public SubCategoryById createFromParcel(Parcel in) {
      return new SubCategoryById(in);
  }

  public SubCategoryById[] newArray(int size) {
      return new SubCategoryById[size];
  }
};

public SubCategoryById(Parcel parcel) {
  // Passing the class loader lets the Bundle unmarshal the PartnerCategory entries.
  Bundle bundle = parcel.readBundle(getClass().getClassLoader());

  partnerCategoryId = bundle.getInt("PartnerCategoryId");
  partnerCategoryName = bundle.getString("PartnerCategoryName");
  subCategories = bundle.getParcelableArrayList("PartnerSubCategories");
}
}
