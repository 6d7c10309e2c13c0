/*
 * Describes one product line of an order: product id, name, image URL, quantity and amount, parsed
 * by Gson and carried as a Parcelable. GetOrderDetailsResponse keeps a list of these inside its
 * own Bundle. Writing that Bundle calls writeToParcel here for each item, and reading it back uses
 * this class's CREATOR to rebuild them.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LineItemResponse implements Parcelable {


    public int getmProductID() {
        return productId;
    }

    @SerializedName("ProductId")
    private int productId;

    public String getmProductName() {
        return productName;
    }
    @SerializedName("ProductName")
    private String productName;

    public String getmImage_URL() {
        return imageUrl;
    }

    @SerializedName("ImageUrl")
    private String imageUrl;

    public int getmQuantity() {
        return quantity;
    }

    @SerializedName("Quantity")
    private int quantity;

    public int getmAmount() {
        return amount;
    }

    @SerializedName("Amount")
    private int amount;

    /**
     * The default passed to each Bundle getter is the field's own value, which at this point is
     * still Java's initial value. So a missing key gives 0 for the ints and null for the strings,
     * the same result the one-argument getters give in the other response classes.
     */
    public LineItemResponse(Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        productId = bundle.getInt("ProductId", productId);
        productName = bundle.getString("ProductName", productName);
        imageUrl = bundle.getString("ImageUrl", imageUrl);
        amount = bundle.getInt("Amount", amount);
        quantity = bundle.getInt("Quantity", quantity);

    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<LineItemResponse> CREATOR = new Parcelable.Creator() {
        public LineItemResponse createFromParcel(Parcel in) {
            return new LineItemResponse(in);
        }

        public LineItemResponse[] newArray(int size) {
            return new LineItemResponse[size];
        }
    };


    /**
     * Writes all five fields into one Bundle under the keys the constructor reads; keys must match
     * exactly on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("ProductId", this.productId);
        bundle.putString("ProductName", this.productName);
        bundle.putString("ImageUrl", this.imageUrl);
        bundle.putInt("Amount", this.amount);
        bundle.putInt("Quantity", this.quantity);
        dest.writeBundle(bundle);
    }
}
