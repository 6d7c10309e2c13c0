/*
 * Binds a list of previously purchased products to rows of the product layout, one row per entry
 * in the adapter's own copy of the list. getView fills each row with the product's name, amount,
 * yen price with tax text, provider logo or name, tag line, first image and a cart badge read from
 * cartInfo, a map keyed by product id. When stock is zero or CommonUtils reports the shop closed,
 * the row shows a grey cart icon and a reason, and its add-to-cart area is disabled. Taps go out
 * through AddToCartBrowsingListener or open ProductDetailActivity. setCartUpdate(true, id) marks
 * one row, and that row's next bind shows selectedProductCartCount and then leaves update mode.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetPreviouslyPurchasedResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class PreviouslyPurchasedAdapter extends ArrayAdapter {

    // Class Variables
    public ArrayList<GetPreviouslyPurchasedResponse> products = new ArrayList<>();
    /**
     * True from setCartUpdate(true, key) until the selected row is bound or any row is tapped,
     * both of which call setCartUpdate(false, 0).
     */
    boolean cartUpdateMode;
    private String category;
    private Context context;
    /**
     * Cart entries keyed by product id. The map reference is stored as given, so changes the
     * caller makes to it are visible at the next bind. Null is handled the same as an empty cart.
     */
    private HashMap<Integer, ProductInfo> cartInfo;
    /**
     * Id of the row whose badge shows selectedProductCartCount while in update mode; it goes back
     * to 0 on every reset.
     */
    private int selectedProductKey = 0;
    /**
     * Quantity shown on the selected row in update mode. Each add-to-cart tap sets it to the cart
     * quantity, or to 1 for an item not yet in the cart.
     */
    private int selectedProductCartCount = 1;
    private AddToCartBrowsingListener addToCartListener;

    public PreviouslyPurchasedAdapter(Context context, ArrayList<GetPreviouslyPurchasedResponse> productList, String category,
                               AddToCartBrowsingListener listener, HashMap<Integer, ProductInfo> cartInfo) {
        // The ArrayAdapter superclass keeps the caller's list, but every row is drawn from the
        // products copy.
        super(context, R.layout.adapter_product, productList);
        this.context = context;
        this.products.clear();
        this.products.addAll(productList);
        this.category = category;
        addToCartListener = listener;
        setCartInfo(cartInfo);

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Row count is the size of the copy made in the constructor.
        return products.size();
    }



    private static GetPreviouslyPurchasedResponse getItem() {
        return null;
    }



    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GetPreviouslyPurchasedResponse product = products.get(position);
        ProductHolder holder;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused only if its tag holds a ProductHolder; anything else is
        // replaced by a newly inflated row.
        if (convertView != null && convertView.getTag() instanceof ProductHolder) {
            holder = (ProductHolder) convertView.getTag();
        } else {
            holder = new ProductHolder();
            // The row is inflated with no parent, so it is not attached here; the list attaches
            // the returned view.
            convertView = li.inflate(R.layout.adapter_product, null);
            holder.productTag = (TextView) convertView.findViewById(R.id.productTagBU);
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            holder.standardAmount = (TextView) convertView.findViewById(R.id.productStandAmount);
            holder.productLinear = (LinearLayout) convertView.findViewById(R.id.productLinearID);
            holder.addToCartLayout = (LinearLayout) convertView.findViewById(R.id.product_adapter_add_to_cart);
            holder.price = (TextView) convertView.findViewById(R.id.productPrice);
            holder.addToCartIcon = (ImageView) convertView.findViewById(R.id.productAddToCartID);
            holder.cartBrowsingCount = (TextView) convertView.findViewById(R.id.cart_browsing_count);
            holder.browsingOverlay = convertView.findViewById(R.id.browsing_grid_white_overlay);
            holder.providerName = (TextView) convertView.findViewById(R.id.text_provider_name);
            holder.providerLogo = (ImageView) convertView.findViewById(R.id.iv_provider_logo);
            holder.headerText = (TextView)convertView.findViewById(R.id.headerTextID);
            holder.errorReason = (TextView) convertView.findViewById(R.id.text_error_reason);

            convertView.setTag(holder);
        }

        // Only the first row shows the header. The else branch is needed because a recycled view
        // may still have a visible header.
        if(position == 0){
            holder.headerText.setVisibility(View.VISIBLE);
        }else{
            holder.headerText.setVisibility(View.GONE);
        }

        holder.productName.setText(product.getName());
        holder.standardAmount.setText(product.getStandardAmount());

        // The price string is the yen symbol, then the price as formatted by
        // CommonUtils.formatNumberWithCommas, then the tax text.
        holder.price.setText(context.getResources().getString(R.string.price_yen_symbol) +
                CommonUtils.formatNumberWithCommas(String.valueOf(product.getPrice())) +
                context.getResources().getString(R.string.price_tax_text));

        // A non-empty category logo replaces the partner name; otherwise the name is shown. Both
        // branches set both visibilities because recycled rows keep their old state.
        if (product.getmPartnerCategoryLogo() != null && !product.getmPartnerCategoryLogo().isEmpty()) {
            ImageLoader.getInstance().displayImage(product.getmPartnerCategoryLogo(),
                    holder.providerLogo, CommonUtils.getDefaultDisplayOptions());
            holder.providerLogo.setVisibility(View.VISIBLE);
            holder.providerName.setVisibility(View.GONE);
        } else {
            holder.providerLogo.setVisibility(View.GONE);
            holder.providerName.setVisibility(View.VISIBLE);
            holder.providerName.setText(product.getmPartnerName());
        }

        // Checking whether selected product is in cart list or not and set cart icon and cart browsing count accordingly.
        if (cartInfo != null) {
            // A product found in the cart hides the add icon and shows its quantity as the badge;
            // for example, a cart quantity of 3 shows "3".
            if (cartInfo.containsKey(product.getId())) {
                // Setting cart browsing icon
                holder.addToCartIcon.setVisibility(View.GONE);

                // Updating cart browsing
                holder.cartBrowsingCount.setVisibility(View.VISIBLE);
                int quantity = cartInfo.get(product.getId()).getQuantity();
                String cartCount = Integer.toString(quantity);
                holder.cartBrowsingCount.setText(cartCount);
            } else {
                holder.addToCartIcon.setVisibility(View.VISIBLE);
                holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
                holder.cartBrowsingCount.setVisibility(View.GONE);
            }
        } else {
            holder.addToCartIcon.setVisibility(View.VISIBLE);
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
            holder.cartBrowsingCount.setVisibility(View.GONE);
        }


        // In update mode the selected row hides the add icon even when the product is not in
        // cartInfo yet; the block further down fills in its badge.
        if (cartUpdateMode && product.getId() == getSelectedProductKey()) {
            holder.addToCartIcon.setVisibility(View.GONE);
        }

        // Check for availability of product
        if (product.getAvailableQuantity() > 0 && product.getMaxQuantity() > 0) {

            // Remove error reason text
            holder.errorReason.setVisibility(View.GONE);

            // Enable the cart icon
            holder.addToCartLayout.setEnabled(true);
            holder.addToCartLayout.setClickable(true);

        } else {

            // Add sold out text
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(context.getString(R.string.sold_out));

            // disable the cart icon
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            // The layout is disabled as well as made non-clickable, so taps on the cart area are
            // ignored for sold-out items.
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);

        }

        // Check for shop closed
        MerchantResponse.eShopStatus shopStatus = CommonUtils.getShopStatus(product.partnerHasRoundTheClockService,
                product.getmPartnerStartTime(), product.getmPartnerEndTime());

        // If the shop was closed
        if (shopStatus == MerchantResponse.eShopStatus.eClosed) {

            // disable the cart icon
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);

            // Add the error reason
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(context.getString(R.string.shop_close));


        }

        // Only the first image URL is used. With no URLs the loader is given an empty URI, so a
        // recycled row does not keep the previous row's image; what appears instead depends on the
        // display options.
        if (product.getImageUrls() != null && product.getImageUrls().size() != 0) {

            ImageLoader.getInstance().displayImage(product.getImageUrls().get(0),
                    holder.productImage, CommonUtils.getDefaultDisplayOptions());
        } else {
            ImageLoader.getInstance().displayImage("",
                    holder.productImage, CommonUtils.getDefaultDisplayOptions());
        }

        /**
         * Show the updated cart count of the selected product, then leave cart update mode.
         */
        if (cartUpdateMode && product.getId() == getSelectedProductKey()) {

            holder.cartBrowsingCount.setVisibility(View.VISIBLE);
            holder.cartBrowsingCount.setText(String.valueOf(selectedProductCartCount));
            setCartUpdate(false, 0);

            // A count of 0 means the item left the cart, so the add icon comes back and the badge
            // is hidden.
            if (selectedProductCartCount == 0) {
                holder.addToCartIcon.setVisibility(View.VISIBLE);
                holder.cartBrowsingCount.setVisibility(View.GONE);
            }
        }

        // A new listener is made on every bind so that it holds this row's current position and
        // product.
        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isProductExist = false;

                if (addToCartListener != null) {
                    // In update mode a tap only tells the host and ends the mode; it does not add
                    // anything.
                    if (cartUpdateMode) {
                        addToCartListener.onCartUpdateTapped();
                        setCartUpdate(false, 0);
                    } else {
                        // Stores the product's current quantity, or 1 for a new item, before
                        // calling the listener. For example, an item with quantity 2 in the cart
                        // gives onAddToCart(true, position, product) with the count set to 2.
                        if (cartInfo != null) {
                            if (cartInfo.containsKey(product.getId())) {
                                isProductExist = true;
                                setSelectedProductCartCount(cartInfo.get(product.getId()).getQuantity());
                            } else {
                                isProductExist = false;
                                setSelectedProductCartCount(1);
                            }
                        } else {
                            isProductExist = false;
                            setSelectedProductCartCount(1);
                        }

                        addToCartListener.onAddToCart(isProductExist, position, product);
                    }
                }

            }
        });

        // A tap anywhere on the row ends update mode if it is active; otherwise it opens the
        // detail screen.
        holder.productLinear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (cartUpdateMode) {
                    if (addToCartListener != null) {
                        addToCartListener.onCartUpdateTapped();
                        setCartUpdate(false, 0);
                    }
                } else {
                    // Saving selected merchant id
                    MerchantsController.getInstance().setSelectedMerchant(product.getmPartnerId());

                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // The detail screen gets the product id as a string under "product_key" and
                    // the category under "Category".
                    intent.putExtra("product_key", String.valueOf(product.getId()));
                    intent.putExtra("Category", category);
                    context.startActivity(intent);
                }
            }
        });

        // The tag line is shown only when it is non-null, inside the product_tag format string.
        if (product.getmProductTagLine() != null) {
            holder.productTag.setVisibility(View.VISIBLE);
            holder.productTag.setText(String.format(context.getResources().getString(R.string.product_tag), product.getmProductTagLine()));
            try {
                holder.productTag.setTextColor(Color.parseColor(product.getmProductTagColor()));
            } catch (RuntimeException ignore) {
                // a null, empty or unknown tag color keeps the text's own color
            }
        } else {
            holder.productTag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Method to set/reset the cartMode and selected cart product for quantity update
     *
     * @param cartMode Update cart mode
     * @param productKey Selected poduct key
     */
    public void setCartUpdate(boolean cartMode, int productKey) {
        // Calls notifyDataSetChanged so that getView runs again and applies the new mode and key
        // to the visible rows.
        cartUpdateMode = cartMode;
        setSelectedProductKey(productKey);
        notifyDataSetChanged();
    }

    public int getSelectedProductKey() {
        return selectedProductKey;
    }

    /**
     * Private, so only setCartUpdate changes the selected key.
     */
    private void setSelectedProductKey(int selectedProductKey) {
        this.selectedProductKey = selectedProductKey;
    }

    /**
     * Method to set the selected product cart quantity for updating icon count
     *
     * @param count Updated product quantity
     */
    public void setSelectedProductCartCount(int count) {
        selectedProductCartCount = count;
    }

    public HashMap<Integer, ProductInfo> getCartInfo() {
        return cartInfo;
    }

    /**
     * Cart info of the product I added to the cart
     *
     * @param productIDSet HashMap containing the product information added to cart
     */
    public void setCartInfo(HashMap<Integer, ProductInfo> productIDSet) {
        // Stores the reference without copying it and without redrawing; the caller must call
        // notifyDataSetChanged to see the change.
        cartInfo = productIDSet;
    }

    /**
     * onAddToCart reports whether the tapped product is already in the cart, its position and the
     * product itself; onCartUpdateTapped reports a tap that ended update mode.
     */
    public interface AddToCartBrowsingListener {
        void onAddToCart(boolean productExistInCart, int position, GetPreviouslyPurchasedResponse product);

        void onCartUpdateTapped();
    }

    // >>>>>>>>>>> -------- Holder Class -------- >>>>>

    static class ProductHolder {
        ImageView productImage;
        TextView productName;
        TextView standardAmount;
        TextView price;
        LinearLayout productLinear;
        LinearLayout addToCartLayout;
        ImageView addToCartIcon;
        TextView cartBrowsingCount;
        View browsingOverlay;
        TextView productTag;
        TextView providerName;
        ImageView providerLogo;
        TextView headerText;
        TextView errorReason;
    }
}
