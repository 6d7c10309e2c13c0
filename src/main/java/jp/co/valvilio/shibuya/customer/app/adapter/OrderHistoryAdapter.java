/*
 * Builds an order-history list that mixes header rows with order rows taken from two arrays,
 * active orders first and past orders after them. setResponses joins both into one responses
 * array. getCount, getItem, getItemId and getView all map list positions onto that array with the
 * same offsets: a header at 0, active orders at 1..activeCount, and, only when active orders
 * exist, one extra row before the past-orders header. Active and past rows use different layouts
 * and open different detail screens on tap, and tapping an active row first hands the active
 * orders to OrderManager.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.GetOrderDetailsResponse;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.ActiveOrderDetailsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrderDetailActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;
import jp.co.valvilio.shibuya.customer.app.utils.OrderManager;

public class OrderHistoryAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private GetOrderDetailsResponse[] responses;
    /**
     * Holds only the active orders, kept apart from responses so that a tap on an active row can
     * pass just those to OrderManager.
     */
    private ArrayList<GetOrderDetailsResponse> responseList;
    /**
     * Sizes of the two input arrays; every position lookup depends on activeCount.
     */
    private int activeCount, pastCount;

    public OrderHistoryAdapter(Context context, Activity activity, GetOrderDetailsResponse[] activeOrderDetailsResponses, GetOrderDetailsResponse[] pastOrderDetailsResponses) {
        this.context = context;
        this.activity = activity;
        setResponses(activeOrderDetailsResponses, pastOrderDetailsResponses);
    }

    /**
     * Both arrays must be non-null because their lengths are read directly, and the result
     * replaces any earlier contents. Example: 2 active and 3 past orders give a responses array of
     * length 5, with the active orders at indexes 0 to 1 and the past ones at 2 to 4.
     */
    public final void setResponses(GetOrderDetailsResponse[] activeOrderDetailsResponses, GetOrderDetailsResponse[] pastOrderDetailsResponses) {
        activeCount = activeOrderDetailsResponses.length;
        pastCount = pastOrderDetailsResponses.length;
        int totalLength = activeCount + pastCount;
        responses = new GetOrderDetailsResponse[totalLength];
        responseList=new ArrayList<GetOrderDetailsResponse>(Arrays.asList(activeOrderDetailsResponses));

        int x = 0;

        int k = 0;
        while (k < activeCount) {
            responses[x] = activeOrderDetailsResponses[k];
            x++;
            k++;
        }

        int j = 0;
        while (j < pastCount) {
            responses[x] = pastOrderDetailsResponses[j];
            x++;
            j++;
        }
    }


    /**
     * Adds header rows to the order count. There are three (active header, the row after the
     * active orders and the past header) when active orders exist, otherwise two. With 2 active
     * and 3 past orders that is 5 + 3 = 8 rows; with 0 active and 2 past it is 4.
     */
    @Override
    public int getCount() {
        if (activeCount > 0)
            return responses.length + 3;
        return responses.length + 2;
    }

    @Override
    public Object getItem(int position) {
        // Rules out the header positions, which return null: 0 always, activeCount+1 and
        // activeCount+2 when there are active orders, and 1 when there are none.
        if (position != 0 && !(activeCount > 0 && position == activeCount + 1) && !(activeCount == 0 && position == 1) && !(activeCount > 0 && position == activeCount + 2)) {
            // An active order sits one position past its index, and a past order three past it, or
            // two when there are no active orders. With 2 active orders, position 5 maps to
            // responses[2], the first past order; with 0 active, position 2 maps to responses[0].
            if (position <= activeCount) {
                return responses[position - 1];
            } else if (activeCount > 0) {
                return responses[position - 3];
            }
            return responses[position - 2];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the same position mapping as getItem, so an order's id is its index in responses,
        // and header rows get 0, the same id as the first order.
        if (position != 0 && !(activeCount > 0 && position == activeCount + 1) && !(activeCount == 0 && position == 1) && !(activeCount > 0 && position == activeCount + 2)) {
            if (position <= activeCount) {
                return position - 1;
            } else if (activeCount > 0) {
                return position - 3;
            }
            return position - 2;
        }
        return 0;
    }

    /**
     * Inflates a new view on every call and never reuses convertView, which avoids binding one row
     * layout into a recycled view of another. The ActiveOrder holder is stored as the tag, but
     * each bind looks the views up afresh.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Position 0 is always the active-orders header, shown even when activeCount is 0; its
        // text is a string resource formatted with activeCount and parsed as HTML.
        if (position == 0) {
            view = inflater.inflate(R.layout.layout_active_count, null);
            ((TextView) view).setText(Html.fromHtml(String.format(context.getString(R.string.ongoing_delivery), activeCount)));
        } else if (activeCount > 0 && position == activeCount + 1) {
            // The row after the last active order uses a fixed layout with no data bound to it.
            view = inflater.inflate(R.layout.layout_driver_number, null);
        } else if ((activeCount > 0 && position == activeCount + 2) || (activeCount == 0 && position == 1)) {
            // The past-orders header sits at activeCount+2, or at 1 when there are no active
            // orders, and shows pastCount.
            view = inflater.inflate(R.layout.layout_past_count, null);
            ((TextView) view).setText(Html.fromHtml(String.format(context.getString(R.string.past_orders), pastCount)));
        } else {
            ActiveOrder orderDetails = new ActiveOrder();
            // Active rows use a layout with ETA and status-image views, and past rows one with a
            // status text, check icon and tappable layout. The lookups that follow are shared, and
            // the product, price and purchase-date views are set for both kinds of row.
            if (position <= activeCount) {
                view = inflater.inflate(R.layout.layout_active_order, null);
                orderDetails.eta = (TextView) view.findViewById(R.id.active_eta);
                orderDetails.statusImage = (ImageView) view.findViewById(R.id.order_status_image);
            } else {
                view = inflater.inflate(R.layout.layout_past_order, null);
                orderDetails.pastCheck = (ImageView) view.findViewById(R.id.past_check);
                orderDetails.pastStatus = (TextView) view.findViewById(R.id.past_status);
                orderDetails.pastOrderLayout = (LinearLayout) view.findViewById(R.id.past_order_lin);
            }
            orderDetails.product = (TextView) view.findViewById(R.id.active_product);
            orderDetails.purchaseDate = (TextView) view.findViewById(R.id.active_order_time);
            orderDetails.price = (TextView) view.findViewById(R.id.active_product_price);
            orderDetails.activeRelative = (RelativeLayout) view.findViewById(R.id.active_order_relative);
            orderDetails.popup = (ImageView) view.findViewById(R.id.image_popup);
            orderDetails.popupSecond = (ImageView) view.findViewById(R.id.image_popup1);
            orderDetails.specialStatus = (TextView) view.findViewById(R.id.active_special);
            orderDetails.etaDate = (TextView) view.findViewById(R.id.active_eta_date);
            orderDetails.etaText = (TextView) view.findViewById(R.id.active_eta_text);
            orderDetails.specialIdLayout = (LinearLayout) view.findViewById(R.id.linear_Special_ID);
            orderDetails.viewBelowEta = (RelativeLayout) view.findViewById(R.id.view_below_eta);
            orderDetails.viewLine = view.findViewById(R.id.viewLine);
            view.setTag(orderDetails);
            if (position <= activeCount) {
                // The parsed date only decides whether the ETA texts are filled; when it is null
                // those views keep the text their layout gives them.
                Date etaDate = CommonUtils.parseDateTime(responses[position - 1].getLastEta());
                // Status 9 gets its own look: the ETA views, separator and first popup icon are
                // hidden, and the special-ID layout and second popup are shown. The product count
                // and price are not set for this status.
                if (responses[position - 1].getOrderStatus() == 9) {
                    orderDetails.statusImage.setImageResource(R.drawable.special_progress_bar);
                    orderDetails.eta.setVisibility(View.GONE);
                    orderDetails.etaText.setVisibility(View.GONE);
                    orderDetails.etaDate.setVisibility(View.GONE);
                    orderDetails.viewBelowEta.setVisibility(View.GONE);
                    orderDetails.viewLine.setVisibility(View.GONE);
                    orderDetails.popup.setVisibility(View.GONE);
                    orderDetails.specialIdLayout.setVisibility(View.VISIBLE);
                    orderDetails.popupSecond.setVisibility(View.VISIBLE);
                    orderDetails.popupSecond.setImageResource(R.drawable.icon_popup);
                } else {
                    if (etaDate != null) {
                        if (responses[position - 1] != null) {
                            String[] etaDateWithDay = null;
                            // The result is read as two strings, element 0 for the ETA view and
                            // element 1 for the ETA date view.
                            etaDateWithDay = CommonUtils.formatEtaWindow(context, responses[position - 1].getLastEta(), responses[position - 1].getPaddingBefore(), responses[position - 1].getPaddingAfter());
                            orderDetails.eta.setText(etaDateWithDay[0]);
                            orderDetails.etaDate.setText(etaDateWithDay[1]);
                        } else {
                            String[] etaDateWithDay = null;
                            etaDateWithDay = CommonUtils.formatEtaWindow(context, responses[position - 1].getLastEta(), 0, 0);
                            orderDetails.eta.setText(etaDateWithDay[0]);
                            orderDetails.etaDate.setText(etaDateWithDay[1]);
                        }
                    }
                    // Picks the progress image by status; the case for 9 is not reached here
                    // because that status is handled above. Any unlisted status, such as 2 or 3,
                    // gets the default image.
                    switch (responses[position - 1].getOrderStatus()) {
                        case 1:
                        case 5:
                            orderDetails.statusImage.setImageResource(R.drawable.progressbar_01);
                            break;
                        case 9:
                            orderDetails.statusImage.setImageResource(R.drawable.special_progress_bar);
                            break;
                        case 4:
                            orderDetails.statusImage.setImageResource(R.drawable.progressbar_03);
                            break;
                        default:
                            orderDetails.statusImage.setImageResource(R.drawable.progressbar_02);
                            break;
                    }
                    orderDetails.product.setText(String.format(context.getString(R.string.active_products), responses[position - 1].getmItems().size()));
                    orderDetails.price.setText(String.format(context.getString(R.string.active_price), CommonUtils.formatNumberWithCommas(String.valueOf(responses[position - 1].getGrandTotal()))));
                }
                orderDetails.purchaseDate.setText(String.format(context.getString(R.string.active_history_purchase_date), CommonUtils.formatDateWithWeekdayTime(responses[position - 1].getOrderDateTime())));
                orderDetails.activeRelative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The active orders are copied into an array and passed to OrderManager
                        // before the detail activity starts, while the tapped order's cart ID goes
                        // in the intent.
                        GetOrderDetailsResponse res[]=new GetOrderDetailsResponse[responseList.size()];
                        OrderManager.INSTANCE.setActiveOrders(responseList.toArray(res));
                        Intent intent = new Intent(context, ActiveOrderDetailsActivity.class);
                        intent.putExtra("is_from_navigation", true);
                        intent.putExtra("cartID", responses[position - 1].getCartId());
                        intent.putExtra("cartID", responses[position - 1].getCartId());
                        context.startActivity(intent);
                        // Called right after startActivity so that the slide-up animations apply
                        // to this transition.
                        activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
                    }
                });
            } else {
                // Uses the same past-order offset as getItem: with 2 active orders, position 5
                // gives index 2; with none, position 2 gives index 0.
                int index = (activeCount == 0) ? position - 2 : position - 3;
                orderDetails.product.setText(String.format(context.getString(R.string.active_products), responses[index].getmItems().size()));
                orderDetails.price.setText(String.format(context.getString(R.string.active_price_without_suffix), CommonUtils.formatNumberWithCommas(String.valueOf(responses[index].getGrandTotal()))));
                orderDetails.purchaseDate.setText(String.format(context.getString(R.string.past_purchase_date), CommonUtils.formatDateWithWeekdayTime(responses[index].getOrderDateTime())));
                // Only statuses 8 and 2 change the status text, color and check icon; for any
                // other status those views keep what the past-order layout defines.
                if (responses[index].getOrderStatus() == 8) {
                    orderDetails.pastStatus.setText(context.getString(R.string.cancel_order));
                    orderDetails.pastStatus.setTextColor(context.getResources().getColor(R.color.color_c2c2c2));
                    orderDetails.pastCheck.setImageResource(R.drawable.icon_check_grey);
                }
                if (responses[index].getOrderStatus() == 2) {
                    orderDetails.pastStatus.setText(context.getString(R.string.delivered));
                    orderDetails.pastCheck.setImageResource(R.drawable.icon_check_red);
                    orderDetails.pastStatus.setTextColor(context.getResources().getColor(R.color.rakuten_red));
                }
                orderDetails.pastOrderLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyOrderDetailActivity.class);
                        // The whole response object goes into the intent as an extra, so
                        // GetOrderDetailsResponse must be a type putExtra accepts, such as
                        // Serializable or Parcelable.
                        intent.putExtra("past_order_details", responses[index]);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_slide_up_in, R.anim.activity_slide_up_out);
                    }
                });

            }

        }
        return view;
    }

    /**
     * Holds the views of one order row. Active rows fill eta and statusImage, past rows fill
     * pastCheck, pastStatus and pastOrderLayout, and the remaining fields are looked up for both.
     */
    static class ActiveOrder {
        TextView product;
        TextView eta;
        TextView price;
        TextView purchaseDate;
        TextView pastStatus;
        TextView specialStatus;
        RelativeLayout viewBelowEta;
        RelativeLayout activeRelative;
        ImageView statusImage, popup, popupSecond;
        View viewLine;
        ImageView pastCheck;
        LinearLayout pastOrderLayout;
        LinearLayout specialIdLayout;
        TextView etaText, etaDate;
    }
}
