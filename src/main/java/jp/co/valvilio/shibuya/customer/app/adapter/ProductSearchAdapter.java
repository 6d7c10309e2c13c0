/*
 * Shows product search results as rows with name, amount, price, provider logo or name, tag line,
 * image and a cart control. The cart control's look depends on a cart map keyed by product id, on
 * stock and on shop hours. The constructor copies the results into its own list, which is all
 * getCount and getView read. setCartUpdate with a product key starts a cart-update mode: the
 * matching row shows selectedProductCartCount on its next bind, and the mode then turns itself
 * off. While the mode is on, taps on the cart area or the row go to onBrowsingCartRequested;
 * otherwise a row tap selects the product's merchant and opens the detail screen.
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
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.ProductSearchResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class ProductSearchAdapter extends ArrayAdapter {
    /**
     * The adapter's own copy of the results; the caller's list goes to super separately, so edits
     * through this public field change getCount and getView but not the base ArrayAdapter's list.
     */
    public ArrayList<ProductSearchResponse> productResponses = new ArrayList<>();
    /**
     * Set by setCartUpdate; while true, taps are redirected to onBrowsingCartRequested, and the
     * row whose id equals selectedProductKey hides its add icon and shows
     * selectedProductCartCount.
     */
    boolean cartUpdating;
    private Context context;
    private String category;
    private AddToCartBrowsingListener addToCartListener;
    /**
     * Cart contents keyed by product id; null is handled like an empty cart. setCartInfo stores
     * the caller's map itself, so later changes to that map show on the next redraw.
     */
    private HashMap<Integer, ProductInfo> cartInfo;
    private int selectedProductKey = 0;
    /**
     * Count shown on the selected row in cart-update mode; a cart-area tap sets it to the cart
     * quantity, or 1 when the product is not in the cart, and setSelectedProductCartCount can
     * override it. 0 shows the add icon instead.
     */
    private int selectedProductCartCount = 1;

    public ProductSearchAdapter(Context context, ArrayList<ProductSearchResponse> productSearchResponse, String category,
            AddToCartBrowsingListener addToCartBrowsingListener, HashMap<Integer, ProductInfo> updatedCartInfo) {
        super(context, R.layout.adapter_product, productSearchResponse);

        this.context = context;
        productResponses.clear();
        productResponses.addAll(productSearchResponse);
        this.category = category;
        addToCartListener = addToCartBrowsingListener;
        setCartInfo(updatedCartInfo);
    }

    private static ProductSearchResponse getNullProductResponse() {
        return null;
    }

    @Override
    public int getCount() {
        return productResponses.size();
    }

    @Override
    public Object getItem(int position) {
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
        View vi = convertView;
        final ProductHolder holder;
        // A recycled view is reused only if its tag is a ProductHolder; anything else is replaced
        // by a fresh inflation, so the holder casts always see this layout.
        if (vi == null || !(vi.getTag() instanceof ProductHolder)) {
            holder = new ProductHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.adapter_product, null);
            holder.productTag = (TextView) vi.findViewById(R.id.productTagBU);
            holder.productName = (TextView) vi.findViewById(R.id.productName);
            holder.productImage = (ImageView) vi.findViewById(R.id.productImage);
            holder.productStandAmount = (TextView) vi.findViewById(R.id.productStandAmount);
            holder.productLayout = (LinearLayout) vi.findViewById(R.id.productLinearID);
            holder.addToCartLayout = (LinearLayout) vi.findViewById(R.id.product_adapter_add_to_cart);
            holder.productPrice = (TextView) vi.findViewById(R.id.productPrice);
            holder.addToCartIcon = (ImageView) vi.findViewById(R.id.productAddToCartID);
            holder.cartCount = (TextView) vi.findViewById(R.id.cart_browsing_count);
            holder.whiteOverlay = vi.findViewById(R.id.browsing_grid_white_overlay);
            holder.providerName = (TextView) vi.findViewById(R.id.text_provider_name);
            holder.providerLogo = (ImageView) vi.findViewById(R.id.iv_provider_logo);
            holder.errorReason = (TextView) vi.findViewById(R.id.text_error_reason);
            vi.setTag(holder);
        } else {
            holder = (ProductHolder) vi.getTag();
        }

        final ProductSearchResponse product = productResponses.get(position);

        holder.productName.setText(product.getName());
        holder.productStandAmount.setText(product.getStandardAmount());
        // The price is turned into a decimal string first (1200 becomes "1200"), formatted by
        // formatNumberWithCommas, then framed by the yen symbol and tax text resources.
        holder.productPrice.setText(context.getResources().getString(R.string.price_yen_symbol) + CommonUtils.formatNumberWithCommas(String.valueOf(product.getPrice()))
                + context.getResources().getString(R.string.price_tax_text));
        // A non-empty logo URL shows the logo and hides the name; otherwise the partner name is
        // shown, so each row shows exactly one of the two.
        if (product.getmPartnerCategoryLogo() != null && !product.getmPartnerCategoryLogo().isEmpty()) {
            ImageLoader.getInstance().displayImage(product.getmPartnerCategoryLogo(), holder.providerLogo, CommonUtils.getDefaultDisplayOptions());
            holder.providerLogo.setVisibility(View.VISIBLE);
            holder.providerName.setVisibility(View.GONE);
        } else {
            holder.providerLogo.setVisibility(View.GONE);
            holder.providerName.setVisibility(View.VISIBLE);
            holder.providerName.setText(product.getmPartnerName());
        }
        // Each branch sets the visibility of both the add icon and the count, because a recycled
        // row may still show the previous product's cart state.
        if (cartInfo != null) {
            if (cartInfo.containsKey(product.getId())) {
                holder.addToCartIcon.setVisibility(View.GONE);
                holder.cartCount.setVisibility(View.VISIBLE);
                holder.cartCount.setText(Integer.toString(cartInfo.get(product.getId()).getQuantity()));
            } else {
                holder.addToCartIcon.setVisibility(View.VISIBLE);
                holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
                holder.cartCount.setVisibility(View.GONE);
            }
        } else {
            holder.addToCartIcon.setVisibility(View.VISIBLE);
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
            holder.cartCount.setVisibility(View.GONE);
        }
        // Hides the add icon on the row being updated; the count for that row is filled in further
        // down.
        if (cartUpdating && (product.getId() == getSelectedProductKey())) {
            holder.addToCartIcon.setVisibility(View.GONE);
        }
        // Both available and max quantity must be positive for the cart area to work. Both
        // branches set enabled and clickable, so a recycled sold-out row does not stay disabled.
        if (product.getAvailableQuantity() > 0 && product.getMaxQuantity() > 0) {
            holder.errorReason.setVisibility(View.GONE);
            holder.addToCartLayout.setEnabled(true);
            holder.addToCartLayout.setClickable(true);
        } else {
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(context.getString(R.string.sold_out));
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);
        }
        // Checked after stock, so a closed shop overrides an in-stock row, and its message
        // replaces the sold-out text when both apply.
        if (CommonUtils.getShopStatus(product.partnerHasRoundTheClockService, product.getmPartnerStartTime(), product.getmPartnerEndTime()) ==
                MerchantResponse.eShopStatus.eClosed) {
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(context.getString(R.string.shop_close));
        }
        // Without a URL an empty string is still passed, so the image view is rebound for this
        // product instead of keeping the recycled row's request.
        if (product.getImageUrl() != null && !product.getImageUrl().isEmpty()) {
            ImageLoader.getInstance().displayImage(product.getImageUrl(), holder.productImage, CommonUtils.getDefaultDisplayOptions());
        } else {
            ImageLoader.getInstance().displayImage("", holder.productImage, CommonUtils.getDefaultDisplayOptions());
        }

        // Shows the pending count on the selected row, then ends the mode at once. setCartUpdate's
        // notifyDataSetChanged redraws the list, and rows then take their count from cartInfo
        // again. Example: key 42 and count 3 make product 42 show "3" on this pass; count 0 shows
        // the add icon instead.
        if (cartUpdating && (product.getId() == getSelectedProductKey())) {
            holder.cartCount.setVisibility(View.VISIBLE);
            holder.cartCount.setText(String.valueOf(selectedProductCartCount));
            setCartUpdate(false, 0);
            if (selectedProductCartCount == 0) {
                holder.addToCartIcon.setVisibility(View.VISIBLE);
                holder.cartCount.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, capturing this row's position and product, so a
        // recycled row never acts on its previous product.
        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isProductinCart;
                if (addToCartListener != null) {
                    // In cart-update mode a tap only asks the listener for the cart screen and
                    // leaves the mode.
                    if (cartUpdating) {
                        addToCartListener.onBrowsingCartRequested();
                        setCartUpdate(false, 0);
                    } else {
                        // Stores the count the selected row will show and tells the listener
                        // whether the product is already in the cart: cart quantity 2 gives count
                        // 2 and true, a product not in the cart gives 1 and false.
                        if (cartInfo != null) {
                            if (cartInfo.containsKey(product.getId())) {
                                selectedProductCartCount = cartInfo.get(product.getId()).getQuantity();
                                isProductinCart = true;
                            } else {
                                selectedProductCartCount = 1;
                                isProductinCart = false;
                            }
                        } else {
                            selectedProductCartCount = 1;
                            isProductinCart = false;
                        }
                        addToCartListener.onAddToCart(isProductinCart, position, product);
                    }
                }
            }
        });

        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartUpdating) {
                    if (addToCartListener != null) {
                        addToCartListener.onBrowsingCartRequested();
                        setCartUpdate(false, 0);
                    }
                } else {
                    // The merchant is selected before the detail screen starts; the id goes as a
                    // string extra under "product_key" and the category under "Category".
                    MerchantsController.getInstance().setSelectedMerchant(product.getmPartnerId());
                    Intent detailsIntent = new Intent(context, ProductDetailActivity.class);
                    detailsIntent.putExtra("product_key", String.valueOf(product.getId()));
                    detailsIntent.putExtra("Category", category);
                    context.startActivity(detailsIntent);
                }
            }
        });
        if (product.getmProductTagLine() != null) {
            holder.productTag.setVisibility(View.VISIBLE);
            // The tag line is inserted into the product_tag format string and shown in the
            // product's tag color.
            holder.productTag.setText(String.format(context.getResources().getString(R.string.product_tag), product.getmProductTagLine()));
            try {
                holder.productTag.setTextColor(Color.parseColor(product.getmProductTagColor()));
            } catch (RuntimeException ignore) {
                // a null, empty or unknown tag color keeps the text's own color
            }
        } else {
            holder.productTag.setVisibility(View.GONE);
        }
        return vi;
    }

    /**
     * Sets the mode and the selected key together, then redraws the list. The reset calls pass
     * (false, 0); the key matters only while the mode is true.
     */
    public void setCartUpdate(boolean isCartUpdating, int productKey) {
        cartUpdating = isCartUpdating;
        setSelectedProductKey(productKey);
        ProductSearchAdapter.this.notifyDataSetChanged();
    }

    public int getSelectedProductKey() {
        return selectedProductKey;
    }

    private void setSelectedProductKey(int productKey) {
        this.selectedProductKey = productKey;
    }

    public void setSelectedProductCartCount(int selectedProductCartCount) {
        this.selectedProductCartCount = selectedProductCartCount;
    }

    public HashMap<Integer, ProductInfo> getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(HashMap<Integer, ProductInfo> updatedCartInfo) {
        this.cartInfo = updatedCartInfo;
    }

    /**
     * Callbacks from a row's cart area. onAddToCart gets whether the product is in cartInfo, the
     * row position and the product. onBrowsingCartRequested is called for taps while cart-update
     * mode is on.
     */
    public interface AddToCartBrowsingListener {
        void onAddToCart(boolean isProductInCart, int position, ProductSearchResponse updatedProductResponse);

        void onBrowsingCartRequested();
    }

    /**
     * Views of one row, cached in the row's tag so a recycled row skips the findViewById lookups.
     */
    static class ProductHolder {
        TextView productName;
        TextView productStandAmount;
        TextView productPrice;
        TextView cartCount;
        TextView productTag;
        TextView providerName;
        TextView errorReason;
        ImageView productImage;
        ImageView addToCartIcon;
        ImageView providerLogo;
        LinearLayout productLayout;
        LinearLayout addToCartLayout;
        View whiteOverlay;
    }
}
