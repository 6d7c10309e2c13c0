/*
 * Lists customer addresses as rows of one layout. Header-flagged rows show only bold text; the
 * rest show a name, the address, a pin marking the selected row and, for previous addresses, a
 * delete link. The selected row is tracked by index in selectedOption, starting at 1, and
 * AddressSelectionActivity reads and changes it through the getters and setter. A row flagged
 * pastExpandNeeded gets an expand button that swaps this list for the activity's full address list
 * and remaps the selection. Deleting goes through one shared confirmation dialog whose onDelete
 * callback sends a PUT request through the activity's request manager.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.request.DeleteCustomerAddressRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.AddressInfoResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressSelectionActivity;
import jp.co.valvilio.shibuya.customer.app.ui.cart.DeleteConfirmationDialog;

public class AddressListAdapter extends BaseAdapter implements DeleteConfirmationDialog.OnDeleteListner {
    /**
     * Public so the activity's expand handler can replace its contents directly; list positions
     * index straight into it.
     */
    public List<AddressInfoResponse> addresses = new ArrayList<>(0);
    private Context context;
    /**
     * Row index of the selected address, compared with each row's position in getView to choose
     * the pin.
     */
    private int selectedOption = 1;
    /**
     * Created once and reused for every row's delete link.
     */
    private DeleteConfirmationDialog deleteDialog;

    public AddressListAdapter(Context applicationContext,
                              ArrayList<AddressInfoResponse> addresses) {
        context = applicationContext;
        this.addresses.clear();
        this.addresses.addAll(addresses);
        deleteDialog = DeleteConfirmationDialog.newInstance();
        // Registering this adapter routes the dialog's confirm and cancel results to onDelete and
        // onCancel below.
        deleteDialog.setmDeleteListner(this);

    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public AddressInfoResponse getSelectedAddressInfo() {
        // The stored index is used directly, so it must point into the current list.
        return addresses.get(selectedOption);
    }

    public int getSelectedAddressOption() {
        return selectedOption;
    }

    /**
     * Does not notify the list; callers must trigger a redraw for the pins to change.
     */
    public void setSelectedAddressOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater myInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AddressInfoResponse addressInfo = addresses.get(position);

        final View rowView = myInflater.inflate(R.layout.layout_address, null);
        LinearLayout parentlayoutAddress = (LinearLayout) rowView.findViewById(R.id.address_parent);
        rowView.findViewById(R.id.parent_address);
        TextView address_title = (TextView) rowView.findViewById(R.id.address_title);
        TextView address_sub = (TextView) rowView.findViewById(R.id.address_sub);
        ImageView address_selection = (ImageView) rowView.findViewById(R.id.address_check);
        TextView deleteFavorite = (TextView) rowView.findViewById(R.id.text_delete_favorite);
        View topDivider = rowView.findViewById(R.id.top_divider);
        View bottomDivider = rowView.findViewById(R.id.bottom_divider);
        LinearLayout expandBtnLayout = (LinearLayout) rowView.findViewById(R.id.expand_btn_layout);
        TextView no_previous_address = (TextView) rowView.findViewById(R.id.no_address_text);
        // Set before the header check so header rows show this text in bold.
        address_sub.setText(addressInfo.getFullAddress());

        // Header rows show both dividers and are disabled and unclickable.
        if (addressInfo.getmIsHeader()) {
            address_title.setVisibility(View.GONE);
            address_selection.setVisibility(View.GONE);
            deleteFavorite.setVisibility(View.GONE);
            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            address_sub.setTextColor(ContextCompat.getColor(context, R.color.text_main));
            address_sub.setTypeface(null, Typeface.BOLD);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            rowView.setEnabled(false);
            rowView.setClickable(false);
        } else {
            if (addressInfo.pastExpandNeeded){
                expandBtnLayout.setVisibility(View.VISIBLE);
                expandBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button only acts when the context is an AddressSelectionActivity.
                        if (context instanceof AddressSelectionActivity) {
                            AddressSelectionActivity activity = (AddressSelectionActivity) context;
                            if (activity.addressAdapter != null) {
                                activity.addressList.clear();
                            }
                            activity.addressList.addAll(activity.allAddresses);
                            // The selection is remapped while adapter.addresses still holds the
                            // short list, so this lookup must come before that list is replaced
                            // below. A selected previous address resets the selection to 1.
                            // Otherwise the index shifts by recentAddressCount - 1; for example, 2
                            // with a count of 3 becomes 4.
                            if (activity.addressAdapter.getSelectedAddressInfo().getmIsPreviousAddress()) {
                                activity.addressAdapter.setSelectedAddressOption(1);
                            } else {
                                activity.addressAdapter.setSelectedAddressOption(activity.addressAdapter
                                        .getSelectedAddressOption() + activity.recentAddressCount - 1);
                            }
                            // show the full address list in the adapter
                            AddressListAdapter adapter = activity.addressAdapter;
                            ArrayList<AddressInfoResponse> addressList = activity.addressList;
                            // Replacing the contents in place and calling notifyDataSetChanged
                            // redraws the list with the full set of addresses and the remapped
                            // pin.
                            adapter.addresses.clear();
                            adapter.addresses.addAll(addressList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }else {
                expandBtnLayout.setVisibility(View.GONE);
            }

            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            if (addressInfo.getmIsPreviousAddress()) {
                deleteFavorite.setVisibility(View.VISIBLE);
                deleteFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isAdded check stops a second tap from showing the dialog while it is
                        // already up.
                        if (deleteDialog.isAdded()) {
                            return;
                        }
                        // The contact id is narrowed to int, and the dialog passes it back to
                        // onDelete as mId.
                        deleteDialog.setmId((int) addresses.get(position).getContactId());
                        deleteDialog.setmTextTitle(context.getString(R.string.address_delete_popup_title));
                        deleteDialog.setmTextMessage(context.getString(R.string.address_delete_popup_message));
                        // Executing pending transactions right away makes isAdded true before the
                        // next tap can arrive.
                        deleteDialog.show(((BaseActivity)context).getSupportFragmentManager(), null);
                        ((BaseActivity)context).getSupportFragmentManager().executePendingTransactions();
                    }
                });
            } else {
                deleteFavorite.setVisibility(View.GONE);
            }
            address_title.setVisibility(View.VISIBLE);
            address_selection.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            address_title.setText(addressInfo.getFullName());

            //handle registered address
            if (addressInfo.isPastAddressZero || addressInfo.isRegisteredAddressZero) {
                parentlayoutAddress.setVisibility(View.GONE);
                no_previous_address.setVisibility(View.VISIBLE);
                no_previous_address.setText(addressInfo.getFullAddress());
            }

            // Red pin for the selected index, gray for every other row.
            if (position == selectedOption) {
                address_selection.setImageResource(R.drawable.pin_red_phase2);
            } else {
                address_selection.setImageResource(R.drawable.pin_gray_phase2);
            }
            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.address_item_color));
        }
        return rowView;
    }


    @Override
    public final void onDeleteCompleted(int mId) {
        //do nothing
    }

    @Override
    public final void onDelete(int mId) {
        // The delete path requires the host context to be AddressSelectionActivity.
        AddressSelectionActivity addressSelection = (AddressSelectionActivity) context;
        addressSelection.progressBar.setVisibility(View.VISIBLE);
        // Shows the spinner, then queues a PUT to the customer addresses URL with the id appended
        // (id 42 appends "42"), passing the activity for both callback arguments and keeping the
        // request in pendingRequests.
        addressSelection.pendingRequests.add(addressSelection.shibuyaManager2.enqueue(
                new DeleteCustomerAddressRequest.Builder().build(
                        new BaseRequest.Settings(Request.Method.PUT, UrlConstants.getUrlCustomerAddresses() + mId),
                        addressSelection, addressSelection)));
    }

    @Override
    public final void onCancel() {
        //do nothing
    }
}
