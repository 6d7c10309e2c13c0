/*
 * Holds the address and ETA row of the merchants list. The constructor caches its child views
 * once. The activity then drives the row through setters that change text and visibility, and
 * getAddress reads the text back. A tap on the main layout is routed by the activity's etaStatus,
 * either to the activity's own handler or to the address options fragment.
 */
package jp.co.valvilio.shibuya.customer.app.ui.merchants;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.ui.NaviFragment;
import jp.co.valvilio.shibuya.customer.app.ui.address.AddressOptionsFragment;

public class ETAViewHolder extends RecyclerView.ViewHolder {

    LinearLayout mainLayout;
    private View itemView;
    private TextView addressText = null;
    private TextView addressIndicatorText = null;
    private TextView etaText = null;
    private ProgressBar etaProgressBar = null;
    private LinearLayout spareLayout = null;
    private LinearLayout etaFieldParent = null;
    private NaviFragment naviFragment = null;
    private MerchantsActivity activity = null;
    private int state = 0;
    private LinearLayout indicationArrow;

    public ETAViewHolder(View itemView, final MerchantsActivity activity) {
        super(itemView);
        this.itemView = itemView;
        this.activity = activity;
        // mainLayout is both the clickable area and the part hidden by setItemViewVisibility, so
        // hiding it also removes the tap target.
        mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
        etaFieldParent = (LinearLayout) itemView.findViewById(R.id.eta_field_parent);
        addressText = (TextView) itemView.findViewById(R.id.address_tv);
        addressIndicatorText = (TextView) itemView.findViewById(R.id.address_indicator_tv);
        etaText = (TextView) itemView.findViewById(R.id.eta_text);
        etaProgressBar = (ProgressBar) itemView.findViewById(R.id.eta_progress);
        indicationArrow = (LinearLayout) itemView.findViewById(R.id.indication_arrow);

        mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In modes 3, 4 and 6 the activity handles the click itself,
                // otherwise the address options are shown
                switch (activity.etaStatus) {
                    case 3:
                    case 4:
                    case 6:
                        activity.onAddressBarClicked();
                        break;

                    default:
                        activity.showFragment(AddressOptionsFragment.newInstance());
                        break;
                }
            }
        });
    }

    public void setPreviousAddressHint(String hint) {
        addressIndicatorText.setText(hint);
    }

    /**
     * Like the other visibility setters, this takes View.VISIBLE, View.INVISIBLE or View.GONE and
     * passes it straight to the view.
     */
    public void setPreviousHintVissibility(int visibility) {
        addressIndicatorText.setVisibility(visibility);
    }

    public void setAddress(String addr) {
        addressText.setText(addr);
    }

    public void setEtaparentVisibility(int visibility) {
        etaFieldParent.setVisibility(visibility);
    }

    public void setEtaText(String etaValue) {
        etaText.setText(etaValue);
    }

    public void setEtaTextVisibility(int visibility) {
        etaText.setVisibility(visibility);
    }

    /**
     * Returns whatever text is currently shown, that is, the last value given to setAddress or the
     * layout's initial text.
     */
    public String getAddress() {
        return addressText.getText().toString();
    }

    public void setEtaPrgressBarVisibility(int visibility) {
        etaProgressBar.setVisibility(visibility);
    }

    /**
     * Only mainLayout is affected. The root view returned by getmItemView keeps its own
     * visibility.
     */
    public void setItemViewVisibility(int visibility) {
        mainLayout.setVisibility(visibility);
    }

    public void setIndicationArrowVisibility(int visibility) {
        indicationArrow.setVisibility(visibility);
    }

    /**
     * This is the root item view, not mainLayout, so callers measuring or positioning the row get
     * the whole holder.
     */
    public View getmItemView() {
        return itemView;
    }

    /**
     * A row that has not been measured yet reports 0, so the 70dp dimension serves as a fallback
     * height.
     */
    public int getViewHeight() {
        return itemView.getMeasuredHeight() > 0
                ? itemView.getMeasuredHeight() : (int) activity.getResources().getDimension(R.dimen.dimen_70dp);
    }

}
