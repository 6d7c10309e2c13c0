/*
 * Shows the favorite products screen: when the user is logged in a new FavoriteProductFragment is
 * added to the holder frame, otherwise a login prompt is shown whose link starts login with this
 * activity as the listener. updateFavoriteView, onAuthResult, onLoginStatusChanged and logout each
 * switch between those two layouts. onResume rebuilds the view only while loggedOut is true, sets
 * the cart badge from the size of DataBaseQuery.getAllProducts(), and shows the service expansion
 * dialog when AddressController's outside-area flag is set. The navigation and footer fragments
 * are reused when the fragment manager already holds them, and are added otherwise.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.common.AddressCartInfoFooterFragment;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.ServiceExpansionNotificationDialog;

public class FavoriteProductActivity extends BaseActivity implements LoginStatusChangedListener {

    LinearLayout loginLayout;
    FrameLayout fragmentHolder;

    TextView loginLinkText;
    TextView logoutDescriptionText;

    private Animation cartAnimation;

    private FavoriteProductFragment favoriteFragment;

    private NaviFragment naviFragment = null;

    /**
     * Starts true and is written only by updateFavoriteView, so logout and the login callbacks
     * leave it unchanged; onResume reads it to decide whether to rebuild the view.
     */
    private boolean loggedOut = true;

    /**
     * Created with the activity, then replaced in onCreate by a footer already in the layout slot,
     * so callers of the getter get whichever one is on screen.
     */
    private AddressCartInfoFooterFragment footerFragment = AddressCartInfoFooterFragment.newInstance();

    /**
     * Holds this activity so the anonymous click listeners can pass it to startLogin as the login
     * status listener.
     */
    LoginStatusChangedListener loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favorite_product);
        super.onCreate(savedInstanceState);

        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);

        // Initialized here, before onResume reads the cart through DataBaseQuery.
        DataBaseHelper.init(this);
        bindActionBarViews();
        // Runs after bindActionBarViews, and attaches the drawer toggle to the same
        // hamburgerButton that method shows.
        this.setCommonNavigation();

        loginListener = this;
        loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        fragmentHolder = (FrameLayout) findViewById(R.id.fragment_holder_favorite);
        loginLinkText = (TextView) findViewById(R.id.text_login_link);
        logoutDescriptionText = (TextView) findViewById(R.id.text_logout_description);

        // Must run after the findViewById calls above, because both branches change the visibility
        // of those views.
        updateFavoriteView();

        // State loss is allowed because a lost footer add only costs the footer until the screen
        // is built again. A footer restored with the activity is reused.
        if (getSupportFragmentManager().findFragmentById(R.id.address_temp_layout) instanceof AddressCartInfoFooterFragment) {
            footerFragment = (AddressCartInfoFooterFragment) getSupportFragmentManager().findFragmentById(R.id.address_temp_layout);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.address_temp_layout, footerFragment).commitAllowingStateLoss();
        }

    }

    /**
     * check for user login the make the decision whether user logged or not.
     */
    private void updateFavoriteView() {
        if (LoginManager.instance.getLoginService().isLoggedIn()) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The tag lookup is overwritten on the next line, so each call adds a new fragment
            // under the "search" tag.
            favoriteFragment = (FavoriteProductFragment) fm
                    .findFragmentByTag("search");
            favoriteFragment = FavoriteProductFragment.newInstance();
            ft.add(R.id.fragment_holder_favorite, favoriteFragment, "search");
            ft.commitAllowingStateLoss();

            loginLayout.setVisibility(View.GONE);

            fragmentHolder.setVisibility(View.VISIBLE);

            // Recording the logged-in state here stops onResume from rebuilding the view on later
            // resumes.
            loggedOut = false;
        } else {
            loggedOut = true;

            loginLayout.setVisibility(View.VISIBLE);
            fragmentHolder.setVisibility(View.GONE);

            logoutDescriptionText.setText(getString(R.string.logout_description));

            //if user is not logged yet they will get a login option inside favorite page
            loginLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same listener and string arguments are used by the login link set in
                    // onLoginStatusChanged; logout passes "rebuy" instead.
                    startLogin(loginListener, "favorite", "favorite", false);
                }
            });
        }
    }

    /**
     * Sets up the navigation drawer and the button that toggles it.
     */
    @Override
    public void setCommonNavigation() {
        hamburgerButton.setVisibility(View.VISIBLE);
        // A NaviFragment restored with the activity is reused, so a recreated screen does not add
        // a second one to the drawer.
        if (getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof NaviFragment) {
            naviFragment = (NaviFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        } else {
            naviFragment = NaviFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.left_drawer, naviFragment).commitAllowingStateLoss();
        }
        
        hamburgerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    // Menu opening is tracked only when the drawer goes from closed to open, not
                    // when it is closed.
                    App.getInstance().getTracker().trackMenuOpened();
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * update menu when resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // While the last check found the user logged out, each resume refreshes the menu and
        // checks login again, so a login made on another screen shows the favorites on return.
        if (this.loggedOut) {
            this.naviFragment.refreshMenu();
            updateFavoriteView();
        }
        // The badge shows the size of the list returned by getAllProducts, and it is hidden
        // when that size is zero.
        int cartCount = DataBaseQuery.getAllProducts().size();
        if (cartCount != 0) {
            this.cartCount.setVisibility(View.VISIBLE);
            this.cartCount.setText(String.valueOf(cartCount));
            // The circle background is set on each nonzero count, the same way refreshCartBadge
            // sets it.
            this.cartCount.setBackgroundResource(R.drawable.layout_circle);
        } else {
            this.cartCount.setVisibility(View.GONE);
        }

        if (AddressController.getInstance().getIsOutsideDeliveryAreaSelected()) {
            // The flag is cleared before the dialog is shown, so the dialog appears once for each
            // time the flag is set and not on every later resume.
            AddressController.getInstance().setIsOutsideDeliveryAreaSelected(false);
            final ServiceExpansionNotificationDialog serviceExpansionNotificationDialog = ServiceExpansionNotificationDialog.newInstance();
            serviceExpansionNotificationDialog.show(FavoriteProductActivity.this.getSupportFragmentManager(), "dialog.service.expansion");
        }

    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.GONE);
        hamburgerButton.setVisibility(View.VISIBLE);
        activeOrderIcon.setVisibility(View.VISIBLE);
        activeOrderIcon.setImageResource(R.drawable.icon_header_shoplist);
        activeOrderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Intent(FavoriteProductActivity.this,
                        MerchantsActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // MerchantsActivity is started and this activity finished, so Back from there does
                // not return to the favorites.
                startActivity(new Intent(FavoriteProductActivity.this,
                        MerchantsActivity.class));
                finish();
            }
        });
        firstIcon.setImageResource(R.drawable.icon_header_search);
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FavoriteProductActivity.this,
                        ProductSearchActivity.class);
                startActivity(intent);
            }
        });
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavoriteProductActivity.this,
                        AddToCartActivity.class);
                startActivity(intent);
            }
        });
        // The badge starts visible; onResume hides it when the cart list is empty.
        cartCount.setVisibility(View.VISIBLE);

        titleView.setText(getString(R.string.favorite));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Refreshes the cart badge.
     */
    public final void refreshCartBadge() {
        // The badge update is posted to the UI thread, so this method can be called from any
        // thread. With three products the cart icon and badge both animate and the badge reads
        // "3"; with none the badge is hidden and nothing animates.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int itemCount = DataBaseQuery.getAllProducts().size();
                
                if (itemCount != 0) {
                    secondIcon.startAnimation(cartAnimation);
                    cartCount.startAnimation(cartAnimation);

                    cartCount.setBackgroundResource(R.drawable.layout_circle);
                    cartCount.setVisibility(View.VISIBLE);
                    cartCount.setText(String.valueOf(itemCount));
                } else {
                    cartCount.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * No record found.
     */
    public final void showNoRecord() {
        // The login layout is reused to show the empty-list message, with the login link hidden so
        // only the message text appears.
        fragmentHolder.setVisibility(View.GONE);
        loginLinkText.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        logoutDescriptionText.setVisibility(View.VISIBLE);
        logoutDescriptionText.setText(getString(R.string.no_record));
    }

    @Override
    public final void logout() {
        // The base logout runs first; the screen then goes back to the login prompt.
        super.logout();

        // The fragment, if any, is removed and the field is cleared.
        if (this.favoriteFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(this.favoriteFragment).commitAllowingStateLoss();
        }
        this.favoriteFragment = null;

        loginLayout.setVisibility(View.VISIBLE);
        fragmentHolder.setVisibility(View.GONE);
        // Shown again because showNoRecord may have hidden the link.
        loginLinkText.setVisibility(View.VISIBLE);
        logoutDescriptionText.setText(getString(R.string.logout_description));
        loginLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(loginListener, "rebuy", "rebuy", false);
            }
        });
    }

    @Override
    public final void onAuthResult(String response, boolean hasError) {
        super.onAuthResult(response, hasError);
        // The menu is updated on both success and error, with the success flag and the raw
        // response.
        this.naviFragment.updateMenu(!hasError, response);
        // On error the layouts are left as they were, so the login prompt stays visible.
        if (!hasError) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            favoriteFragment = (FavoriteProductFragment) fm
                    .findFragmentByTag("search");
            favoriteFragment = FavoriteProductFragment.newInstance();
            ft.add(R.id.fragment_holder_favorite, favoriteFragment, "search");
            ft.commitAllowingStateLoss();

            loginLayout.setVisibility(View.GONE);
            fragmentHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public void onBackPressed() {
        // The activity is finished directly rather than through the default back handling.
        this.finish();
    }

    /**
     * this function will be called when user will successfully login or log out.
     */
    @Override
    public final void onLoginStatusChanged(boolean isLoggedIn, String error) {
        // The footer reloads delivery info on every status change, before the layouts are swapped.
        this.footerFragment.loadDeliveryInfo();
        if (isLoggedIn) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            favoriteFragment = (FavoriteProductFragment) fm
                    .findFragmentByTag("search");
            // As in updateFavoriteView, a new fragment is added on each login, whether or not one
            // is already tagged "search".
            favoriteFragment = FavoriteProductFragment.newInstance();
            ft.add(R.id.fragment_holder_favorite, favoriteFragment, "search");
            ft.commitAllowingStateLoss();

            loginLayout.setVisibility(View.GONE);
            fragmentHolder.setVisibility(View.VISIBLE);
        } else {
            // The prompt text and the link's visibility are left unchanged here; only the two
            // containers swap visibility and the link gets a new click listener.
            loginLayout.setVisibility(View.VISIBLE);
            fragmentHolder.setVisibility(View.GONE);

            loginLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLogin(loginListener, "favorite", "favorite", false);
                }
            });
        }
    }

    /**
     * Returns the footer attached in onCreate, either restored with the activity or newly added.
     */
    public AddressCartInfoFooterFragment getAddressCartInfoFooterFragment(){
        return this.footerFragment;
    }
}
