/*
 * Holds one mall's configuration as Gson fills it from JSON using the @SerializedName keys, and
 * carries it between Android components as a Parcelable. writeToParcel packs the fields into one
 * Bundle under the same JSON key strings, and the Parcel constructor reads them back by key, so
 * the two lists need matching keys but not matching order. Plain strings go in as strings, nested
 * models such as GMMallDomain and GMMallCustomProp as Parcelables, the string maps as Serializable
 * values and the cross promotions as a Parcelable list. equals compares the Gson JSON of both
 * objects, so equality follows serialized content rather than identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class GMMallConfig implements Parcelable {
    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("languageCode")
    private String languageCode;

    @SerializedName("marketplaceName")
    private String marketplaceName;

    @SerializedName("currency")
    private GMCurrency currency;

    @SerializedName("timeZone")
    private GMTimeZone timeZone;

    @SerializedName("point")
    private GMPoint point;

    @SerializedName("mall")
    private GMMallDomain mall;

    @SerializedName("order")
    private GMOrderLimit order;

    @SerializedName("availableLanguage")
    private GMAvailableLanguage availableLanguage;

    @SerializedName("nameFormat")
    private String nameFormat;

    @SerializedName("addressFormat")
    private String addressFormat;

    @SerializedName("telephoneFormat")
    private String telephoneFormat;

    @SerializedName("dateFormat")
    private String dateFormat;

    @SerializedName("priceFormat")
    private String priceFormat;

    @SerializedName("superPointFormat")
    private String superPointFormat;

    @SerializedName("newMemberUrl")
    private String newMemberUrl;

    @SerializedName("forgotPasswordUrl")
    private String forgotPasswordUrl;

    /**
     * The field name is plural, but the JSON and Bundle key is the singular
     * "termsAndConditionsLabel". Both the constructor and writeToParcel must keep using that key,
     * or the map is lost in a parcel round trip.
     */
    @SerializedName("termsAndConditionsLabel")
    private Map<String, String> termsAndConditionsLabels;

    @SerializedName("cartUrl")
    private String cartUrl;

    @SerializedName("myOrderUrl")
    private String myOrderUrl;

    @SerializedName("productPageUrl")
    private String productPageUrl;

    @SerializedName("shopInfoPageUrl")
    private String shopInfoPageUrl;

    @SerializedName("loginCreateGlobalProfileUrl") /* Mapping of loginCreateGlobalProfileUrl */
    private String loginUrl;

    private Map<String, String> taxInfo;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("bannersUrl")
    private String bannersUrl;

    @SerializedName("stateCodes")
    private Map<String, String> stateCodes;

    @SerializedName("creditCardPaymentMethodId")
    private String creditCardPaymentMethodId;

    @SerializedName("trackingRsidDev")
    private String trackingRsidDev;

    @SerializedName("trackingRsidProd")
    private String trackingRsidProd;

    /**
     * The JSON and Bundle key is "customProperties", not the field name.
     */
    @SerializedName("customProperties")
    private GMMallCustomProp customProp;

    @SerializedName("homeScreenUrl")
    private String homeScreenUrl;

    /**
     * This is declared as ArrayList rather than List because Bundle.putParcelableArrayList and
     * getParcelableArrayList take and return ArrayList.
     */
    @SerializedName("crossPromotions")
    private ArrayList<GMMallCrossPromotion> crossPromotions;

    @SerializedName("decimalSeparator")
    private String decimalSeparator;

    @SerializedName("groupingSeparator")
    private String groupingSeparator;

    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;

    @SerializedName("keywordUrl")
    private String keywordUrl;

    @SerializedName("shoppingGuideUrl")
    private String shoppingGuideUrl;

    @SerializedName("myPointsTransaction")
    private String myPointsTransaction;

    /**
     * The JSON and Bundle key is the plural "myMessagesUrl", while the field and its accessors use
     * the singular.
     */
    @SerializedName("myMessagesUrl")
    private String myMessageUrl;

    @SerializedName("myAccountUrl")
    private String myAccountUrl;

    @SerializedName("myContactUrl")
    private String myContactUrl;

    @SerializedName("myCreditCardUrl")
    private String myCreditCardUrl;

    @SerializedName("myPasswordUrl")
    private String myPasswordUrl;

    /**
     * This and the two fields below are stored as the raw JSON strings. Nothing in this class
     * parses them, so code that turns them into numbers must handle null and non-numeric text
     * itself.
     */
    @SerializedName("filterPriceIncrement")
    private String filterPriceIncrement;

    @SerializedName("filterPriceMin")
    private String filterPriceMin;

    @SerializedName("filterPriceMax")
    private String filterPriceMax;

    @SerializedName("registrationGreetingLabel")
    private Map<String, String> registrationGreetingLabel;

    @SerializedName("registrationCompletionMessage")
    private Map<String, String> registrationCompletionMessage;

    @SerializedName("restrictions")
    private GMRestriction restrictions;

    @SerializedName("activeHomeScreen")
    private String activeHomeScreen;

    @SerializedName("mobileHomeScreenUrl")
    private String mobileHomeScreenUrl;

    /**
     * Gson can create the object through this constructor and then set fields by reflection. A
     * config built here and never filled has null object fields, so getMallId would throw until
     * countryCode is set.
     */
    public GMMallConfig() {

    }

    /**
     * Rebuilds a config from a parcel written by writeToParcel. It reads one Bundle and looks each
     * field up by key, so a key missing from the Bundle leaves that field null.
     */
    public GMMallConfig(Parcel in){
        // The class loader of this class is passed so the Bundle can instantiate the nested
        // Parcelable models, such as currency, mall and custom properties, when they are read
        // back.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        countryCode = bundle.getString("countryCode");
        languageCode = bundle.getString("languageCode");
        marketplaceName = bundle.getString("marketplaceName");
        // getParcelable returns null when the key is absent or when null was stored, so any nested
        // model can be null after unparcelling.
        currency = bundle.getParcelable("currency");
        timeZone = bundle.getParcelable("timeZone");
        point = bundle.getParcelable("point");
        mall = bundle.getParcelable("mall");
        order = bundle.getParcelable("order");
        availableLanguage = bundle.getParcelable("availableLanguage");
        nameFormat = bundle.getString("nameFormat");
        addressFormat = bundle.getString("addressFormat");
        telephoneFormat = bundle.getString("telephoneFormat");
        dateFormat = bundle.getString("dateFormat");
        priceFormat = bundle.getString("priceFormat");
        superPointFormat = bundle.getString("superPointFormat");
        newMemberUrl = bundle.getString("newMemberUrl");
        forgotPasswordUrl = bundle.getString("forgotPasswordUrl");
        // The maps were stored with putSerializable, so they come back typed as Serializable. The
        // unchecked cast confirms only that the object is a Map; the String key and value types
        // are not checked at this point.
        termsAndConditionsLabels = (Map<String, String>) bundle.getSerializable("termsAndConditionsLabel");
        cartUrl = bundle.getString("cartUrl");
        myOrderUrl = bundle.getString("myOrderUrl");
        productPageUrl = bundle.getString("productPageUrl");
        shopInfoPageUrl = bundle.getString("shopInfoPageUrl");
        // The value is read under the JSON key rather than the field name, matching the key used
        // in writeToParcel.
        loginUrl = bundle.getString("loginCreateGlobalProfileUrl");
        taxInfo = (Map<String, String>) bundle.getSerializable("taxInfo");
        logoUrl = bundle.getString("logoUrl");
        bannersUrl = bundle.getString("bannersUrl");
        stateCodes = (Map<String, String>) bundle.getSerializable("stateCodes");
        creditCardPaymentMethodId = bundle.getString("creditCardPaymentMethodId");
        trackingRsidDev = bundle.getString("trackingRsidDev");
        trackingRsidProd = bundle.getString("trackingRsidProd");
        customProp = bundle.getParcelable("customProperties");
        homeScreenUrl = bundle.getString("homeScreenUrl");
        // The list arrives as an ArrayList of GMMallCrossPromotion rebuilt through that class's
        // CREATOR, or as null if null was stored.
        crossPromotions = bundle.getParcelableArrayList("crossPromotions");
        decimalSeparator = bundle.getString("decimalSeparator");
        groupingSeparator = bundle.getString("groupingSeparator");
        privacyPolicyUrl = bundle.getString("privacyPolicyUrl");
        keywordUrl = bundle.getString("keywordUrl");
        shoppingGuideUrl = bundle.getString("shoppingGuideUrl");
        myPointsTransaction = bundle.getString("myPointsTransaction");
        myMessageUrl = bundle.getString("myMessagesUrl");
        myAccountUrl = bundle.getString("myAccountUrl");
        myContactUrl = bundle.getString("myContactUrl");
        myCreditCardUrl = bundle.getString("myCreditCardUrl");
        myPasswordUrl = bundle.getString("myPasswordUrl");
        filterPriceIncrement = bundle.getString("filterPriceIncrement");
        filterPriceMin = bundle.getString("filterPriceMin");
        filterPriceMax = bundle.getString("filterPriceMax");
        registrationGreetingLabel = (Map<String, String>) bundle.getSerializable("registrationGreetingLabel");
        registrationCompletionMessage = (Map<String, String>) bundle.getSerializable("registrationCompletionMessage");
        restrictions = bundle.getParcelable("restrictions");
        activeHomeScreen = bundle.getString("activeHomeScreen");
        mobileHomeScreenUrl = bundle.getString("mobileHomeScreenUrl");
    }

    /**
     * Derives the id by lowercasing the country code in the default locale; for example, "JP"
     * gives "jp". A null countryCode, as on a freshly constructed object, makes this throw
     * NullPointerException.
     */
    public String getMallId() {
        return countryCode.toLowerCase();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMarketplaceName() {
        return marketplaceName;
    }

    public void setMarketplaceName(String marketplaceName) {
        this.marketplaceName = marketplaceName;
    }

    public GMCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(GMCurrency currency) {
        this.currency = currency;
    }

    public GMTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(GMTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public GMPoint getPoint() {
        return point;
    }

    public void setPoint(GMPoint point) {
        this.point = point;
    }

    public GMMallDomain getMall() {
        return mall;
    }

    public void setMall(GMMallDomain mall) {
        this.mall = mall;
    }

    /**
     * The field and JSON key are "order", but the accessors expose the value under the name order
     * limit.
     */
    public GMOrderLimit getOrderLimit() {
        return order;
    }

    public void setOrderLimit(GMOrderLimit order) {
        this.order = order;
    }

    public GMAvailableLanguage getAvailableLanaguge() {
        return availableLanguage;
    }

    public void setAvailableLanaguge(GMAvailableLanguage availableLanguage) {
        this.availableLanguage = availableLanguage;
    }

    public String getNameFormat() {
        return nameFormat;
    }

    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    public String getAddressFormat() {
        return addressFormat;
    }

    public void setAddressFormat(String addressFormat) {
        this.addressFormat = addressFormat;
    }

    public String getTelephoneFormat() {
        return telephoneFormat;
    }

    public void setTelephoneFormat(String telephoneFormat) {
        this.telephoneFormat = telephoneFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public String getSuperPointFormat() {
        return superPointFormat;
    }

    public void setSuperPointFormat(String superPointFormat) {
        this.superPointFormat = superPointFormat;
    }

    public String getNewMemberUrl() {
        return newMemberUrl;
    }

    public void setNewMemberUrl(String newMemberUrl) {
        this.newMemberUrl = newMemberUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    /**
     * Returns the stored map itself, so changes made by the caller change this config and its
     * equals result.
     */
    public Map<String, String> getTermsAndConditionsLabels() {
        return termsAndConditionsLabels;
    }

    public void setTermsAndConditionsLabels(Map<String, String> termsAndConditionsLabels) {
        this.termsAndConditionsLabels = termsAndConditionsLabels;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }

    public String getMyOrderUrl() {
        return myOrderUrl;
    }

    public void setMyOrderUrl(String myOrderUrl) {
        this.myOrderUrl = myOrderUrl;
    }

    public String getProductPageUrl() {
        return productPageUrl;
    }

    public void setProductPageUrl(String productPageUrl) {
        this.productPageUrl = productPageUrl;
    }

    public String getShopInfoPageUrl() {
        return shopInfoPageUrl;
    }

    public void setShopInfoPageUrl(String shopInfoPageUrl) {
        this.shopInfoPageUrl = shopInfoPageUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public Map<String, String> getTaxInfo() {
        return taxInfo;
    }

    public void setTaxInfo(Map<String, String> taxInfo) {
        this.taxInfo = taxInfo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBannersUrl() {
        return bannersUrl;
    }

    public void setBannersUrl(String bannersUrl) {
        this.bannersUrl = bannersUrl;
    }

    public Map<String, String> getStateCodes() {
        return stateCodes;
    }

    public void setStateCodes(Map<String, String> stateCodes) {
        this.stateCodes = stateCodes;
    }

    public String getCreditCardPaymentMethodId() {
        return creditCardPaymentMethodId;
    }

    public void setCreditCardPaymentMethodId(String creditCardPaymentMethodId) {
        this.creditCardPaymentMethodId = creditCardPaymentMethodId;
    }

    public String getKeywordUrl() {
        return keywordUrl;
    }

    public void setKeywordUrl(String keywordUrl) {
        this.keywordUrl = keywordUrl;
    }

    public String getShoppingGuideUrl() {
        return shoppingGuideUrl;
    }

    public void setShoppingGuideUrl(String shoppingGuideUrl) {
        this.shoppingGuideUrl = shoppingGuideUrl;
    }

    public String getMyPointsTransaction() {
        return myPointsTransaction;
    }

    public void setMyPointsTransaction(String myPointsTransaction) {
        this.myPointsTransaction = myPointsTransaction;
    }

    public String getMyAccountUrl() {
        return myAccountUrl;
    }

    public void setMyAccountUrl(String myAccountUrl) {
        this.myAccountUrl = myAccountUrl;
    }

    public String getMyMessageUrl() {
        return myMessageUrl;
    }

    public void setMyMessageUrl(String myMessageUrl) {
        this.myMessageUrl = myMessageUrl;
    }

    public String getMyContactUrl() {
        return myContactUrl;
    }

    public void setMyContactUrl(String myContactUrl) {
        this.myContactUrl = myContactUrl;
    }

    public String getMyCreditCardUrl() {
        return myCreditCardUrl;
    }

    public void setMyCreditCardUrl(String myCreditCardUrl) {
        this.myCreditCardUrl = myCreditCardUrl;
    }

    public String getMyPasswordUrl() {
        return myPasswordUrl;
    }

    public void setMyPasswordUrl(String myPasswordUrl) {
        this.myPasswordUrl = myPasswordUrl;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this config directly.
     */
    public ArrayList<GMMallCrossPromotion> getCrossPromotions() {
        return crossPromotions;
    }

    public void setCrossPromotions(ArrayList<GMMallCrossPromotion> crossPromotions) {
        this.crossPromotions = crossPromotions;
    }

    public String getTrackingRsidDev() {
        return trackingRsidDev;
    }

    public String getTrackingRsidProd() {
        return trackingRsidProd;
    }

    public void setTrackingRsidDev(String trackingRsidDev) {
        this.trackingRsidDev = trackingRsidDev;
    }

    public void setTrackingRsidProd(String trackingRsidProd) {
        this.trackingRsidProd = trackingRsidProd;
    }

    public GMMallCustomProp getCustomProp() {
        return customProp;
    }

    public void setCustomProp(GMMallCustomProp customProp) {
        this.customProp = customProp;
    }

    public String getHomeScreenUrl() {
        return homeScreenUrl;
    }

    public void setHomeScreenUrl(String homeScreenUrl) {
        this.homeScreenUrl = homeScreenUrl;
    }

    public String getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupingSeparator() {
        return this.groupingSeparator;
    }

    public void setGroupingSeparator(String groupingSeparator) {
        this.groupingSeparator = groupingSeparator;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getFilterPriceIncrement() {
        return filterPriceIncrement;
    }

    public void setFilterPriceIncrement(String filterPriceIncrement) {
        this.filterPriceIncrement = filterPriceIncrement;
    }

    public String getFilterPriceMin() {
        return filterPriceMin;
    }

    public void setFilterPriceMin(String filterPriceMin) {
        this.filterPriceMin = filterPriceMin;
    }

    public String getFilterPriceMax() {
        return filterPriceMax;
    }

    public void setFilterPriceMax(String filterPriceMax) {
        this.filterPriceMax = filterPriceMax;
    }

    public GMRestriction getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(GMRestriction restrictions) {
        this.restrictions = restrictions;
    }

    public String getActiveHomeScreen() {
        return activeHomeScreen;
    }

    public void setActiveHomeScreen(String activeHomeScreen) {
        this.activeHomeScreen = activeHomeScreen;
    }

    public String getMobileHomeScreenUrl() {
        return mobileHomeScreenUrl;
    }

    public void setMobileHomeScreenUrl(String mobileHomeScreenUrl) {
        this.mobileHomeScreenUrl = mobileHomeScreenUrl;
    }

    /**
     * Writes a single Bundle rather than individual parcel fields. The matching constructor then
     * reads by key, so entries can be added or reordered as long as both sides use the same key
     * string. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("countryCode", countryCode);
        bundle.putString("languageCode", languageCode);
        bundle.putString("marketplaceName", marketplaceName);
        // putParcelable accepts null, so an unset nested model is written as null and read back as
        // null.
        bundle.putParcelable("currency", currency);
        bundle.putParcelable("timeZone", timeZone);
        bundle.putParcelable("point", point);
        bundle.putParcelable("mall", mall);
        bundle.putParcelable("order", order);
        bundle.putParcelable("availableLanguage", availableLanguage);
        bundle.putString("nameFormat", nameFormat);
        bundle.putString("addressFormat", addressFormat);
        bundle.putString("telephoneFormat", telephoneFormat);
        bundle.putString("dateFormat", dateFormat);
        bundle.putString("priceFormat", priceFormat);
        bundle.putString("superPointFormat", superPointFormat);
        bundle.putString("newMemberUrl", newMemberUrl);
        bundle.putString("forgotPasswordUrl", forgotPasswordUrl);
        // The cast to Serializable is checked at run time. A map implementation that is not
        // Serializable makes it throw ClassCastException, while a null map passes through.
        bundle.putSerializable("termsAndConditionsLabel", (Serializable) termsAndConditionsLabels);
        bundle.putString("cartUrl", cartUrl);
        bundle.putString("myOrderUrl", myOrderUrl);
        bundle.putString("productPageUrl", productPageUrl);
        bundle.putString("shopInfoPageUrl", shopInfoPageUrl);
        bundle.putString("loginCreateGlobalProfileUrl", loginUrl);
        bundle.putSerializable("taxInfo", (Serializable) taxInfo);
        bundle.putString("logoUrl", logoUrl);
        bundle.putString("bannersUrl", bannersUrl);
        bundle.putSerializable("stateCodes", (Serializable) stateCodes);
        bundle.putString("creditCardPaymentMethodId", creditCardPaymentMethodId);
        bundle.putString("trackingRsidDev", trackingRsidDev);
        bundle.putString("trackingRsidProd", trackingRsidProd);
        bundle.putParcelable("customProperties", customProp);
        bundle.putString("homeScreenUrl", homeScreenUrl);
        bundle.putString("decimalSeparator", decimalSeparator);
        bundle.putString("groupingSeparator", groupingSeparator);
        bundle.putString("privacyPolicyUrl", privacyPolicyUrl);
        bundle.putString("keywordUrl", keywordUrl);
        bundle.putString("shoppingGuideUrl", shoppingGuideUrl);
        bundle.putString("myPointsTransaction", myPointsTransaction);
        bundle.putString("myMessagesUrl", myMessageUrl);
        bundle.putString("myAccountUrl", myAccountUrl);
        bundle.putString("myContactUrl", myContactUrl);
        bundle.putString("activeHomeScreen", activeHomeScreen);
        bundle.putString("mobileHomeScreenUrl", mobileHomeScreenUrl);
        // These puts come in a different order from the reads in the constructor; for example,
        // activeHomeScreen is written before myCreditCardUrl. This is harmless because Bundle
        // lookups go by key.
        bundle.putString("myCreditCardUrl", myCreditCardUrl);
        bundle.putString("myPasswordUrl", myPasswordUrl);
        bundle.putString("filterPriceIncrement", filterPriceIncrement);
        bundle.putString("filterPriceMin", filterPriceMin);
        bundle.putString("filterPriceMax", filterPriceMax);
        // Each element is flattened through GMMallCrossPromotion.writeToParcel when the Bundle
        // itself is written into the parcel.
        bundle.putParcelableArrayList("crossPromotions", crossPromotions);
        bundle.putSerializable("registrationGreetingLabel", (Serializable) registrationGreetingLabel);
        bundle.putSerializable("registrationCompletionMessage", (Serializable) registrationCompletionMessage);
        bundle.putParcelable("restrictions", restrictions);

        // The whole Bundle is written as one value, so the reading side must read exactly one
        // Bundle back, which the Parcel constructor does.
        parcel.writeBundle(bundle);
    }

    /**
     * Android's parceling finds this field by the name CREATOR to rebuild instances, so it must
     * stay public, static and final under that name.
     */
    public static final Parcelable.Creator<GMMallConfig> CREATOR  = new Parcelable.Creator<GMMallConfig>() {
        @Override
        public GMMallConfig createFromParcel(Parcel in) {
            return new GMMallConfig(in);
        }

        @Override
        public GMMallConfig[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new GMMallConfig[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes both objects with Gson and compares the JSON text, so nested models, maps and
     * lists are compared by content. Null fields are left out of Gson's output by default. Maps
     * are equal only if their entries serialize in the same iteration order; for example, two
     * insertion-ordered maps holding the same two entries added in opposite order give different
     * text and false.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument returns false before any serialization work.
        if (o == null)
            return false;
        // The same reference returns true without building any JSON.
        if (o == this)
            return true;

        if (!(o instanceof GMMallConfig))
            return false;

        GMMallConfig obj = (GMMallConfig) o;

        // A new Gson instance is created on each call, and both object trees are fully serialized,
        // so each comparison costs time in proportion to the whole configuration.
        Gson gson = new Gson();
        String thisJson = gson.toJson(this).toString();
        String otherJson = gson.toJson(obj, GMMallConfig.class).toString();

        // This is true only when both strings match character for character. Field order in the
        // output follows the declared fields of the serialized class, so it lines up on both
        // sides.
        return  (thisJson.equals(otherJson));
    }
}
