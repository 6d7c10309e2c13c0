/*
 * Shows the merchant list in a RecyclerView, one row per MerchantResponse, with a banner image,
 * name, distance, closed-hours overlay and a row of price icons. The last row is always a footer:
 * the fragment appends an empty MerchantResponse to the list, and that row shows only an offset
 * view chosen by whether a delivery address exists. Clicking a row is passed to the registered
 * OnItemClickListener with the bound position. The description button calls back into
 * MerchantsFragment.loadMerchantDetail. One decoded currency icon is shared by every view holder
 * and sizes each holder's own off-screen price bitmap.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.address.AddressController;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

public class MerchantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Package-private so MerchantsFragment can clear and refill it in place before calling
   * notifyDataSetChanged.
   */
  List<MerchantResponse> merchants = new ArrayList<>(0);
  private OnItemClickListener itemClickListener = null;
  private Context context = null;
  private MerchantsFragment fragment;
  private Bitmap iconBitmap;
  public MerchantsAdapter(Context aContext, List<MerchantResponse> aMerchants, MerchantsFragment aFragment) {
    this.context = aContext;
    // The caller's list is copied into the adapter's own list, so later changes to the caller's
    // list don't show until the fragment refills this one.
    this.merchants.clear();
    this.merchants.addAll(aMerchants);
    this.fragment = aFragment;
    // Decoded once here and handed to every view holder; its width and height fix the size of each
    // holder's price bitmap.
    iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_jpy);
  }

  public void setOnItemClickListener(OnItemClickListener aListener) {
    this.itemClickListener = aListener;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_merchant, null);
    MerchantsViewHolder holder = new MerchantsViewHolder(view, iconBitmap);
    return holder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int aPosition) {
    if (holder instanceof MerchantsViewHolder) {
      final MerchantsViewHolder merchantsHolder = (MerchantsViewHolder) holder;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) merchantsHolder
          .imageParent.getLayoutParams();
      // Image height/width ratio = 175/450
      layoutParams.height = (int)(App.getInstance().getScreenwidth() * 0.3888889f);
      merchantsHolder.imageParent.setLayoutParams(layoutParams);
      merchantsHolder.itemParent.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Captures the position from bind time and needs setOnItemClickListener to have been
          // called before the first click.
          itemClickListener.onItemClick(aPosition);
        }
      });

      // Only the first row shows the grey header; every other row shows a divider instead.
      if (aPosition == 0) {
        merchantsHolder.greyHeader.setVisibility(View.VISIBLE);
        merchantsHolder.greyDivider.setVisibility(View.GONE);
      }
      else {
        merchantsHolder.greyHeader.setVisibility(View.GONE);
        merchantsHolder.greyDivider.setVisibility(View.VISIBLE);
      }

      // The last row is the footer the fragment appended, so it shows an offset view instead of
      // merchant content.
      if (aPosition == getItemCount() - 1) {
        if (AddressController.getInstance().getInsideDeliveryAddress() == null) {
          merchantsHolder.addressOffsetView.setVisibility(View.VISIBLE);
          merchantsHolder.cartOffsetView.setVisibility(View.GONE);
        }
        else {
          merchantsHolder.addressOffsetView.setVisibility(View.GONE);
          merchantsHolder.cartOffsetView.setVisibility(View.VISIBLE);
        }
        merchantsHolder.merchantItem.setVisibility(View.GONE);
      }
      else {
        final MerchantResponse response;
        response = merchants.get(aPosition + 0);
        merchantsHolder.cartOffsetView.setVisibility(View.GONE);
        merchantsHolder.addressOffsetView.setVisibility(View.GONE);
        merchantsHolder.merchantItem.setVisibility(View.VISIBLE);

        // Distance is hidden when there is no delivery address, or when this merchant's id equals
        // the id returned by loadRakubinPartner.
        MerchantResponse inHousePartner = MerchantsController.loadRakubinPartner(null);
        if (AddressController.getInstance().getInsideDeliveryAddress()==null) {
          merchantsHolder.distanceText.setVisibility(View.INVISIBLE);
        }
        else if (inHousePartner!=null) {
          if (response.getId()==inHousePartner.getId())
            merchantsHolder.distanceText.setVisibility(View.INVISIBLE);
          else
            merchantsHolder.distanceText.setVisibility(View.VISIBLE);
        }
        else {
          merchantsHolder.distanceText.setVisibility(View.VISIBLE);
        }
        String formattedDistance = CommonUtils.formatDistance(response.getmDistance(), context);
        merchantsHolder.distanceText.setText(formattedDistance);
        merchantsHolder.merchantName.setText(response.getName());

        ImageLoader.getInstance().displayImage(response.getBannerImageUrl(), merchantsHolder.bannerImage, CommonUtils.getMerchantBannerDefaultDisplayOptions());

        MerchantResponse.eShopStatus status = MerchantResponse.getShopStatus(
            response.roundTheClockService,
            response.getStartTime(),
            response.getEndTime());
        // Any status other than eOpen shows the closed overlay with the start and end hours cut to
        // hour and minute.
        if (status == MerchantResponse.eShopStatus.eOpen)
          merchantsHolder.shopClosedView.setVisibility(View.GONE);
        else {
          String startTime = response.getStartTime();
          String endTime = response.getEndTime();

          String formatedStartTime = CommonUtils.extractHourMinute(startTime);
          String formatedEndTime = CommonUtils.extractHourMinute(endTime);

          String textMsg = String.format(context.getString(R.string.merchant_shop_closed), formatedStartTime, formatedEndTime);
          merchantsHolder.closedMessage.setText(textMsg);
          merchantsHolder.shopClosedView.setVisibility(View.VISIBLE);
        }
        merchantsHolder.shopDescriptionButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The detail response comes back later through the fragment's onMerchant callback.
            fragment.loadMerchantDetail(response.getId());
          }
        });

        // Draw one price icon per price level, at most 5
        int naPrice = Math.min(response.getAveragePrice(), 5);
        if (naPrice>0) {
          merchantsHolder.priceIndicator.setVisibility(View.VISIBLE);
          // The holder's bitmap is reused across bindings, so it is cleared to transparent first;
          // otherwise icons from an earlier bind with more icons would remain.
          merchantsHolder.priceBitmap.eraseColor(0);
          for (int i=0; i < naPrice; i++) {
            // Because i is always below naPrice, this is i times the icon width: three icons are
            // drawn at x = 0, w and 2w.
            int iOffeset = (i % naPrice) * iconBitmap.getWidth();
            merchantsHolder.priceCanvas.drawBitmap(iconBitmap, (float) iOffeset, 0, null);
          }
          merchantsHolder.priceIndicator.setImageBitmap(merchantsHolder.priceBitmap);
        }
        else {
          merchantsHolder.priceIndicator.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public final long getItemId(int aPosition) {
    // Delegates to RecyclerView.Adapter's default, which returns NO_ID.
    return super.getItemId(aPosition + 0);
  }

  @Override
  public int getItemCount() {
    // The count includes the footer entry, so a list of 12 merchants plus footer gives 13 rows.
    return merchants.size() + 0;
  }

  public static class MerchantsViewHolder extends RecyclerView.ViewHolder {

    View itemParent;
    ImageView bannerImage;
    TextView merchantName;
    RelativeLayout shopClosedView;
    TextView closedMessage;
    View greyHeader;
    View greyDivider;
    RelativeLayout imageParent;
    Button shopDescriptionButton;
    LinearLayout merchantItem;
    FrameLayout cartOffsetView;
    FrameLayout addressOffsetView;
    TextView distanceText;
    ImageView priceIndicator;

    Bitmap priceBitmap;
    Canvas priceCanvas;


    public MerchantsViewHolder(final View itemView, Bitmap aIconBitmap) {
      super(itemView);
      itemParent = itemView.findViewById(R.id.merchant_item_parent);
      bannerImage = (ImageView) itemView.findViewById(R.id.banner_image);
      merchantName = (TextView) itemView.findViewById(R.id.merchant_name);
      shopClosedView = (RelativeLayout) itemView.findViewById(R.id.merchant_shop_closed);
      closedMessage = (TextView) itemView.findViewById(R.id.merchant_closed_msg);
      greyHeader = itemView.findViewById(R.id.grey_header);
      greyDivider = itemView.findViewById(R.id.grey_divider);
      imageParent = (RelativeLayout) itemView.findViewById(R.id.image_parent);
      shopDescriptionButton = (Button) itemView.findViewById(R.id.btn_shop_description);
      merchantItem = (LinearLayout) itemView.findViewById(R.id.merchant_item);
      cartOffsetView = (FrameLayout) itemView.findViewById(R.id.cart_offset_view);
      addressOffsetView = (FrameLayout) itemView.findViewById(R.id.address_offset_view);

      distanceText = (TextView)itemView.findViewById(R.id.txt_distance);
      priceIndicator = (ImageView) itemView.findViewById(R.id.price_indicator);

      // Five icons wide, matching the cap of 5 used when binding; each holder owns its own bitmap
      // and canvas.
      priceBitmap = Bitmap.createBitmap(aIconBitmap.getWidth()*5, aIconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      priceCanvas = new Canvas(priceBitmap);
    }
  }

  public interface OnItemClickListener {

    /**
     * position is the adapter position captured when the row was bound, footer included.
     */
    void onItemClick(int position);
  }
}
