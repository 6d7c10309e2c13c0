/*
 * Pushes a login state change to the screen passed in by testing its concrete class and calling
 * that screen's own update methods. Each type check is independent, so every matching branch runs,
 * and a screen of any other type is left unchanged. The username reaches only the merchants
 * fragment and the two product-list screens; the other screens get just the flag or refresh their
 * footers.
 */
package jp.co.valvilio.shibuya.customer.app.ui.login;

import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.PreviouslyPurchaseProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;

/**
 * Dispatch login status change for different page.
 *
 */
public class LoginBroadCast {


    /**
     * Must be called with the screen currently affected; isLoggedIn drives the UI changes and
     * username is only passed on, never checked.
     */
    public static void dispatchLoginStatus(BaseActivity activity, boolean isLoggedIn, String username) {

        if (activity instanceof MyOrdersActivity) {
            MyOrdersActivity moa = (MyOrdersActivity)activity;
            moa.onLoginStateChanged(isLoggedIn);
        }
        if (activity instanceof MerchantsActivity) {
            MerchantsActivity ma = (MerchantsActivity)activity;
            ma.onLoginStateChanged(isLoggedIn);
            // Views are refreshed before the login button is toggled; the button is shown only
            // while logged out.
            ma.refreshViews();
            ma.showLoginButton(!isLoggedIn);
            // Assumes merchantsFragment is already set; a null field here throws.
            ma.merchantsFragment.updateLoginState(isLoggedIn, username);


        }

        if (activity instanceof CategoryActivity) {
            CategoryActivity ca = (CategoryActivity)activity;
            // The footer takes no arguments and works out its display state itself.
            ca.addressFooter.updateFooterState();
        }

        if (activity instanceof ProductActivity) {
            ProductActivity pa = (ProductActivity)activity;
            pa.addressCartInfoFooterFragment.updateFooterState();
        }
        // Both product-list screens take the same callback with the flag and the username.
        if (activity instanceof PreviouslyPurchaseProductActivity) {
            PreviouslyPurchaseProductActivity loginStatusChangedListener = (PreviouslyPurchaseProductActivity)activity;
            loginStatusChangedListener.onLoginStatusChanged(isLoggedIn, username);
        }
        if (activity instanceof FavoriteProductActivity) {
            FavoriteProductActivity loginStatusChangedListener = (FavoriteProductActivity)activity;
            loginStatusChangedListener.onLoginStatusChanged(isLoggedIn, username);
        }
    }
}
