/*
 * Backs the cart list, in which each row is a partner whose products are read from the local
 * database on every bind and drawn as nested rows under the partner header. getView reuses a
 * holder and rebuilds the nested rows only when their count or the bound partner changes. When the
 * partner is closed it also shows a closed overlay. populateProductRows checks each product for
 * price, quantity, stock, sale and shop-hour problems, then dims or disables its quantity button.
 * Delete taps go through one shared confirmation dialog whose callbacks return here, delete from
 * the database and make the activity reload the cart.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.DeleteConfirmationDialog;
import jp.co.valvilio.shibuya.customer.app.ui.cart.NumberPickerDialog;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class AddToCartAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener, DeleteConfirmationDialog.OnDeleteListner {

	public Context context;
	public AddToCartActivity activity;
	private ArrayList<ProductInfo> productInfos = new ArrayList<ProductInfo>();
	public DeleteConfirmationDialog deleteDialog;

    private static int refreshPending = 0;
	private LayoutInflater inflater;
	private int partnerId;
	private int listMode = 0;
	private boolean cartValid;


	/**
	 * This is a constructor of adapter
	 *
	 * @param context
	 *            - Gives the application's context.
	 */
	public AddToCartAdapter(Context context, AddToCartActivity activity,
			ArrayList<ProductInfo> productInfos, int partnerId, int listMode) {
		this.context = context;
		this.activity = activity;
		this.productInfos = productInfos;
		this.partnerId = partnerId;
		inflater = LayoutInflater.from(this.context);
		// One confirmation dialog serves every product row. Registering the adapter as its
		// listener routes onDeleteCompleted and onCancel back to this class.
		deleteDialog = DeleteConfirmationDialog.newInstance();
		deleteDialog.setmDeleteListner(this);
		this.listMode = listMode;
	}

	public ArrayList<ProductInfo> getProductInfo() {
		return productInfos;
	}

	public void setProductInfo(ArrayList<ProductInfo> productInfos) {
		this.productInfos = productInfos;
	}

	@Override
	public int getCount() {
		return productInfos.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddToCartHolder holder;
		// View-holder pattern: lookups run only when a row is first inflated, and recycled rows
		// take their holder from the view tag.
		if (convertView == null) {
			holder = new AddToCartHolder();
			convertView = inflater.inflate(
					R.layout.adapter_add_partner_to_cart, null);
			holder.listLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_list);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.partner_logo);
			holder.title = (TextView) convertView
					.findViewById(R.id.partner_title);
			holder.mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_main);
			holder.closedContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_closed_layout);
			holder.closedLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_closed);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_delete_partner);
			holder.closedMessage = (TextView) convertView
					.findViewById(R.id.text_closed_msg);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			convertView.setTag(holder);
		} else {
			holder = (AddToCartHolder) convertView.getTag();
		}

		final ProductInfo product = productInfos.get(position);
		// Queried on every bind, using both the row's partner id and the adapter's own partnerId.
		// The resulting list drives the nested product rows.
		final ArrayList<ProductInfo> data = DataBaseQuery.getProductsByPartner(
				product.getmPartnerId(), partnerId);
		holder.title.setText(product.getmPartnerName());
		// A logo is shown only for a non-null, non-empty value that is not the literal text
		// "null". Otherwise the image view is removed from layout.
		if (product.getmPartnerLogo() != null
				&& !product.getmPartnerLogo().isEmpty()
				&& !product.getmPartnerLogo().equals("null")) {
			holder.logo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(product.getmPartnerLogo(),
					holder.logo, CommonUtils.getDefaultDisplayOptions());
		} else {
			holder.logo.setVisibility(View.GONE);
		}

		if (product.getmPartnerId() == partnerId) {
			ImageLoader.getInstance().displayImage(product.getmPartnerLogo(),
					holder.logo, CommonUtils.getDefaultDisplayOptions());
		}
		// The closed overlay takes the main layout's LayoutParams object so that it is sized like
		// the row it covers.
		ViewGroup.LayoutParams params = holder.mainLayout.getLayoutParams();
		holder.closedContainer.setLayoutParams(params);

		// Product rows are rebuilt when the child count differs from the query result or the
		// recycled view was last bound to another partner.
		if (holder.listLayout.getChildCount() != data.size()
				|| holder.boundPartnerId != product.getmPartnerId()) {
			holder.boundPartnerId = product.getmPartnerId();
			// The shop status is computed from round-the-clock service and start and end times.
			// Only when it is eClosed does the overlay show the opening hours, and the rows are
			// drawn with their buttons disabled.
			if (CommonUtils.getShopStatus(product.partnerHasRoundTheClockService, product.getmPartnerStartTime(),
					product.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eClosed) {
				holder.closedContainer.setVisibility(View.VISIBLE);

				String betweenTimeFirstText = String.format(activity.getString(R.string.shop_close_msg_on_cart, CommonUtils
						.extractHourMinute(product.getmPartnerStartTime()),
						CommonUtils.extractHourMinute(product.getmPartnerEndTime())));
                holder.closedMessage.setText(betweenTimeFirstText);
				populateProductRows(holder.listLayout, data, true);
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The overlay's delete button removes every product of this partner from
						// the database, then the activity rebuilds the cart from it.
						DataBaseQuery.deletePartnerProducts(
								product.getmPartnerId());
						activity.reloadCartFromDatabase();
					}
				});
			} else {
				holder.closedContainer.setVisibility(View.GONE);
				populateProductRows(holder.listLayout, data, false);
			}
		}

		// This listener is reattached on every bind, so it always captures the current position.
		// It shows progress and issues a partner-info request with the activity as both context
		// and callback.
		holder.titleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductInfo productInfo = productInfos.get(position);
				((AddToCartActivity) context).showProgress();
				AddToCartActivity addToCartActivity = (AddToCartActivity) context;
				int partnerId = productInfo.getmPartnerId();
				// The request is added to the activity's pending requests so the activity keeps
				// hold of it.
				addToCartActivity.pendingRequests.add(addToCartActivity
						.shibuyaManager
						.getPartnerInfo(addToCartActivity,
								addToCartActivity, partnerId));
			}

		});
		return convertView;
	}

    /**
     * Clears the container and inflates one row per product. Within a row the checks run in a
     * fixed order and each sets the message text, so the last matching check wins. For example, a
     * product whose price flag is "true" and whose sold-out flag is "true" ends up showing the
     * not-for-sale message.
     */
    private void populateProductRows(LinearLayout listLayout, final ArrayList<ProductInfo> data, final boolean isShopClosed) {
        // This flag becomes false only for out-of-stock, not-for-sale, closed, about-to-close and
        // inactive partners. Those cases disable the quantity button; the other warnings only dim
        // it.
        boolean shouldBtnActive = true;

        listLayout.removeAllViews();
        for (int s = 0; s < data.size(); s++) {
            shouldBtnActive = true;
            final ProductInfo product = data.get(s);
            View convertView = inflater.inflate(
                    R.layout.adapter_addtocart, null);
            ImageView productImage = (ImageView) convertView
                    .findViewById(R.id.addToCartProductImage);
            TextView productInfo = (TextView) convertView
                    .findViewById(R.id.addToCartproductInfo);
            TextView regular_PriceOfProduct = (TextView) convertView
                    .findViewById(R.id.addToCartproductToalPrice);
            Button quantity = (Button) convertView
                    .findViewById(R.id.product_quantityID);
            final TextView placeHolderText = (TextView) convertView
                    .findViewById(R.id.addToCartPlaceHoldertext);
            TextView unitPriceText = (TextView) convertView
                    .findViewById(R.id.addToCartProductUnit);
            LinearLayout ll_Delete = (LinearLayout) convertView
                    .findViewById(R.id.ll_delete);

            View vw_devider = convertView.findViewById(R.id.vw_divider);
            // Only the last row of a partner loses its divider.
            if (s == data.size() - 1) {
                vw_devider.setVisibility(View.GONE);
            }
            // Under a closed overlay both the delete area and the quantity button stop responding.
            if (isShopClosed) {
                ll_Delete.setClickable(false);
                ll_Delete.setEnabled(false);
                quantity.setClickable(false);
                quantity.setEnabled(false);
            }

            placeHolderText.setText("");
						placeHolderText.setVisibility(View.GONE);
            quantity.setAlpha(1);
            setIsCartValid(true);
            // if current price not equals to the original price, we add a
            // placeholder to the price text
            if (product.getPriceFlag().equalsIgnoreCase("true")) {
                placeHolderText.setVisibility(View.VISIBLE);
                placeHolderText.setText
								(context.getResources().getString(R.string.error_product_price_changed));
                quantity.setAlpha(0.2f);
            }

            // This applies only when a positive per-order maximum is set. For example, with a
            // maximum of 3 and a quantity of 5, the message shows 3 and the cart is marked
            // invalid.
            if (product.getMaxQuantity() > 0
                    && product.getMaxQuantity() < product.getQuantity()) {
                int maxValue = product.getMaxQuantity();
                placeHolderText.setVisibility(View.VISIBLE);

                placeHolderText.setText(String.format(context.getResources()
                        .getString(R.string.error_product_quantity_per_order_dropped), String
								.valueOf(maxValue)));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }
            // A positive stock lower than the quantity produces the "dropped" message. For
            // example, with 2 available and 4 in the cart, the message shows 2. A stock of exactly
            // 0 falls through to the out-of-stock check below.
            if (product.getAvailableQuantity() > 0
                    && product.getAvailableQuantity() < product.getQuantity()) {
                int availableQuantity = product.getAvailableQuantity();
                placeHolderText.setVisibility(View.VISIBLE);

                placeHolderText.setText(String.format(context.getResources()
                        .getString(R.string.error_product_quantity_dropped), String
								.valueOf(availableQuantity)));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }
            if (product.getAvailableQuantity() == 0) {
                shouldBtnActive = false;
                placeHolderText.setVisibility(View.VISIBLE);

                placeHolderText.setText(context.getResources().getString
								(R.string.error_product_out_of_stock));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }
            if (product.getSoldOutFlag().equalsIgnoreCase("true")) {
                shouldBtnActive = false;
                placeHolderText.setVisibility(View.VISIBLE);
                placeHolderText.setText
								(context.getResources().getString(R.string.error_product_not_for_sale));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }
            // The status comes from the partner's hours, or from the hours with the cut-off margin
            // in the check that follows. A closed or about-to-close shop gets the same message,
            // and either one disables the button.
            if (CommonUtils.getShopStatus(product.partnerHasRoundTheClockService, product.getmPartnerStartTime(),
                    product.getmPartnerEndTime()) == MerchantResponse.eShopStatus.eClosed) {
                shouldBtnActive = false;
                placeHolderText.setVisibility(View.VISIBLE);
                placeHolderText.setText
								(context.getResources().getString(R.string.error_not_handle_the_current));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);

            } if (CommonUtils.getShopStatusWithMargin(product.partnerHasRoundTheClockService,product.getmPartnerStartTime(),
                        product.getmPartnerEndTime(),
                        product.getmPartnerCutOff()) == MerchantResponse.eShopStatus.eAboutToClose) {
                shouldBtnActive = false;
                placeHolderText.setVisibility(View.VISIBLE);
                placeHolderText.setText
								(context.getResources().getString(R.string.error_not_handle_the_current));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }
            if (!product.partnerActive) {
                shouldBtnActive = false;
                placeHolderText.setVisibility(View.VISIBLE);
                placeHolderText.setText
								(context.getResources().getString(R.string.error_not_handle_the_current));
                quantity.setAlpha(0.2f);
                setIsCartValid(false);
            }

            // The checks above only dim; disabling the quantity button happens here in one place.
            if (!shouldBtnActive) {
                quantity.setClickable(false);
                quantity.setEnabled(false);
            }
            productInfo.setText(product.getProductName());
            // need to display sub total, not the unit price
            regular_PriceOfProduct.setText(String.format(context
                            .getString(R.string.sub_total_format), CommonUtils
                            .formatNumberWithCommas(String.valueOf(product.getProductPrice()
                                    * product.getQuantity()))
            ));
            quantity.setText(String.valueOf(product.getQuantity()));
            unitPriceText.setText(String.format(context
                            .getString(R.string.unit_price_format), CommonUtils
                            .formatNumberWithCommas(String.valueOf(product.getProductPrice())))
            );
            ImageLoader.getInstance().displayImage(product.getImageURL(),
                    productImage, CommonUtils.getDefaultDisplayOptions());

				/*
				 * Displaying the quantity of product selected by the user.
				 */
            quantity.setText(String.valueOf(product.getQuantity()));

            if (refreshPending > 0) {
                refreshPending = 0;
                this.notifyDataSetChanged();
            }

            // The picker receives the limits and ids it needs to update the product.
            // Integer.parseInt throws NumberFormatException if the product id is not numeric.
            quantity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("max", product.getMaxQuantity());
                    args.putInt("available", product.getAvailableQuantity());
                    args.putInt("product_id", Integer.parseInt(product.getProductId()));
                    args.putInt("partner_id", product.getmPartnerId());
                    NumberPickerDialog picker = NumberPickerDialog.newInstance(args);
                    picker.setValue(product.getQuantity());
                    picker.show(activity.getSupportFragmentManager(),
                            "number.picker");

                }
            });

						/*
						 * When the delete area is clicked, a delete confirmation is shown.
						 */
            ll_Delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is shared, so a second tap while it is attached would try to add
                    // the same fragment twice.
                    if (deleteDialog.isAdded()) {
                        return;
                    }
                    deleteDialog.setmId(Integer.parseInt(product.getProductId()));
                    deleteDialog.setPartnerId(product.getmPartnerId());
                    deleteDialog.show(activity.getSupportFragmentManager(), null);
                    // Running the show transaction immediately makes isAdded true at once, so a
                    // fast second tap is caught by the guard above.
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            });

            listLayout.addView(convertView);
        }
    }

	/**
	 * Tracks the ids of checked items.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The button's tag must hold an Integer id, or the cast or unboxing fails. The selected
		// ids live in a static collection on AddToCartActivity, which is shared across instances.
		int id = (Integer) buttonView.getTag();

		if (isChecked) {

			AddToCartActivity.selectedIds.add(id);
			buttonView
					.setBackgroundResource(R.drawable.apptheme_btn_check_on_holo_light);
		} else {
			AddToCartActivity.selectedIds.remove((Integer) id);
			buttonView
					.setBackgroundResource(R.drawable.apptheme_btn_check_off_holo_light);

		}
	}

	@Override
	public final void onDelete(int position) {

	}

	/**
	 * Called by the confirmation dialog after the user confirms. It deletes the product row by id,
	 * then the activity reloads the cart from the database.
	 */
	@Override
	public final void onDeleteCompleted(int productId) {
		DataBaseQuery.deleteProduct(productId);
		activity.reloadCartFromDatabase();
	}

	@Override
	public final void onCancel() {
		// Cancel only closes the shared dialog; nothing is deleted.
		deleteDialog.dismiss();
	}

	/**
	 * Holds the views of one partner row and the partner they were last built for.
	 */
	static class AddToCartHolder {
		ImageView logo;
		TextView title;
		LinearLayout listLayout;
		RelativeLayout mainLayout;
		RelativeLayout closedContainer;
		LinearLayout closedLayout;
		Button deleteButton;
		TextView closedMessage;
		LinearLayout titleLayout;
		/**
		 * The value -1 marks a holder not yet bound to a partner, so its first bind normally
		 * rebuilds the product rows.
		 */
		int boundPartnerId = -1;
	}

	/**
	 * Each product row writes this flag from populateProductRows as its checks run.
	 */
	public void setIsCartValid(boolean cartValid) {
		this.cartValid = cartValid;
	}
}
