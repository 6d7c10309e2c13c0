/*
 * Loads one partner's categories through CategoryController, with this fragment as the callback,
 * and shows a progress indicator until a callback arrives. It then fills a grid whose adapter
 * reads the same list object that the callbacks refill. A tap builds a ProductActivity intent from
 * the tapped category. The partner id arrives in the arguments bundle, so instances must come from
 * newInstance.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.CategoryAdapter;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.category.CategoryController;
import jp.co.valvilio.shibuya.customer.app.controllers.category.ICategoryListner;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;

/**
 * The categories of one partner as a grid; a tap opens that category's products. Hosted by
 * CategoryActivity.
 */
public class CategoriesListFragment extends BaseFragment implements ICategoryListner {

    private int partnerId;
    private GridView categoriesGrid;
    private TextView emptyText;
    /**
     * Final and shared with the CategoryAdapter, so it is refilled in place rather than
     * reassigned; a new list would leave the grid showing the old one.
     */
    private final ArrayList<CategoryResponse> categories = new ArrayList<>();

    public static CategoriesListFragment newInstance(int partnerId) {
        CategoriesListFragment fragment = new CategoriesListFragment();
        Bundle args = new Bundle();
        // The "partnerId" key must match the one read in onCreate.
        args.putInt("partnerId", partnerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for a fragment not built through newInstance, and the getInt call
        // would then throw NullPointerException.
        partnerId = getArguments().getInt("partnerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories_list, container, false);
        categoriesGrid = (GridView) view.findViewById(R.id.categories_grid);
        emptyText = (TextView) view.findViewById(R.id.text_category_availability);
        categoriesGrid.setAdapter(new CategoryAdapter(activity, categories));
        categoriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openCategory(position);
            }
        });
        activity.showProgress();
        // Starts the load on every view creation, so returning to this fragment after its view was
        // destroyed fetches the categories again.
        CategoryController.getInstance().fetchCategories(this, requests, shibuyaManager, partnerId);
        return view;
    }

    /**
     * Opens the products of the category at this grid position. Positions are passed counting from
     * 1, as for a shop with a single category.
     */
    private void openCategory(int position) {
        // The grid position is used directly as the index into categories.
        CategoryResponse category = categories.get(position);
        Intent intent = new Intent(activity, ProductActivity.class);
        intent.putExtra("category", category.getmId());
        intent.putExtra("category_name", category.getmName());
        // Grid position 0 goes out as 1, and position 3 as 4.
        intent.putExtra("category_position", position + 1);
        // The partner id goes out as a String, while the category id keeps the type getmId
        // returns.
        intent.putExtra("partnerId", String.valueOf(partnerId));
        startActivity(intent);
    }

    @Override
    public final void onCategoriesLoaded(ArrayList<CategoryResponse> loaded) {
        activity.hideProgress();
        activity.removeFinishedRequests();
        // Clearing first makes each reply replace the grid contents instead of appending to them.
        categories.clear();
        categories.addAll(loaded);
        ((CategoryAdapter) categoriesGrid.getAdapter()).notifyDataSetChanged();
        // The empty text shows only when the reply had no categories.
        emptyText.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onMerchantLoaded(MerchantResponse merchantsResponse) {
    }

    @Override
    public final void onError(VolleyError error) {
        activity.hideProgress();
        activity.errorHandler.handleError(error);
    }

    @Override
    public final void onServiceUnavailable() {
        activity.hideProgress();
        // Any categories loaded earlier stay in the grid while the empty text is made visible.
        emptyText.setVisibility(View.VISIBLE);
    }
}
