/*
 * Declares a Dagger module with no provider methods; its only role is to list the activities,
 * fragments, dialogs, an adapter and a controller that the object graph may inject. The body is
 * empty, so every binding these classes need comes from elsewhere in the graph, such as other
 * modules or injectable constructors. Dagger 1 accepts members injection only for classes named in
 * some module's injects list. A new screen that relies on field injection therefore has to be
 * added to this list, or injecting it fails.
 */
package jp.co.valvilio.shibuya.customer.app;

import jp.co.valvilio.shibuya.customer.app.adapter.FavoriteProductAdapter;
import jp.co.valvilio.shibuya.customer.app.controllers.category.CategoryController;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.OpenSourceLicenceFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressBookNotLoggedInFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressSelectionActivity;
import jp.co.valvilio.shibuya.customer.app.ui.address.ZipCodeAddressSelectionActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoriesListFragment;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryDialog;
import jp.co.valvilio.shibuya.customer.app.ui.category.PartnerCategoryDialogFragment;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.AdditionalAddressInfoDialog;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutCompleteSuccessFragment;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutResultActivity;
import jp.co.valvilio.shibuya.customer.app.ui.checkout.EditPhoneNumberDialog;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.discovery.DiscoverActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.FeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.ApplicationTooOldActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.ServiceClosedActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.info.EtaInfoFragment;
import jp.co.valvilio.shibuya.customer.app.ui.info.ServiceErrorFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginMainFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.NormalLoginFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.SSOLoginFragment;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaMapFragment;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailFragment;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrderDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.OptionListDialogFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchaseProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchasedFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductSearchFragment;
import jp.co.valvilio.shibuya.customer.app.ui.terms.TermsAndConditionsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.terms.TermsAndConditionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.tutorial.FirstLaunchActivity;
import jp.co.valvilio.shibuya.customer.app.ui.tutorial.FirstLaunchTutorialFragment;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewFragment;

/**
 * complete = false lets the compile-time graph check accept dependencies that this module does not
 * provide itself. library = true stops bindings that none of the listed classes use from being
 * reported. The injects array is the set of entry points the graph will validate and allow for
 * injection.
 */
@dagger.Module(complete = false, library = true, injects = {
        LoginMainFragment.class,
        WebViewActivity.class,
        LoginMainFragment.class,
        NormalLoginFragment.class,
        SSOLoginFragment.class,
        CheckoutCompleteSuccessFragment.class,
        EtaInfoFragment.class,
        NaviFragment.class,
        ProductActivity.class,
        ProductFragment.class,
        ProductDetailActivity.class,
        WebViewFragment.class,
        AddToCartActivity.class,
        CheckoutActivity.class,
        ShibuyaMapFragment.class,
        ShibuyaHomeActivity.class,
        EditPhoneNumberDialog.class,
        AdditionalAddressInfoDialog.class,
        ShibuyaMapFragment.class,
        ShibuyaHomeActivity.class,
        SplashScreenActivity.class,
        ServiceErrorFragment.class,
        MyOrdersActivity.class,
        ReportFeedbackActivity.class,
        FirstLaunchActivity.class,
        MyOrderDetailActivity.class,
        ApplicationTooOldActivity.class,
        ServiceClosedActivity.class,
        CheckoutResultActivity.class,
        OpenSourceLicenceFragment.class,
        ActiveOrderDetailsActivity.class,
        ActiveOrderDetailFragment.class,
        CategoriesListFragment.class,
        PreviouslyPurchasedFragment.class,
        ProductSearchFragment.class,
        ProductSearchActivity.class,
        NoticeCampaignActivity.class,
        TermsAndConditionsFragment.class,
        FirstLaunchTutorialFragment.class,
        FavoriteProductFragment.class,
        FavoriteProductActivity.class,
        FavoriteProductAdapter.class,
        MerchantsActivity.class,
        MerchantsFragment.class,
        CategoryController.class,
        CategoryActivity.class,
        CategoryDialog.class,
        AddressBookNotLoggedInFragment.class,
        AddressSelectionActivity.class,
        AddressOptionsFragment.class,
        PreviouslyPurchaseProductActivity.class,
        OptionListDialogFragment.class,
        PartnerCategoryDialogFragment.class,
        DiscoverActivity.class,
        AddressCartInfoFooterFragment.class,
        ZipCodeAddressSelectionActivity.class,
        TermsAndConditionsActivity.class,
        FeedbackActivity.class,
        NoticeCampaignDetailActivity.class
})
public class AndroidModule {
}
