/*
 * Mutable holder for an order's customer, contact, shipping address, location, delivery method and
 * access token, together with its cart contents. Every value is set and read through plain
 * accessors with no validation. Cart contents can be carried either as one JSONArray or as single
 * productId, quantity and price strings. Nothing here keeps those two forms consistent with each
 * other.
 */
package jp.co.valvilio.shibuya.customer.app.model;

import org.json.JSONArray;

public class ProductSendCart {

	private String openId;
	private String customerName;
	private String shippingAddress;
	private String phoneNumber;
	private String shippingMessage;
	private String deliveryMethodId;
	/**
	 * The coordinates are boxed Doubles, so null means unset; unboxing a null to double would
	 * throw a NullPointerException.
	 */
	private Double lat;
	private Double lng;
	private String additionalAddressInfo;
	private String zipCode;
	private String accessToken;
	/**
	 * The array holds the whole cart. The getter and setter pass this reference through, so later
	 * changes made by a caller show up here.
	 */
	private JSONArray cartItems;
	// Individual cart items
	private String productId;
	/**
	 * Quantity and price are kept as strings, so callers must convert them before doing any
	 * arithmetic.
	 */
	private String quantity;
	private String price;
	private String kanaName;
	private String emailId;

    /**
     * @return the mKanaName
     */
    public String getmKanaName() {
        return kanaName;
    }

    /**
     * @param mKanaName the mKanaName to set
     */
    public void setmKanaName(String mKanaName) {
        this.kanaName = mKanaName;
    }

    /**
     * @return the mEmailID
     */
    public String getmEmailID() {
        return emailId;
    }

    /**
     * @param mEmailID the mEmailID to set
     */
    public void setmEmailID(String mEmailID) {
        this.emailId = mEmailID;
    }

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public JSONArray getCartItems() {
		return cartItems;
	}

	public void setCartItems(JSONArray cartItems) {
		this.cartItems = cartItems;
	}

	public String getAdditionalAddressInfo() {
		return additionalAddressInfo;
	}

	public void setAdditionalAddressInfo(String additionalAddressInfo) {
		this.additionalAddressInfo = additionalAddressInfo;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getOpenId() {
		return openId;
	}
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String getShippingAddress() {
		return shippingAddress;
	}
	
	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getShippingMessage() {
		return shippingMessage;
	}
	
	public void setShippingMessage(String shippingMessage) {
		this.shippingMessage = shippingMessage;
	}
	
	public String getDeliveryMethodId() {
		return deliveryMethodId;
	}
	
	public void setDeliveryMethodId(String deliveryMethodId) {
		this.deliveryMethodId = deliveryMethodId;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getQuantity() {
		return quantity;
	}
	
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * These accessors read and write the lng field, even though they are named Long.
	 */
	public Double getLong() {
		return lng;
	}
	
	public void setLong(Double lng) {
		this.lng = lng;
	}
	
	public Double getLat() {
		return lat;
	}
	
	public void setLat(Double lat) {
		this.lat = lat;
	}

}
