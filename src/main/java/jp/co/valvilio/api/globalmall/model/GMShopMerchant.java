package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A model class to represent a Merchant
 */

public class GMShopMerchant  implements Parcelable {

    /** Merchant id */
    @SerializedName("merchantId")
    private String merchantId;

    /** Merchant name multilang object */
    @SerializedName("name")
    private MultiLang name;

    /** GMShopAddress object */
    @SerializedName("address")
    private GMShopAddress address;

    /** GMStatus object */
    @SerializedName("status")
    private GMStatus status;

    /** Flag to indicate test merchant */
    @SerializedName("isTest")
    private boolean test;

    public GMShopMerchant() {
    }

    /**
     * Return the merchant id
     * @return merchant id
     */
    public String getMerchantId() { return merchantId; }

    /**
     * Return the MultiLang object of the merchant name
     * @return MultiLang object of the merchant name
     */
    public MultiLang getName() { return name; }

    /**
     * Return the GMShopAddress of the merchant
     * @return GMShopAddress of the merchant
     */
    public GMShopAddress getAddress() { return address; }

    /**
     * Return the GMStatus of the merchant
     * @return GMStatus of the merchant
     */
    public GMStatus getStatus() { return status; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The test flag is parcelled under its JSON name isTest, the same key the Parcel
        // constructor reads.
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putBoolean("isTest", test);
        bundle.putParcelable("name", name);
        bundle.putParcelable("address", address);
        bundle.putParcelable("status", status);

        dest.writeBundle(bundle);
    }

    /**
     * Merchants are equal when id, name, address and status match; the test flag is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = false;

        if(obj != null) {
            if (obj == this) {
                res = true;
            } else if (obj instanceof GMShopMerchant) {
                GMShopMerchant next = (GMShopMerchant) obj;

                // Each field is folded in with a bitwise and, so one mismatch keeps the result
                // false.
                res = ModelUtils.objectsEqual(merchantId, next.merchantId);
                res &= ModelUtils.objectsEqual(name, next.name);
                res &= ModelUtils.objectsEqual(address, next.address);
                res &= ModelUtils.objectsEqual(status, next.status);
            }
        }

        return res;
    }

    public static final Parcelable.Creator<GMShopMerchant> CREATOR = new Parcelable.Creator<GMShopMerchant>() {
        @Override
        public GMShopMerchant createFromParcel(Parcel source) {
            return new GMShopMerchant(source);
        }

        @Override
        public GMShopMerchant[] newArray(int size) {
            return new GMShopMerchant[size];
        }
    };

    public GMShopMerchant(Parcel source) {
        // The class loader of this class is passed so name, address and status can be rebuilt as
        // their model types.
        Bundle bundle = source.readBundle(getClass().getClassLoader());

        merchantId= bundle.getString("merchantId");
        // The flag reads back false when the key is absent.
        test= bundle.getBoolean("isTest");
        name= bundle.getParcelable("name");
        address= bundle.getParcelable("address");
        status= bundle.getParcelable("status");
    }
}
