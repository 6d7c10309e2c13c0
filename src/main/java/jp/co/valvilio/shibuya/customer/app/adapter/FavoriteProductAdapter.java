/*
 * Renders favorite products as cards with price, provider name or logo, tag line, availability and
 * cart state, and sends card taps to product detail, to an add-to-cart listener or to a
 * confirmation dialog. cartInfo maps product id to the product's cart entry and decides whether a
 * card shows an add icon or its in-cart count. setCartUpdate with a product key marks one card as
 * mid-update. The next getView of that card shows selectedProductCartCount and clears the mark,
 * and a tap while the mark is set only asks the listener to refresh. Confirming the dialog calls
 * onDelete, which hands the product id to the fragment's ShibuyaManager.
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

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.response.GetFavoriteProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.cart.DeleteConfirmationDialog;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.FavoriteProductFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class FavoriteProductAdapter extends ArrayAdapter implements DeleteConfirmationDialog.OnDeleteListner {

    /**
     * onAddToCart receives whether the product already had a cart entry, its list position and the
     * product. onCartUpdateRequested is called instead when a card is tapped while a cart update
     * is pending.
     */
    public interface AddToCartBrowsingListener {
        void onAddToCart(boolean isInCart, int position, GetFavoriteProductResponse product);

        void onCartUpdateRequested();
    }

    /**
     * A separate list filled from the constructor argument. getCount and getView read only this
     * list, so removing items from it does not change the list handed to ArrayAdapter.
     */
    public ArrayList<GetFavoriteProductResponse> favoriteProducts =
            new ArrayList<GetFavoriteProductResponse>();
    FavoriteProductFragment fragment;

    FavoriteProductActivity activity;
    private AddToCartBrowsingListener listener;
    /**
     * Keyed by product id. When it is null, every card is drawn as not in the cart.
     */
    private HashMap<Integer, ProductInfo> cartInfo;
    /**
     * While true, the card whose id equals selectedProductKey is drawn in its pending-update
     * state. Each getView of that card, and each tap handled during the update, resets this flag
     * to false and the key to 0.
     */
    boolean cartUpdating;
    private int selectedProductKey = 0;
    /**
     * Defaults to 1. A tap sets it to the product's current cart quantity, or to 1 if the product
     * is not in the cart.
     */
    private int selectedProductCartCount = 1;
    /**
     * One dialog instance serves both the not-for-sale notice and the delete confirmation, and
     * this adapter is its listener. Its position id decides which product onDelete acts on.
     */
    private DeleteConfirmationDialog deleteDialog;
    private String category;
    private static GetFavoriteProductResponse getFavoriteItem() {
        return null;
    }

    /**
     * -1 until a dialog is opened, then the position of the card whose dialog was last shown.
     */
    public int selectedPosition = -1;

    /**
     * Filled in through Dagger members injection by the matching InjectAdapter binding.
     */
    @Inject
    protected ShibuyaManager shibuyaManager;

    public FavoriteProductAdapter(FavoriteProductFragment fragment, FavoriteProductActivity activity, ArrayList<GetFavoriteProductResponse> productList, String category, AddToCartBrowsingListener listener, HashMap<Integer, ProductInfo> cartInfo

    ) {
        // ArrayAdapter keeps the caller's list itself, while this class copies its elements into
        // favoriteProducts for its own reads.
        super(activity, R.layout.adapter_product, productList);
        this.favoriteProducts.addAll(productList);
        this.activity = activity;
        this.fragment = fragment;
        this.category = category;
        this.listener = listener;
        // The cart map is kept by reference, so changes to the caller's map show on the next
        // redraw.
        this.setCartInfo(cartInfo);
        deleteDialog = DeleteConfirmationDialog.newInstance();
        deleteDialog.setmDeleteListner(this);
    }

    @Override
    public int getCount() {
        return favoriteProducts.size();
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

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ProductHolder holder;
        // The product and position are read before any view reuse because the click listeners set
        // up below capture them.
        final GetFavoriteProductResponse product = favoriteProducts.get(position);
        // The instanceof test makes a recycled view count only when its tag is this adapter's
        // holder. A null tag or a foreign tag leads to a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof ProductHolder) {
            holder = (ProductHolder) convertView.getTag();
        } else {

            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.adapter_product, null);
            holder.tagLine = (TextView) convertView.findViewById(R.id.productTagBU);
            holder.name = (TextView) convertView.findViewById(R.id.productName);
            holder.image = (ImageView) convertView.findViewById(R.id.productImage);
            holder.standardAmount = (TextView) convertView.findViewById(R.id.productStandAmount);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.productLinearID);
            holder.addToCartLayout = (LinearLayout) convertView.findViewById(R.id.product_adapter_add_to_cart);
            holder.price = (TextView) convertView.findViewById(R.id.productPrice);
            holder.addToCartIcon = (ImageView) convertView.findViewById(R.id.productAddToCartID);
            holder.browsingCount = (TextView) convertView.findViewById(R.id.cart_browsing_count);
            holder.browsingOverlay = convertView.findViewById(R.id.browsing_grid_white_overlay);
            holder.deleteFavorite= (TextView) convertView.findViewById(R.id.text_delete_favorite);
            // The delete-favorite link is made visible only when the card is inflated. It stays
            // visible in reused cards because nothing hides it.
            holder.deleteFavorite.setVisibility(View.VISIBLE);
            holder.providerName = (TextView) convertView.findViewById(R.id.text_provider_name);
            holder.providerLogo = (ImageView) convertView.findViewById(R.id.iv_provider_logo);
            holder.errorReason = (TextView)convertView.findViewById(R.id.text_error_reason);
            convertView.setTag(holder);
        }

        holder.name.setText(product.getName());

        String strStandardAmount = product.getStandardAmount();

        holder.standardAmount.setText(strStandardAmount);

        // Builds the price from three parts: the price_yen_symbol string, then
        // formatNumberWithCommas applied to the price as text, then the price_tax_text string. A
        // price of 1500 therefore passes "1500" to the formatter.
        holder.price.setText(activity.getResources().getString(R.string.price_yen_symbol) + CommonUtils.formatNumberWithCommas(String.valueOf(product.getPrice())) +
                activity.getResources().getString(R.string.price_tax_text));

        // A missing or empty partner logo URL falls back to the partner's name as text. Each
        // branch sets both views' visibility because the cell may be recycled.
        if (product.getmPartnerCategoryLogo() == null || product.getmPartnerCategoryLogo().isEmpty()) {
            holder.providerLogo.setVisibility(View.GONE);
            holder.providerName.setVisibility(View.VISIBLE);
            holder.providerName.setText(product.getmPartnerName());
        } else {
            ImageLoader.getInstance().displayImage(product.getmPartnerCategoryLogo(), holder.providerLogo, CommonUtils.getDefaultDisplayOptions());
            holder.providerLogo.setVisibility(View.VISIBLE);
            holder.providerName.setVisibility(View.GONE);
        }
        // A product present in cartInfo shows its cart quantity in place of the add icon. In every
        // other case the red add icon is shown and the count is hidden.
        if (cartInfo != null) {
            if (cartInfo.containsKey(product.getId())) {
                holder.addToCartIcon.setVisibility(View.GONE);
                holder.browsingCount.setVisibility(View.VISIBLE);
                holder.browsingCount.setText(Integer.toString(cartInfo.get(product.getId()).getQuantity()));
            } else {
                holder.addToCartIcon.setVisibility(View.VISIBLE);
                holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
                holder.browsingCount.setVisibility(View.GONE);
            }

        } else {
            holder.addToCartIcon.setVisibility(View.VISIBLE);
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_add_red);
            holder.browsingCount.setVisibility(View.GONE);
        }
        // For the card being updated, the add icon stays hidden until the pending count is drawn
        // further down.
        if (cartUpdating) {
            if (product.getId() == getSelectedProductKey()) {
                holder.addToCartIcon.setVisibility(View.GONE);
            }
        }

        /** Check if sold out **/
        if (!(product.getAvailableQuantity() > 0 && product.getMaxQuantity() > 0)) {
            // A product counts as sold out unless both its available quantity and its max quantity
            // are above zero. For example, an available quantity of 5 with a max of 0 is sold out.
            // The add button is disabled and the count greyed.
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(activity.getString(R.string.sold_out));
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);
            holder.browsingCount.setTextColor(activity.getResources().getColor(R.color.light_gray_divider));
        }else {
            /** Check if not for sale **/

            if(!product.getmForSale()){
                {
                    // Not-for-sale items show no error text, but their add button is disabled.
                    // Tapping such a card opens the not-for-sale notice instead of product detail.
                    holder.errorReason.setVisibility(View.GONE);
                    holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
                    holder.addToCartLayout.setEnabled(false);
                    holder.addToCartLayout.setClickable(false);
                    holder.browsingCount.setTextColor(activity.getResources().getColor(R.color.light_gray_divider));
                }
            }else {
                // Enabling and the red count colour are set again on each call, because a recycled
                // cell may still carry the disabled state of an earlier product.
                holder.errorReason.setVisibility(View.GONE);
                holder.addToCartLayout.setEnabled(true);
                holder.addToCartLayout.setClickable(true);
                holder.browsingCount.setTextColor(activity.getResources().getColor(R.color.rakuten_red));
            }
        }

        // A closed shop is checked after the availability branches, so its disabled state and
        // shop_close text override whatever those branches set.
        if(CommonUtils.getShopStatus(product.partnerHasRoundTheClockService,product.getmPartnerStartTime(),product.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eClosed){
            holder.addToCartIcon.setImageResource(R.drawable.icon_shopping_cart_soldout_grey);
            holder.addToCartLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);
            holder.errorReason.setVisibility(View.VISIBLE);
            holder.errorReason.setText(activity.getString(R.string.shop_close));
        }

        // Without images, the loader is given an empty URI for this view. Otherwise the first
        // image URL is shown.
        if (product.getImageUrls() == null || product.getImageUrls().size() == 0) {
            ImageLoader.getInstance().displayImage("", holder.image, CommonUtils.getDefaultDisplayOptions());
        } else {
            ImageLoader.getInstance().displayImage(product.getImageUrls().get(0), holder.image, CommonUtils.getDefaultDisplayOptions());
        }

        // Shows the pending count for the selected card, for example 3, then clears the update
        // mark. setCartUpdate(false, 0) also resets the key to 0 and asks for another redraw. A
        // pending count of 0 brings back the add icon in place of the count.
        if (cartUpdating) {
            if (product.getId() == getSelectedProductKey()) {
                holder.browsingCount.setVisibility(View.VISIBLE);
                holder.browsingCount.setText(String.valueOf(selectedProductCartCount));
                setCartUpdate(false, 0);
                if (selectedProductCartCount == 0) {
                    holder.addToCartIcon.setVisibility(View.VISIBLE);
                    holder.browsingCount.setVisibility(View.GONE);
                }
            }
        }
        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap during a pending update only asks the listener to refresh. Otherwise the
                // current quantity is recorded, 1 for a new item, and isInCart is true when the
                // product is already in the cart.
                if (listener != null) {
                    if (cartUpdating) {
                        listener.onCartUpdateRequested();
                        setCartUpdate(false, 0);
                    } else {
                        boolean isInCart = false;
                        if (cartInfo != null) {
                            if (cartInfo.containsKey(product.getId())) {
                                selectedProductCartCount = cartInfo.get(product.getId()).getQuantity();
                                isInCart = true;
                            } else {
                                selectedProductCartCount = 1;
                            }
                        } else {
                            selectedProductCartCount = 1;
                        }
                        listener.onAddToCart(isInCart, position, product);
                    }
                }
            }
        });

        // A card tap opens the not-for-sale notice if the product is not for sale. Otherwise it
        // asks for a cart refresh during a pending update, or else opens product detail.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!product.getmForSale()) {
                    // Returning while the dialog is already added stops a fast second tap from
                    // showing it twice.
                    if (deleteDialog.isAdded()) {
                        return;
                    }
                    selectedPosition = position;
                    // The dialog carries the position as its id, and that id is what onDelete
                    // later receives. This notice uses the same dialog and listener as the delete
                    // link.
                    deleteDialog.setmId(position);
                    deleteDialog.setmTextTitle(activity.getString(R.string.unsupported_popup_title));
                    deleteDialog.setmTextMessage(activity.getString(R.string.unsupported_popup_message));
                    deleteDialog.show(activity.getSupportFragmentManager(), null);
                    // Running the pending transactions right away makes isAdded true before the
                    // next tap is handled.
                    activity.getSupportFragmentManager().executePendingTransactions();

                } else {
                    if (cartUpdating) {
                        if (listener != null) {
                            listener.onCartUpdateRequested();
                            setCartUpdate(false, 0);
                        }
                    } else {
                        // The product's partner is set as the selected merchant before product
                        // detail starts. The product id is passed as a string under "product_key",
                        // and the category under "Category".
                        MerchantsController.getInstance().setSelectedMerchant(product.getmPartnerId());
                        Intent productDetailIntent = new Intent(activity, ProductDetailActivity.class);
                        productDetailIntent.putExtra("product_key",
                                String.valueOf(product.getId()));
                        productDetailIntent.putExtra("Category",
                                category);
                        activity.startActivity(productDetailIntent);
                    }
                }
            }
        });

        // The tag line is shown only when present. Its colour comes from the product's colour
        // string, and a colour that Color.parseColor rejects is ignored by the catch below.
        if (product.getmProductTagLine() != null) {
            holder.tagLine.setVisibility(View.VISIBLE);
            holder.tagLine.setText(String.format(activity.getResources().getString(R.string.product_tag), product.getmProductTagLine()));
            try {
                holder.tagLine.setTextColor(Color.parseColor(product.getmProductTagColor()));
            } catch (RuntimeException ignore) {
                // a null, empty or unknown tag color keeps the text's own color
            }
        } else {
            holder.tagLine.setVisibility(View.GONE);
        }

        // The delete link fills the shared dialog with the delete texts and records the position,
        // guarded by the same isAdded check as the card tap.
        holder.deleteFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (deleteDialog.isAdded()) {
                    return;
                }
                selectedPosition = position;
                deleteDialog.setmId(position);
                deleteDialog.setmTextTitle(activity.getString(R.string.delete_fav_product_popup_title));
                deleteDialog.setmTextMessage(activity.getString(R.string.delete_fav_product_popup_message));
                deleteDialog.show(activity.getSupportFragmentManager(), null);
                activity.getSupportFragmentManager().executePendingTransactions();

            }
        });

        return convertView;
    }

    /**
     * Caches every child view of a product card so that a recycled card skips findViewById.
     */
    static class ProductHolder {
        TextView tagLine;
        TextView name;
        TextView price;
        ImageView image;
        ImageView addToCartIcon;
        TextView standardAmount;
        LinearLayout layout;
        LinearLayout addToCartLayout;
        TextView browsingCount;
        View browsingOverlay;
        TextView deleteFavorite;
        TextView providerName;
        ImageView providerLogo;
        TextView errorReason;

    }

    /**
     * Sets the update flag and the selected key together, then redraws all rows so the selected
     * card picks up its new state.
     */
    public void setCartUpdate(boolean bUpdate, int productKey) {
        this.cartUpdating = bUpdate;
        setSelectedProductKey(productKey);
        notifyDataSetChanged();

    }

    public int getSelectedProductKey() {
        return selectedProductKey;
    }

    private void setSelectedProductKey(int selectedProductKey) {
        this.selectedProductKey = selectedProductKey;
    }

    /**
     * The value set here is shown on the selected card at its next redraw, while cartUpdating is
     * true.
     */
    public void setSelectedProductCartCount(int count) {
        this.selectedProductCartCount = count;
    }

    public HashMap<Integer, ProductInfo> getCartInfo() {
        return cartInfo;
    }

    /**
     * Only replaces the reference and does not redraw, so callers must call notifyDataSetChanged
     * to show the new cart state.
     */
    public void setCartInfo(HashMap<Integer, ProductInfo> cartInfo) {
        this.cartInfo = cartInfo;
    }


    @Override
    public final void onDelete(int mPosition) {
        int productId = favoriteProducts.get(mPosition).getId();
        fragment.selectedPosition = mPosition;
        fragment.shibuyaManager.addFavoriteProduct(fragment,fragment,productId,true);
    }

    @Override
    public final void onDeleteCompleted(int position) {

    }

    @Override
    public final void onCancel() {

    }
}
