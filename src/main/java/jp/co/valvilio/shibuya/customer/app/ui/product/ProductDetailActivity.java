/*
 * Loads one product by its key through shibuyaManager and fills the detail screen when the
 * response arrives, with the activity as both Volley listeners, so onResponse and onErrorResponse
 * receive every request it starts. The product field stays null until that first response, and
 * every click handler returns early while it is null. Cart state lives in the local database
 * through DataBaseQuery: the label under the add button, the header badge and the quantity picker
 * all read it, and onQuantitySelected writes it. Favourite changes go to the server, and the local
 * flag flips only after a success status comes back.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.ProductDetailViewPageAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.AddFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductDetailResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.app.AppController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseHelper;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.ui.login.LoginStatusChangedListener;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * One product: its images, name, price and details, the favourite toggle and the add-to-cart
 * control with the quantity picker. Opened with the extras "product_key" (product id) and
 * "Category" (name used for tracking); "IS_NAVIGATE_TO_MERCHANTS_SCREEN" makes back go to the
 * merchant list.
 */
public class ProductDetailActivity extends BaseActivity implements Response.Listener,
        Response.ErrorListener, NumberPickerDialog.NumberPickerListener,
        ConfirmationDialog.OnConfirmListner, LoginStatusChangedListener {

    /**
     * Sent with every detail request, so a later login or retry reloads the same product.
     */
    private String productKey;
    /**
     * Passed to the tracker only when the product is first added to the cart.
     */
    private String category;
    private boolean navigateToMerchantsScreen = false;
    /**
     * Null until the first ProductDetailResponse, and replaced on every reload, such as after a
     * login.
     */
    private ProductDetailResponse product;
    /**
     * Set in onAddToCart just before the rejected dialog is shown. That dialog is the only one
     * given this activity as its listener, so onConfirm always finds this filled.
     */
    private RakubinPlusOneInfo partnerInfo;
    /**
     * Loaded once and played on both the cart icon and the badge when the cart changes on this
     * screen.
     */
    private Animation cartAnimation;

    private ViewPager imagePager;
    private CirclePageIndicator pageIndicator;
    private TextView nameText;
    private TextView brandText;
    private TextView priceText;
    private TextView standardAmountText;
    private TextView descriptionText;
    private TextView partnerNameText;
    private TextView cartQuantityText;
    private ImageView favoriteIcon;
    private LinearLayout addToCartLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);
        super.onCreate(savedInstanceState);
        // The helper is set up here because onResume, which follows onCreate, already reads the
        // cart rows.
        DataBaseHelper.init(this);

        Intent intent = getIntent();
        productKey = intent.getStringExtra("product_key");
        category = intent.getStringExtra("Category");
        navigateToMerchantsScreen = intent.getBooleanExtra("IS_NAVIGATE_TO_MERCHANTS_SCREEN", false);

        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart);
        imagePager = (ViewPager) findViewById(R.id.product_detail_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.product_detail_indicator);
        nameText = (TextView) findViewById(R.id.product_detail_name);
        brandText = (TextView) findViewById(R.id.product_detail_brand);
        priceText = (TextView) findViewById(R.id.product_detail_price);
        standardAmountText = (TextView) findViewById(R.id.product_detail_standard_amount);
        descriptionText = (TextView) findViewById(R.id.product_detail_description);
        partnerNameText = (TextView) findViewById(R.id.product_detail_partner_name);
        cartQuantityText = (TextView) findViewById(R.id.product_detail_cart_count);
        favoriteIcon = (ImageView) findViewById(R.id.product_detail_favorite);
        addToCartLayout = (LinearLayout) findViewById(R.id.product_detail_add_to_cart);

        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddToCart();
            }
        });
        // The product request starts last, once every view its response fills has been found.
        bindActionBarViews();
        loadProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so cart changes made elsewhere show here, such as on
        // the cart screen opened from the header. Before the first response, updateCartQuantity
        // does nothing.
        refreshCartBadge(false);
        updateCartQuantity();
    }

    private void loadProduct() {
        // The indicator is hidden again in onResponse or onErrorResponse. The request is kept in
        // pendingRequests so that onResponse can remove it once it has finished.
        showProgress();
        pendingRequests.add(shibuyaManager.getProductDetail(this, this, productKey));
    }

    @Override
    protected final void bindActionBarViews() {
        super.bindActionBarViews();
        backButton.setVisibility(View.VISIBLE);
        hamburgerButton.setVisibility(View.GONE);
        activeOrderIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setImageResource(R.drawable.icon_header_search);
        firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductDetailActivity.this, ProductSearchActivity.class));
            }
        });
        secondIcon.setVisibility(View.VISIBLE);
        secondIcon.setImageResource(R.drawable.cart);
        secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductDetailActivity.this, AddToCartActivity.class));
            }
        });
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.product_detail_title));
    }

    @Override
    public final void onResponse(Object response) {
        hideProgress();
        // Both kinds of response, the product and the favourite change, arrive here and are told
        // apart by type.
        removeFinishedRequests();
        if (response instanceof ProductDetailResponse) {
            product = (ProductDetailResponse) response;
            showProduct();
        } else if (response instanceof AddFavoriteProductResponse) {
            // Only a Success status flips the stored flag, so the icon matches what the server
            // accepted. Any other status leaves the flag as it was.
            if ("Success".equals(((AddFavoriteProductResponse) response).getStatus())) {
                product.setmIsFavourited(!product.getmIsFavourited());
                updateFavoriteIcon();
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors are not told apart by request, so a failed favourite change and a failed product
        // load are handled the same way.
        hideProgress();
        errorHandler.handleError(error);
    }

    private void showProduct() {
        ArrayList<String> images = product.getmImageUrls();
        // A null list and an empty one are treated alike.
        if (images == null || images.isEmpty()) {
            // One page with an empty URL shows the no-image placeholder.
            images = new ArrayList<>();
            images.add("");
        }
        imagePager.setAdapter(new ProductDetailViewPageAdapter(this, images));
        pageIndicator.setViewPager(imagePager);
        // The dots show only when there are at least two pages. With one image, or with the
        // placeholder, they are hidden.
        pageIndicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);

        nameText.setText(product.getmName());
        brandText.setText(product.getmBrandName());
        // The price goes through formatNumberWithCommas as a decimal string before it fills the
        // price text.
        priceText.setText(getString(R.string.product_detail_price,
                CommonUtils.formatNumberWithCommas(String.valueOf(product.getmPrice()))));
        standardAmountText.setText(product.getmStandardAmount());
        // TextUtils.isEmpty treats null and empty alike, so the short product description is used
        // whenever the full one is missing.
        descriptionText.setText(TextUtils.isEmpty(product.getmFullDescription())
                ? product.getmProductDescription() : product.getmFullDescription());
        partnerNameText.setText(product.getmPartnerName());
        updateFavoriteIcon();
        // The in-cart label is set before the sold-out check, so the sold-out text below can
        // replace it.
        updateCartQuantity();

        // The product counts as sold out when either limit is zero or less. For example, available
        // 5 with max 0 still disables the button.
        boolean soldOut = product.getmAvailableQuantity() <= 0 || product.getmMaxQuantity() <= 0;
        addToCartLayout.setEnabled(!soldOut);
        if (soldOut) {
            cartQuantityText.setText(getString(R.string.product_detail_sold_out));
        }
    }

    private void updateFavoriteIcon() {
        favoriteIcon.setImageResource(product.getmIsFavourited()
                ? R.drawable.icon_favorite_on : R.drawable.icon_favorite_off);
    }

    /**
     * Shows the quantity of this product already in the cart, if any.
     */
    private void updateCartQuantity() {
        // Also called from onResume before the product has loaded, when there is nothing to match
        // against.
        if (product == null) {
            return;
        }
        ProductInfo inCart = getCartProduct();
        if (inCart != null) {
            // For example, if the cart row for this product holds 3, the label shows 3 through the
            // in-cart string.
            cartQuantityText.setText(getString(R.string.product_detail_in_cart, inCart.getQuantity()));
        } else {
            cartQuantityText.setText(getString(R.string.product_detail_add_to_cart));
        }
    }

    /**
     * Walks every cart row and compares the row's product id with this product's id turned into a
     * string. Returns the first match, or null when the product is not in the cart.
     */
    private ProductInfo getCartProduct() {
        for (ProductInfo productInfo : DataBaseQuery.getAllProducts()) {
            if (productInfo.getProductId().equals(String.valueOf(product.getmId()))) {
                return productInfo;
            }
        }
        return null;
    }

    /**
     * Favourites need a logged-in user: POST adds the product, PUT removes it.
     */
    private void toggleFavorite() {
        if (product == null) {
            return;
        }
        // Without a login, the login flow starts and no request is sent. onLoginStatusChanged then
        // reloads the product with this user's favourite state.
        if (!LoginManager.instance.getLoginService().isLoggedIn()) {
            startLogin(this, "favorite", "favorite", false);
            return;
        }
        showProgress();
        // The current flag decides the request: a product not yet favourited is added, a
        // favourited one is removed. onResponse flips the flag when the server reports success.
        pendingRequests.add(shibuyaManager.addFavoriteProduct(this, this, product.getmId(),
                product.getmIsFavourited()));
    }

    private void onAddToCart() {
        if (product == null) {
            return;
        }
        // With no delivery address chosen, the user is asked to pick one first, and the cart is
        // left unchanged.
        if (AddressController.getInstance().getInsideDeliveryAddress() == null) {
            final ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(getString(R.string.address_reminder_dialog_title));
            dialog.setmTextMessage(getString(R.string.address_reminder_dialog_message));
            dialog.setmOkButtnText(getString(R.string.address_reminder_dialog_select));
            dialog.setmCancelButtoText(getString(R.string.cancel));
            dialog.setmListner(new ConfirmationDialog.OnConfirmListner() {
                @Override
                public void onConfirm() {
                    // Confirming opens the address options only; nothing is added to the cart from
                    // here.
                    showFragment(AddressOptionsFragment.newInstance());
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getSupportFragmentManager(), null);
            return;
        }
        // Looks up partner info from this product's partner id, the loaded partner's id and the
        // product's association flag. When plusOneMet is false, the rejected dialog is shown and
        // this activity answers it in onConfirm, so the picker does not open.
        MerchantResponse partner = MerchantsController.loadRakubinPartner(shibuyaManager);
        partnerInfo = DataBaseQuery.getRakubinPlusOneInfo(product.getmPartnerId(), partner.getId(),
                product.partnerRakubinAssociated);
        if (!partnerInfo.plusOneMet) {
            ConfirmationDialog dialog = ConfirmationDialog.newInstance();
            dialog.setmTextTitle(getString(R.string.rejected_popup_title));
            dialog.setmTextMessage(String.format(getString(R.string.rejected_popup_description),
                    partnerInfo.getmPartnerName()));
            dialog.setmOkButtnText(getString(R.string.rejected_popup_move_button));
            dialog.setmCancelButtoText(getString(R.string.cancel));
            dialog.setmListner(this);
            dialog.show(getSupportFragmentManager(), null);
            return;
        }
        // The picker gets both limits and starts at the quantity already in the cart, or at 1 for
        // a product not yet in it.
        Bundle args = new Bundle();
        args.putInt("max", product.getmMaxQuantity());
        args.putInt("available", product.getmAvailableQuantity());
        NumberPickerDialog picker = NumberPickerDialog.newInstance(args);
        picker.setmListener(this);
        ProductInfo inCart = getCartProduct();
        picker.setValue(inCart != null ? inCart.getQuantity() : 1);
        picker.show(getSupportFragmentManager(), "number.picker");
    }

    @Override
    public final void onQuantitySelected(int quantity) {
        // The cart is checked before anything is written. A positive quantity for a new product
        // saves a full row copied from the product, while an existing row only gets the update
        // toast; both cases then set the quantity through updateQuantity. Zero removes an existing
        // row and does nothing for a product that is not in the cart. For example, with 3 in the
        // cart, picking 5 sets the row to 5 and picking 0 deletes it.
        boolean inCart = DataBaseQuery.existsProduct(String.valueOf(product.getmId()));
        if (quantity > 0) {
            if (!inCart) {
                Toast.makeText(this, getString(R.string.product_add_to_cart_message), Toast.LENGTH_SHORT).show();
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(String.valueOf(product.getmId()));
                productInfo.setQuantity(quantity);
                productInfo.setProductPrice(product.getmPrice());
                productInfo.setMaxQuantity(product.getmMaxQuantity());
                productInfo.setProductName(product.getmName());
                productInfo.setAvailableQuantity(product.getmAvailableQuantity());
                productInfo.setSku(product.getmSku());
                productInfo.setCategoryID(product.getmCategoryId());
                productInfo.setmAlcohol(product.getmAlcoholFlag());
                productInfo.setmPartnerId(product.getmPartnerId());
                productInfo.setmPartnerCutOff(product.getmPartnerCutOff());
                productInfo.setmPartnerStartTime(product.getmPartnerStartTime());
                productInfo.setmPartnerEndTime(product.getmPartnerEndTime());
                productInfo.setmPartnerHasRoundTheClockService(product.partnerHasRoundTheClockService);
                productInfo.setmPartnerLogo(product.getmPartnerLogo());
                productInfo.setmPartnerName(product.getmPartnerName());
                productInfo.setmIsPartnerRakubinAssociated(product.partnerRakubinAssociated);
                productInfo.setmIsPartnerRakubinGrouped(product.productRakubinGrouped);
                // The first image is stored with the cart row; with no images, an empty URL is
                // stored.
                if (product.getmImageUrls() != null && !product.getmImageUrls().isEmpty()) {
                    productInfo.setImageURL(product.getmImageUrls().get(0));
                } else {
                    productInfo.setImageURL("");
                }
                DataBaseQuery.saveProduct(productInfo);
                // Tracking happens only on a first add, not on quantity changes.
                App.getInstance().getTracker().trackAddToCart(category);
            } else {
                Toast.makeText(this, getString(R.string.product_update_in_cart_message), Toast.LENGTH_SHORT).show();
            }
            // Also runs for a new row, so the chosen quantity is written after saveProduct as
            // well.
            DataBaseQuery.updateQuantity(product.getmPartnerId(), product.getmId(), quantity);
        } else if (inCart) {
            Toast.makeText(this, getString(R.string.product_delete_from_cart_message), Toast.LENGTH_SHORT).show();
            DataBaseQuery.deleteProduct(product.getmId());
        }
        // After every choice the label and badge are refreshed, and the badge animates.
        updateCartQuantity();
        refreshCartBadge(true);
    }

    @Override
    public final void onQuantitySelectedForProduct(int quantity, int productId, int partnerId) {
    }

    /**
     * Moving the cart to this product's shop: that shop's rows are removed, then the product is
     * added with quantity 1.
     */
    @Override
    public final void onConfirm() {
        // onQuantitySelected reads the cart afresh, so it sees the rows as they stand after this
        // removal.
        DataBaseQuery.deletePartnerProducts(partnerInfo.getmPartnerId());
        onQuantitySelected(1);
    }

    @Override
    public final void onCancel() {
    }

    private void refreshCartBadge(boolean animate) {
        // The badge counts cart rows, not units: two products with quantities 3 and 1 show 2.
        int count = DataBaseQuery.getAllProducts().size();
        if (count != 0) {
            if (animate) {
                // The animation plays only after a quantity change on this screen, never on
                // resume.
                secondIcon.startAnimation(cartAnimation);
                cartCount.startAnimation(cartAnimation);
            }
            cartCount.setBackgroundResource(R.drawable.layout_circle);
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(count));
        } else {
            // An empty cart hides the badge.
            cartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoginStatusChanged(boolean isLoggedIn, String userName) {
        // The favourite state is per user, so the product is read again after a login.
        if (isLoggedIn) {
            loadProduct();
        }
    }

    @Override
    public final void onRetry() {
        // A retry sends the product request again with the same key.
        loadProduct();
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with this flag set, back goes to the merchant list instead of
        // the previous screen.
        if (navigateToMerchantsScreen) {
            AppController.getInstance().openMerchantsScreen(this);
        } else {
            super.onBackPressed();
        }
    }
}
