/*
 * Holds one order's details, filled by Gson from the JSON names given in @SerializedName, and
 * passes them between Android components as a Parcelable. writeToParcel packs every field into one
 * Bundle under the same strings as the JSON names. The Parcel constructor, reached through
 * CREATOR, reads them back by key, so both sides must agree on each key but not on order. Line
 * items travel inside that Bundle as a list of LineItemResponse Parcelables. The getters return
 * stored fields as they are, and nothing is computed here.
 */
package jp.co.valvilio.shibuya.customer.app.api.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOrderDetailsResponse implements Parcelable{

    /**
     * Returns the literal key string for the order id, the one shared by the JSON name and the
     * Bundle key, not an order's id; getId returns the value.
     */
    public static String getOrderId() {
        return "OrderId";
    }

    /**
     * Returns the list held by this object itself, so a caller's changes show here; it is null
     * when neither the JSON nor the Bundle had LineItems.
     */
    public ArrayList<LineItemResponse> getmItems() {
        return lineItems;
    }
    public int getmOrderSubtotal() {
        return orderSubtotal;
    }

    /**
     * Gson matches each annotated field by the name in its annotation. The Bundle code below uses
     * the same strings as keys, and the write and read sides must keep each key identical or the
     * value comes back as its default.
     */
    @SerializedName("OrderId")
    private int orderId;

    @SerializedName("CartId")
    private String cartId;

    @SerializedName("OrderNumber")
    private String orderNumber;

    @SerializedName("OrderStatus")
    private int orderStatus;

    @SerializedName("DeliveryCharges")
    private int deliveryCharges;

    @SerializedName("GrandTotal")
    private int grandTotal;

    @SerializedName("OrderSubtotal")
    private int orderSubtotal;

    @SerializedName("ShippingAddress")
    private String shippingAddress;

    @SerializedName("DeliveryOption")
    private String deliveryOption;

    @SerializedName("DeliveryOptionDescription")
    private String deliveryOptionDescription;

    @SerializedName("VanId")
    private int vanId;

    @SerializedName("QueuePosition")
    private int queuePosition;

    /**
     * Stored as doubles both in JSON and in the Bundle; a missing Latitude or Longitude reads back
     * as 0.0.
     */
    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("LineItems")
    private ArrayList<LineItemResponse> lineItems;

    @SerializedName("LastCommitedEta")
    private String lastCommitedEta;

    @SerializedName("DeliveredDateTime")
    private String deliveredDateTime;

    @SerializedName("OrderDateTime")
    private String orderDateTime;

    @SerializedName("LocationAccuracy")
    private String locationAccuracy;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("PaddingBefore")
    private int paddingBefore;

    @SerializedName("PaddingAfter")
    private int paddingAfter;

    /**
     * Public fields read directly rather than through getters; each is false when its key is
     * absent from the JSON or the Bundle.
     */
    @SerializedName("IsReallocated")
    public boolean isReallocated;

    @SerializedName("IsAbsent")
    public boolean isAbsent;

    public int getId() {
       return orderId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public int getGrandTotal() {
        return grandTotal;
    }

    public String getDeliveredDatetime() {
        return deliveredDateTime;
    }

    public int getOrderStatus()
    {
        return orderStatus;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public String getLastEta()
    {
        return lastCommitedEta;
    }

    public int getVanId() {
        return vanId;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getDeliveryOptionDescription() {
        return deliveryOptionDescription;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, expecting exactly one Bundle at
     * the Parcel's current position. The class loader is passed so the Bundle can resolve
     * LineItemResponse objects when it is unpacked. A key missing from the Bundle leaves the
     * Bundle default: 0 for ints, 0.0 for doubles, false for booleans and null for strings and the
     * list.
     */
    public GetOrderDetailsResponse(Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        orderId = bundle.getInt("OrderId");

        cartId = bundle.getString("CartId");

        deliveredDateTime = bundle.getString("DeliveredDateTime");

        orderDateTime = bundle.getString("OrderDateTime");

        deliveryCharges = bundle.getInt("DeliveryCharges");

        orderStatus = bundle.getInt("OrderStatus");

        orderSubtotal = bundle.getInt("OrderSubtotal");

        grandTotal = bundle.getInt("GrandTotal");

        orderNumber = bundle.getString("OrderNumber");

        lastCommitedEta = bundle.getString("LastCommitedEta");

        deliveryOption = bundle.getString("DeliveryOption");

        deliveryOptionDescription = bundle.getString("DeliveryOptionDescription");

        shippingAddress = bundle.getString("ShippingAddress");

        locationAccuracy = bundle.getString("LocationAccuracy");
        zipCode = bundle.getString("ZipCode");

        vanId = bundle.getInt("VanId");

        queuePosition = bundle.getInt("QueuePosition");

        latitude = bundle.getDouble("Latitude");
        longitude = bundle.getDouble("Longitude");

        // The LineItemResponse class must load through the class loader given to readBundle; an
        // absent key gives null, not an empty list.
        lineItems = bundle.getParcelableArrayList("LineItems");

        paddingBefore = bundle.getInt("PaddingBefore");
        paddingAfter = bundle.getInt("PaddingAfter");

        isReallocated = bundle.getBoolean("IsReallocated");
        isAbsent = bundle.getBoolean("IsAbsent");


    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPaddingBefore() {
        return paddingBefore;
    }

    public int getPaddingAfter() {
        return paddingAfter;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public String getZipCode() {
        return zipCode;
    }


    /**
     * Android finds this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<GetOrderDetailsResponse> CREATOR = new Parcelable.Creator() {
        public GetOrderDetailsResponse createFromParcel(Parcel in) {
            return new GetOrderDetailsResponse(in);
        }

        public GetOrderDetailsResponse[] newArray(int size) {
            return new GetOrderDetailsResponse[size];
        }
    };


    /**
     * Writes everything as a single Bundle item, so the reader must call readBundle exactly once,
     * as the Parcel constructor does. The order of the puts is free because values are found by
     * key; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("OrderId", this.orderId);
        bundle.putString("CartId", this.cartId);
        bundle.putString("DeliveredDateTime", this.deliveredDateTime);
        bundle.putString("OrderDateTime",this.orderDateTime);
        bundle.putInt("DeliveryCharges", this.deliveryCharges);
        bundle.putInt("OrderStatus", this.orderStatus);
        bundle.putInt("OrderSubtotal", this.orderSubtotal);
        bundle.putInt("GrandTotal", this.grandTotal);
        bundle.putInt("VanId",this.vanId);
        bundle.putInt("QueuePosition",this.queuePosition);
        bundle.putDouble("Latitude",this.latitude);
        bundle.putDouble("Longitude",this.longitude);
        bundle.putString("OrderNumber",this.orderNumber);
        bundle.putString("LastCommitedEta",this.lastCommitedEta);
        bundle.putString("DeliveryOption",this.deliveryOption);
        bundle.putString("DeliveryOptionDescription",this.deliveryOptionDescription);
        bundle.putString("ShippingAddress",this.shippingAddress);
        bundle.putString("LocationAccuracy",this.locationAccuracy);
        bundle.putString("ZipCode",this.zipCode);
        // Each LineItemResponse is flattened through its own writeToParcel when the Bundle is
        // written.
        bundle.putParcelableArrayList("LineItems", this.lineItems);
        bundle.putInt("PaddingBefore",this.paddingBefore);
        bundle.putInt("PaddingAfter",this.paddingAfter);
        bundle.putBoolean("IsReallocated",this.isReallocated);
        bundle.putBoolean("IsAbsent",this.isAbsent);

        dest.writeBundle(bundle);
    }


}
