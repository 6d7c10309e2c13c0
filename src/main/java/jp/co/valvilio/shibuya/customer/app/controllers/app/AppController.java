/*
 * Starts app screens from Android intents and clears the app's saved state. isAppDeepLink checks
 * whether an incoming intent's URI contains the app's delivery host. handleDeepLink asks
 * DeepLinkUtils to map that URI to a screen, reads any ids the screen needs from the URI, and
 * starts the matching activity with extras. resetState clears shared data held in the
 * MerchantsController and AddressController singletons.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.deeplink.DeepLinkUtils;
import jp.co.valvilio.shibuya.customer.app.controllers.deeplink.DeepLinkingController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchActivity;
import jp.co.valvilio.shibuya.customer.app.ui.terms.TermsAndConditionsActivity;

/**
 * Eager singleton: the single instance is built when the class loads, and the private constructor
 * stops any other instance from being made.
 */
public class AppController {

    /**
     * Set through setIsAppLaunch and put back to false by resetState.
     */
    private boolean isAppLaunch = false;
    private static AppController appController = new AppController();

    private AppController(){

    }

    public static AppController getInstance(){
        return appController;
    }

    /**
     * The context must be an Activity, because it is cast to one so it can be finished after the
     * new activity starts.
     */
    public static void openMerchantsScreen(Context context){
        Intent intentHome = new Intent(context, MerchantsActivity.class);
        // NEW_TASK together with CLEAR_TASK makes MerchantsActivity the only activity in a fresh
        // task, so Back does not return to earlier screens.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intentHome);
        ((Activity)context).finish();
    }

    public void setIsAppLaunch(boolean value) {
        isAppLaunch = value;
    }

    public static boolean isAppDeepLink(Intent data) {
        boolean isDeepLink = false;
        if (data != null && data.getData() != null) {
            String uriText = data.getData().toString();
            if (uriText.contains("delivery.shop.example")) {
                isDeepLink = true;
            }
        }
        return isDeepLink;
    }

    /**
     * The intent must not be null and must carry a data URI, since data.getData() is called with
     * no null check. A screen value that no case handles starts nothing.
     */
    public static void handleDeepLink(Context context, Intent data) {
        DeepLinkingController deepLinkingController = new DeepLinkingController();
        // Each activity below is started from this same context, read back through the controller.
        deepLinkingController.context = context;
        Uri deepLink = data.getData();
        DeepLinkUtils.DeepLinkScreen deepLinkScreen = DeepLinkUtils.resolveScreen(deepLink);
        switch (deepLinkScreen) {
            case eHOME:
            case eBASE:
                deepLinkingController.openMerchantsScreen();
                break;
            case eSHOPLIST:
                deepLinkingController.openMerchantsScreen();
                break;
            case ePRODUCTS: {
                String shopId = DeepLinkUtils.getShopId(deepLink);
                String genreId = DeepLinkUtils.getGenreId(deepLink);
                Intent intent = new Intent(deepLinkingController.context, ProductActivity.class);
                // genreId has to be a decimal integer. Otherwise Integer.parseInt throws
                // NumberFormatException and no activity is started.
                intent.putExtra("category", Integer.parseInt(genreId));
                intent.putExtra("category_name", "");
                // Position -1 and an empty category name are sent because the deep link carries
                // only the ids, not a selected list entry.
                intent.putExtra("category_position", -1);
                intent.putExtra("isFromDeepLinking", true);
                intent.putExtra("partnerId", shopId);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eCATEGORY: {
                // The value from DeepLinkUtils.getShopId is sent as the Id extra for
                // CategoryActivity.
                String categoryId = DeepLinkUtils.getShopId(deepLink);
                Intent intent = new Intent(deepLinkingController.context, CategoryActivity.class);
                intent.putExtra("isFromDeepLinking", true);
                intent.putExtra("Id", categoryId);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case ePRODUCT_DETAIL: {
                // getSecondSegmentIfPresent is used here, while the notice detail case uses
                // getSecondSegment.
                String productKey = DeepLinkUtils.getSecondSegmentIfPresent(deepLink);
                Intent intent = new Intent(deepLinkingController.context, ProductDetailActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                intent.putExtra("product_key", productKey);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eCART: {
                Intent intent = new Intent(deepLinkingController.context, AddToCartActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eORDERS_LIST: {
                Intent intent = new Intent(deepLinkingController.context, MyOrdersActivity.class);
                intent.putExtra("isFromDeepLinking", true);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                // setFlags replaces any flags already set. With CLEAR_TOP, if MyOrdersActivity is
                // already in the task, the activities above it are finished instead of another
                // copy being stacked on top. The order detail case below does the same.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eNOTICE: {
                Intent intent = new Intent(deepLinkingController.context, NoticeCampaignActivity.class);
                intent.putExtra("CAMPAIGN_OR_NOTICE", "notice");
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eNOTICE_DETAIL: {
                String noticeCampaignId = DeepLinkUtils.getSecondSegment(deepLink);
                Intent intent = new Intent(deepLinkingController.context, NoticeCampaignDetailActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                intent.putExtra("notice_campaign_id", noticeCampaignId);
                intent.putExtra("notice_or_campaign", "notice");
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eSEARCH: {
                Intent intent = new Intent(deepLinkingController.context, ProductSearchActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eSEARCH_WITH_KEYWORD: {
                String keyword = DeepLinkUtils.getQueryKeyword(deepLink);
                Intent intent = new Intent(deepLinkingController.context, ProductSearchActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                intent.putExtra("search_keyword", keyword);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eORDER_DETAIL: {
                Intent intent = new Intent(deepLinkingController.context, MyOrdersActivity.class);
                intent.putExtra("isFromDeepLinking", true);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            case eENQUIRY: {
                Intent intent = new Intent(deepLinkingController.context, ReportFeedbackActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }

            case eTERMS: {
                Intent intent = new Intent(deepLinkingController.context, TermsAndConditionsActivity.class);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", true);
                deepLinkingController.context.startActivity(intent);
                break;
            }

            case eZIPCODE_ADDRESS:
            case eREGISTERED_ADDRESS:
            // The three address links all open MerchantsActivity. They differ from every other
            // case by sending IS_NAVIGATE_TO_MERCHANTS_SCREEN as false, because the merchants
            // screen itself is the destination.
            case ePREVIOUS_ADDRESS: {
                Intent intent = new Intent(deepLinkingController.context, MerchantsActivity.class);
                intent.putExtra("isFromDeepLinking", true);
                intent.putExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                deepLinkingController.context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the selection and list state held in the merchant and address singletons. Later code
     * that reads those controllers then starts from empty values.
     */
    public final void resetState() {
        isAppLaunch = false;
        MerchantsController merchantsController = MerchantsController.getInstance();
        merchantsController.selectedMerchant = null;
        merchantsController.selectedCategory = null;
        if (merchantsController.merchantList != null) {
            // merchantList is emptied but the object stays in place. This differs from the address
            // lists below, which are emptied and then set to null.
            merchantsController.merchantList.clear();
        }
        // -1 marks that no merchant position is selected.
        merchantsController.selectedPosition = -1;
        AddressController addressController = AddressController.getInstance();
        if (addressController.addressInfoList != null) {
            // Clearing before setting the field to null also empties the same list object for any
            // other code that still holds a reference to it.
            addressController.addressInfoList.clear();
            addressController.addressInfoList = null;
        }
        if (addressController.customerAddresses != null) {
            addressController.customerAddresses.clear();
            addressController.customerAddresses = null;
        }
        addressController.defaultAddressItem = null;
        addressController.addressDeleted = false;
        addressController.addressChanged = false;
    }


}
