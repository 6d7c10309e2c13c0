/*
 * Holds one shared merchants state for the whole process and acts as the Volley listener for every
 * merchants-related request, so the same object is passed as both success and error callback.
 * Callers register themselves in listener or merchantsListener before sending, and onResponse then
 * tells replies apart by runtime class. Static helpers keep the cart in step with product replies
 * and keep one grouped-delivery partner in preferences as JSON: storePartner writes it and
 * loadRakubinPartner reads it back. Because the listener fields are overwritten, only the most
 * recent requester in each role receives replies.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.merchants;

import android.content.Context;
import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressToGeoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.BestETAResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GeoToAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetAddressResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetCustomerAddressesResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.OperationHourResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.PartnerCategory;
import jp.co.valvilio.shibuya.customer.app.api.response.ShibuyaMapJsonResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressItem;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * Process-wide state of the merchants screens (the merchant list and the selected merchant,
 * category and address) and the listener of their requests. Each reply goes by its type to
 * {@link #merchantsListener} (merchant list and merchant detail, asked by the list) or to
 * {@link #listener} (everything else, asked by the screen).
 */
public class MerchantsController implements Response.Listener, Response.ErrorListener {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final MerchantsController instance = new MerchantsController();

    /**
     * The screen that asked for addresses, orders, products, ETA, banners and the map settings.
     */
    public IMerchantsListener listener;

    /**
     * The merchant list that asked for merchants or one merchant.
     */
    public IMerchantsListener merchantsListener;

    /**
     * Category id of the last merchant list request.
     */
    public int requestedCategoryId;

    /**
     * Zip code of the pending address-to-geo lookup, handed to onAddressToGeo with its reply.
     */
    public String zipCode;

    /**
     * May be a placeholder holding only an id, when setSelectedMerchant was given an id missing
     * from merchantList.
     */
    public MerchantResponse selectedMerchant;
    public PartnerCategory selectedCategory;
    /**
     * Replaced wholesale, not merged, by each MerchantResponse[] reply.
     */
    public List<MerchantResponse> merchantList = new ArrayList<>();
    /**
     * -1 means no selection, or a selected merchant that was not found in merchantList.
     */
    public int selectedPosition = -1;

    /**
     * The address the merchants screens show; it is set and read only through its accessors.
     */
    private AddressItem displayingAddressItem;

    private MerchantsController() {
    }

    public static MerchantsController getInstance() {
        return instance;
    }

