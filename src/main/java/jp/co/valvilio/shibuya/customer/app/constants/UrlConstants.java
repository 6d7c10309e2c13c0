package jp.co.valvilio.shibuya.customer.app.constants;

/**
 * Every URL is the current base URL plus a path. The base URL is read on each call, so a
 * setBaseUrl change applies to the next URL built.
 */
public class UrlConstants extends Constants {

    /**
     * To get products
     *
     * @return
     */
    public static String getUrlProduct() {

        return getBaseUrl() + "products";
    }

    /**
     * To get categories
     *
     * @return
     */
    public static String getUrlCategories() {
        return getBaseUrl() + "CategoryWithServiceStatus";
    }

    /**
     * To get news or campaigns
     *
     * @return
     */
    public static String getUrlNewsCampaigns() {

        return getBaseUrl() + "news";
    }

    /**
     * To get news or campaigns details
     *
     * @return
     */
    public static String getUrlNewsCampaignDetails() {

        return getBaseUrl() + "newsitems";
    }

    /**
     * To get categories with service status
     *
     * @return
     */
    public static String getUrlCategoryWithServiceStatus() {
        return getBaseUrl() + "CategoryWithServiceStatus";
    }

    /**
     * To fetch products with product id
     *
     * @return
     */
    public static String getUrlProductDetail() {
        return getBaseUrl() + "products";
    }

    /**
     * Get product list by category
     *
     * @return
     */
    public static String getUrlProductByCategory() {
        // Ends with "categoryId=", so callers must append the category ID directly.
        return getBaseUrl() + "Products?categoryId=";

    }

    /**
     * Favorite Product
     *
     * @return
     */
    public static String getUrlFavoriteProduct() {
        return getBaseUrl() + "FavouriteProducts";
    }

    /*
     * Returns urls for previously saved location
     *
     */
    public static String getUrlCustomerAddresses() {
        return getBaseUrl() + "customeraddresses/";
    }

    /**
     * Convert Geo to address
     *
     * @return
     */
    public static String getUrlGeoToAddress() {
        return getBaseUrl() + "GeoPosition";
    }

    /*
     * Returns urls of order details
     *
     */
    public static String getUrlOrderDetails() {
        return getBaseUrl() + "Orders";
    }

    /**
     * GET ShibuyaVan location service
     *
     * @return
     */
    public static String getVanLocationsUrl() {
        return getBaseUrl() + "vans";
    }

    /**
     * get delivery options
     *
     * @return
     */
    public static String getUrlDeliveryOptions() {
        return getBaseUrl() + "DeliveryOptions";
    }

    /**
     * Send cart items
     *
     * @return
     */
    public static String getUrlSendCart() {
        return getBaseUrl() + "carts";
    }

    /**
     * Get Multiple Products
     * *
     */
    public static String getUrlMultipleProduct() {
        return getBaseUrl() + "products";
    }


    /**
     * To get ServiceStatus
     *
     * @return
     */
    public static String getUrlServiceStatus() {
        return getBaseUrl() + "Service";
    }

    /**
     * Get ETA buffers
     */
    public static String getUrlEtaBuffers() {
        return getBaseUrl() + "EtaBuffers";
    }

    /**
     * Get best ETA
     *
     * @return
     */
    public static String getUrlBestEta() {
        return getBaseUrl() + "Eta";
    }

    /*
     * GET urls specific for current Address to Geo position
     *
     */
    public static String getUrlAddressToGeo() {
        return getBaseUrl() + "GeoPosition";
    }

    /**
     * Get Shibuya Map Json URL
     *
     * @return
     */
    public static String getUrlShibuyaMap() {
        return getShibuyaMapJson();
    }

    /**
     * Get Products by Brands
     *
     * @return
     */
    public static String getUrlProductByBrand() {
        // Appends category ID 1 and the brand filter to the category URL. For example, base +
        // "Products?categoryId=1&filter=brand".
        return getUrlProductByCategory() + "1&filter=brand";
    }


    //WareHouse Detail
    public static String getWareHouseDetail() {
        return getBaseUrl() + "warehouses";
    }

    public static String getOperationHours() {
        return getBaseUrl() + "OperationHours";
    }


    ////previously Purchased items by user
    public static String getPreviouslyPurchasedProducts() {
        return getBaseUrl() + "recentlypurchaseditems";
    }

    //product search
    public static String getUrlProductSearch() {
        return getBaseUrl() + "search";
    }

    //merchants list
    public static String getUrlMerchants() {
        // The trailing slash lets callers append an ID as a path segment.
        return getBaseUrl() + "partners/";
    }

    //Delivery Zipccode service call
    public static String getDeliveryZipcode() {
        // The caller appends the zip code value.
        return getBaseUrl() + "GeoPosition?zipcode=";
    }

    //Merchant SubCategory
    public static String getUrlMerchantsCategory() {
        return getBaseUrl() + "partnersubcategory/";
    }

    //Merchant Category
    public static String getPartnerCategoryUrl() {
        return getBaseUrl() + "partnercategory/";
    }

    //Out of delivery area
    public static String getUrlOutOfAreaDelivery() {
        // Already carries a query string, so further parameters must start with '&'.
        return getBaseUrl() + "customeraddresses?isCustomerOutOfDelivery=true";
    }
}
