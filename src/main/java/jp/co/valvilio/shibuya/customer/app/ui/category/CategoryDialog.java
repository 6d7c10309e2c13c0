/*
 * Shows the categories held by the category controller as a single-choice list and reports the
 * chosen one to the hosting activity. The first category starts selected, and a row tap moves both
 * the highlight and the pending choice. Done hands the choice to the listener picked up in
 * onAttach; cancel closes without reporting.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.category.CategoryController;

public class CategoryDialog extends DialogFragment implements View.OnClickListener {

    public static CategoryDialog newInstance() {
        return new CategoryDialog();
    }

    private OnCategorySelectListner listener;
    private ListView categoryList;
    private CategoryResponse selectedCategory;
    private CategoryListAdapter adapter;

    public interface OnCategorySelectListner {
        void onCategorySelected(CategoryResponse category);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnCategorySelectListner) {
            listener = (OnCategorySelectListner) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_list, container);
        view.findViewById(R.id.category_cancel).setOnClickListener(this);
        view.findViewById(R.id.category_done).setOnClickListener(this);
        categoryList = (ListView) view.findViewById(R.id.category_list);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The adapter copies the controller's list while selection reads the controller's list by
        // position, so the two must stay in the same order.
        adapter = new CategoryListAdapter(getActivity(), CategoryController.getInstance().getAllCategory());
        categoryList.setAdapter(adapter);
        adapter.setSelection(0);
        // Requires a non-empty category list, since get(0) throws on an empty one.
        selectedCategory = CategoryController.getInstance().getAllCategory().get(0);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the adapter highlight and the pending choice together, so the shown row
                // and the reported category match.
                adapter.setSelection(position);
                selectedCategory = CategoryController.getInstance().getAllCategory().get(position);
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.category_cancel:
            dismiss();
            break;

        case R.id.category_done:
            // Done closes the dialog only when a listener is attached; without one, the dialog
            // stays open.
            if (listener != null) {
                listener.onCategorySelected(selectedCategory);
                dismiss();
            }
            break;
        }
    }
}
