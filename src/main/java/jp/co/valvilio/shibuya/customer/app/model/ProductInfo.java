/*
 * Mutable holder for one product's values: cart quantities, price, flags, category, SKU and its
 * partner's details. Every field is read and written through plain accessors, and toString gives a
 * readable dump for logging. The fields have counterparts among the columns of the ProductInfo
 * table that DataBaseHelper creates. No setter validates or converts its input, so any value a
 * caller passes is stored as given.
 */
package jp.co.valvilio.shibuya.customer.app.model;

public class ProductInfo {

	private String productId;
	private String imageUrl;
	/**
	 * maxQuantity, quantity and availableQuantity are independent ints; nothing here keeps
	 * quantity within either limit, and negatives are accepted.
	 */
	private int maxQuantity;
	/**
	 * The sold-out and price flags are held as text rather than booleans, like their VARCHAR
	 * columns, and stay null until they are set.
	 */
	private String soldOutFlag;
	private String priceFlag;
	private int quantity;
	private String productName;
	private int availableQuantity;
	private String sku;
	private int categoryId;
	private int productPrice;
	private String alcohol;
	private String partnerLogo;
	private String partnerName;
	/**
	 * The four partner booleans are public and have setters but no getters, so they are read
	 * directly from the field.
	 */
	public boolean partnerHasRoundTheClockService;
	private String partnerStartTime;
	private String partnerEndTime;
	private int partnerCutOff;
	private int partnerId;
	public boolean partnerRakubinAssociated;
	public boolean partnerRakubinGrouped;
	/**
	 * Only this flag starts as true; the other booleans start false. This matches the DEFAULT true
	 * on the is_partner_active column.
	 */
	public boolean partnerActive = true;

	@Override
	public String toString() {
		// sku, categoryId and alcohol are left out of this string, and its labels use m-prefixed
		// names that differ from the field names.
		return "ProductInfo{" +
				"mProductID='" + productId + '\'' +
				", mImage_URL='" + imageUrl + '\'' +
				", mMaxQuantity=" + maxQuantity +
				", mSoldOutFlag='" + soldOutFlag + '\'' +
				", mPriceFlag='" + priceFlag + '\'' +
				", mQuantity=" + quantity +
				", mProductName='" + productName + '\'' +
				", mAvailableQuantity=" + availableQuantity +
				", mProductPrice=" + productPrice +
				", mPartnerLogo=" + partnerLogo +
				", mPartnerName=" + partnerName +
				", mPartnerHasRoundTheClockService=" + partnerHasRoundTheClockService +
				", mPartnerStartTime=" + partnerStartTime +
				", mPartnerEndTime=" + partnerEndTime +
				", mPartnerCutOff=" + partnerCutOff +
				", mParnerId=" + partnerId +
				", mIsPartnerRakubinAssociated=" + partnerRakubinAssociated +
				", mIsPartnerRakubinGrouped=" + partnerRakubinGrouped +
				", mIsPartnerActive=" + partnerActive +
				'}';
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * The accessor names here end in ID, while the field is named categoryId.
	 */
	public int getCategoryID() {
		return categoryId;
	}

	public void setCategoryID(int categoryID) {
		this.categoryId = categoryID;
	}

	public int getAvailableQuantity() {
		return availableQuantity;
	}

	public void setAvailableQuantity(int availableQuantity) {
		this.availableQuantity = availableQuantity;
	}

	/**
	 * The price is an int, so fractional amounts cannot be stored.
	 */
	public int getProductPrice() {
		return this.productPrice;
	}

	/**
	 * Setter of productPrice
	 * 
	 * @param productPrice price of the product to be set
	 */
	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getImageURL() {
		return imageUrl;
	}

	public void setImageURL(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public String getPriceFlag() {
		return priceFlag;
	}

	public void setPriceFlag(String priceflag) {
		this.priceFlag = priceflag;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSoldOutFlag() {
		return this.soldOutFlag;
	}

	public void setSoldOutFlag(String soldOutFlag) {
		this.soldOutFlag = soldOutFlag;
	}

	/**
	 * From here on the accessor names carry an m prefix that the fields lack; callers must use
	 * these names.
	 */
	public String getmAlcohol() {
		return alcohol;
	}

	public void setmAlcohol(String alcohol) {
		this.alcohol = alcohol;
	}

	/**
	 * Start and end times are free text, and no format or order between them is checked.
	 */
	public String getmPartnerEndTime() {
		return partnerEndTime;
	}

	public void setmPartnerEndTime(String partnerEndTime) {
		this.partnerEndTime = partnerEndTime;
	}

	/**
	 * The cut-off is stored as a bare int with no range check.
	 */
	public int getmPartnerCutOff() {
		return partnerCutOff;
	}

	public void setmPartnerCutOff(int partnerCutOff) {
		this.partnerCutOff = partnerCutOff;
	}

	public int getmPartnerId() {
		return partnerId;
	}

	public void setmPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	public String getmPartnerLogo() {
		return partnerLogo;
	}

	public void setmPartnerLogo(String partnerLogo) {
		this.partnerLogo = partnerLogo;
	}

	public String getmPartnerName() {
		return partnerName;
	}

	public void setmPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getmPartnerStartTime() {
		return partnerStartTime;
	}

	public void setmPartnerStartTime(String partnerStartTime) {
		this.partnerStartTime = partnerStartTime;
	}

	/**
	 * @param mPartnerHasRoundTheClockService the mPartnerHasRoundTheClockService to set
	 */
	public void setmPartnerHasRoundTheClockService(boolean mPartnerHasRoundTheClockService) {
		this.partnerHasRoundTheClockService = mPartnerHasRoundTheClockService;
	}

	/**
	 * @param mIsPartnerRakubinAssociated the mIsPartnerRakubinAssociated to set
	 */
	public void setmIsPartnerRakubinAssociated(boolean mIsPartnerRakubinAssociated) {
		this.partnerRakubinAssociated = mIsPartnerRakubinAssociated;
	}

	/**
	 * @param mIsPartnerRakubinGrouped the mIsPartnerRakubinGrouped to set
	 */
	public void setmIsPartnerRakubinGrouped(boolean mIsPartnerRakubinGrouped) {
		this.partnerRakubinGrouped = mIsPartnerRakubinGrouped;
	}

	/**
	 * @param mIsPartnerActive the mIsPartnerActive to set
	 */
	public void setmIsPartnerActive(boolean mIsPartnerActive) {
		this.partnerActive = mIsPartnerActive;
	}
}