    /**
     * @param caller unused; callers pass what they have at hand.
     * @return the stored partner that delivers the grouped products; until one is stored (see
     * savePartner), a partner with no data and id 0, which is no partner's id.
     */
    public static MerchantResponse loadRakubinPartner(Object caller) {
        String json = PreferenceUtils.getRakubinPartnerJson(App.getInstance());
        if (json == null || json.isEmpty()) {
            return new MerchantResponse();
        }
        try {
            // Stored text that is not valid JSON makes this return null, so callers must handle
            // null as well as the empty partner.
            return new Gson().fromJson(json, MerchantResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Brings the cart up to date with the products' current data, and stores the partner of a
     * grouped, associated product as the partner loadRakubinPartner returns.
     */
    public static void saveProducts(GetMultipleProductResponse[] products) {
        // A null array stores nothing and leaves the stored partner as it was.
        if (products == null) {
            return;
        }
        for (GetMultipleProductResponse product : products) {
            DataBaseQuery.syncProductFromResponse(product, true, true);
            // Each matching product overwrites the stored partner. When the array holds grouped
            // products of two partners, the later one in the array is the one kept.
            if (product.isPartnerRakubinAssociated && product.isProductRakubinGrouped) {
                storePartner(product.getmPartnerId(), product.getmPartnerName(), product.getmPartnerLogo(),
                        product.getmPartnerCutOff(), product.getmPartnerStartTime(), product.getmPartnerEndTime(),
                        product.isPartnerActive);
            }
        }
    }

    /**
     * Stores the partner of a grouped, associated product as it goes into the cart
     * (DataBaseQuery.saveProduct), so that the cart knows that partner from the first add on.
     */
    public static void savePartner(ProductInfo product) {
        if (product.partnerRakubinAssociated && product.partnerRakubinGrouped) {
            storePartner(product.getmPartnerId(), product.getmPartnerName(), product.getmPartnerLogo(),
                    product.getmPartnerCutOff(), product.getmPartnerStartTime(), product.getmPartnerEndTime(),
                    product.partnerActive);
        }
    }

    private static void storePartner(int id, String name, String logo, int cutOff, String startTime,
                                     String endTime, boolean active) {
        try {
            // loadRakubinPartner reads these keys back through Gson, so they must match the names
            // MerchantResponse maps. org.json drops a key whose value is null, which leaves that
            // field unset on load.
            JSONObject partner = new JSONObject();
            partner.put("Id", id);
            partner.put("Name", name);
            partner.put("Logo", logo);
            partner.put("CutOff", cutOff);
            partner.put("StartTime", startTime);
            partner.put("EndTime", endTime);
            partner.put("IsActive", active);
            // Replaces whatever partner was stored before. If building the object throws, this
            // line is skipped and the previous partner stays.
            PreferenceUtils.setRakubinPartnerJson(App.getInstance(), partner.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * @return the merchant of the list with this id, or null.
     */
    public MerchantResponse getMerchantById(int id) {
        // A null list, which the public field allows, returns null just as a missing id does.
        if (merchantList != null) {
            for (MerchantResponse merchant : merchantList) {
                // If the list holds duplicates, the first merchant with a matching id wins.
                if (merchant.getId() == id) {
                    return merchant;
                }
            }
        }
        return null;
    }

    /**
     * @return the id of the selected merchant, or -1 when none is selected.
     */
    public int getSelectedPartnetId() {
        return selectedMerchant == null ? -1 : selectedMerchant.getId();
    }

    /**
     * Selects the merchant with this id; a merchant that is not in the list is kept as an id only.
     */
    public void setSelectedMerchant(int id) {
        MerchantResponse merchant = getMerchantById(id);
        // An id missing from the list still becomes the selection as a bare object, so
        // getSelectedPartnetId keeps returning that id.
        if (merchant == null) {
            merchant = new MerchantResponse();
            merchant.setId(id);
        }
        selectedMerchant = merchant;
        // indexOf compares with equals. For merchants 3 and 7 in that order, selecting 7 sets
        // position 1; a list set to null gives -1.
        selectedPosition = merchantList == null ? -1 : merchantList.indexOf(merchant);
    }

    public List<MerchantResponse> getMerchantsList() {
        return merchantList;
    }

    /**
     * @return the number of products in the cart.
     */
    public int countCartProducts(Context context) {
        return DataBaseQuery.getProductCount();
    }

    /**
     * @return the ids of the products in the cart, comma separated.
     */
    public String getCartProductIds(Context context) {
        // Builds the ids in cart order without a trailing separator: products 12 and 5 give
        // "12,5", and an empty cart gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (ProductInfo product : DataBaseQuery.getAllProducts()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(product.getProductId());
        }
        return ids.toString();
    }

    public AddressItem getDisplayingAddressItem() {
        return displayingAddressItem;
    }

    public void setDisplayingAddressItem(AddressItem addressItem) {
        displayingAddressItem = addressItem;
    }

    /**
     * Asks for the ETA at the location, without a zip code; the merchants follow from the ETA
     * reply in the screen.
     */
    public void requestMerchants(IMerchantsListener requester, ArrayList<Request> requests,
                                 ShibuyaManager shibuyaManager, Location location) {
        // The requester replaces any earlier screen listener, so the ETA reply and its errors go
        // to it.
        listener = requester;
        // This object is both the success and the error listener. The flag passed is whether the
        // cart is empty, the zip code argument is null, and location must not be null.
        requests.add(shibuyaManager.getBestEta(this, this, location.getLatitude(), location.getLongitude(),
                DataBaseQuery.getProductCount() == 0, null));
    }

    @Override
    public void onResponse(Object response) {
        // Merchant replies are handled before the listener check, so the list is stored even when
        // neither listener is set.
        if (response instanceof MerchantResponse[]) {
            // Copying into an ArrayList gives a resizable list, whereas Arrays.asList alone is
            // fixed-size.
            merchantList = new ArrayList<>(Arrays.asList((MerchantResponse[]) response));
            if (merchantsListener != null) {
                merchantsListener.onMerchantsLoaded(merchantList);
            }
        } else if (response instanceof MerchantResponse) {
            if (merchantsListener != null) {
                merchantsListener.onMerchant((MerchantResponse) response);
            }
        } else if (listener == null) {
            return;
        } else if (response instanceof GetAddressResponse) {
            listener.onAddressFetched();
        } else if (response instanceof GetAddressInfoResponse) {
            listener.onAddressInfo((GetAddressInfoResponse) response);
        } else if (response instanceof AddressToGeoResponse) {
            listener.onAddressToGeo((AddressToGeoResponse) response, zipCode);
        } else if (response instanceof GeoToAddressResponse) {
            listener.onGeoToAddress((GeoToAddressResponse) response);
        } else if (response instanceof GetMultipleProductResponse[]) {
            listener.onMultipleProducts((GetMultipleProductResponse[]) response);
        } else if (response instanceof GetCustomerAddressesResponse[]) {
            listener.onCustomerAddresses((GetCustomerAddressesResponse[]) response);
        } else if (response instanceof BestETAResponse) {
            listener.onBestEta((BestETAResponse) response);
        } else if (response instanceof GetOrderDetailsResponse[]) {
            listener.onOrderDetails((GetOrderDetailsResponse[]) response);
        } else if (response instanceof NoticeCampaignResponse[]) {
            listener.onNoticeCampaigns((NoticeCampaignResponse[]) response);
        } else if (response instanceof OperationHourResponse) {
            listener.onOperationHours((OperationHourResponse) response);
        } else if (response instanceof ShibuyaMapJsonResponse) {
            listener.onMapJson((ShibuyaMapJsonResponse) response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are not told apart by request. While a screen listener is set it receives
        // merchant-list errors too, and the merchants listener hears of an error only when no
        // screen listener exists.
        if (listener != null) {
            listener.onError(error);
        } else if (merchantsListener != null) {
            merchantsListener.onError(error);
        }
    }
}
