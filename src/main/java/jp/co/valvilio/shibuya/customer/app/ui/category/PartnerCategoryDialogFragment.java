/*
 * Shows a dialog listing partner categories as an expandable list and reports the one the user
 * picks to the parent fragment. Creating the view requests the main categories, and onResponse
 * filters them and puts an all-categories entry at index 0 of the group list. Expanding a group
 * other than 0 clears the shared child list and requests that group's sub categories, whose
 * response fills it, so only one group is open at a time. The group and child lists are the same
 * objects the adapter holds, and refreshSelection tells it to redraw after each change.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.Services;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.request.PartnerCategoryRequest;
import jp.co.valvilio.shibuya.customer.app.api.request.SubCategoryByIdRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.PartnerCategory;
import jp.co.valvilio.shibuya.customer.app.api.response.SubCategoryById;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

/**
 * Both requests report to this same listener pair, so onResponse and onErrorResponse tell them
 * apart only by the response's type.
 */
public class PartnerCategoryDialogFragment extends DialogFragment implements Response.ErrorListener, Response.Listener {

    //------------------Inner class-------------------//

    public interface CategorySelectListener {
        /**
         * Called with the chosen category right before the dialog dismisses itself: either a child
         * of the expanded group or the group at index 0.
         */
        void onCategorySelected(PartnerCategory selectedCategory);
    }

    //-------------Instance fields--------------------//

    private BaseActivity activity;

    /**
     * The parent fragment, cast in onAttach; the dialog must be shown from a fragment that
     * implements this interface.
     */
    private CategorySelectListener listener;

    @BindView(R.id.category_list_view)
    ExpandableListView mListView;

    @BindView(R.id.progressbar_layout)
    LinearLayout mProgressBarLayout;

    private PartnerCategoryListAdapter listAdapter;

    /**
     * Position of the one expanded group, or -1 when none has been expanded yet.
     */
    private int selectedGroupPosition = -1;

    /**
     * Sub categories of the expanded group only; the adapter shares this list object, so clearing
     * or adding here changes what it shows.
     */
    private List<PartnerCategory> childCategories = new ArrayList<>();

    private Handler handler;

    /**
     * Read from the arguments, then replaced by the user's pick or by the all-categories fallback;
     * the adapter highlights rows whose id equals its id.
     */
    private PartnerCategory selectedCategory;

    /**
     * After a main category response with at least one usable category, index 0 holds the
     * all-categories entry and the rest follow in response order.
     */
    private List<PartnerCategory> groupCategories = new ArrayList<>();

    /**
     * This dialog's requests: both are cancelled when its view goes, and a new expand cancels the
     * sub category request of the group expanded before.
     */
    private Request categoryRequest, subCategoryRequest;

    /**
     * Filled by the constructor's inject call and used to enqueue both requests.
     */
    @Inject
    ShibuyaManager shibuyaManager;


    public PartnerCategoryDialogFragment() {
        // Injection runs at construction, so shibuyaManager is set before onCreateView enqueues
        // the first request.
        Services.getGlobalGraph().inject(this);
    }

    /**
     * Use this factory: onCreateView reads the selected category back from the arguments, and a
     * fragment created without them has null arguments.
     */
    public static PartnerCategoryDialogFragment newInstance(PartnerCategory selectedCategory) {
        PartnerCategoryDialogFragment fragment = new PartnerCategoryDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("selected_category", selectedCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.fragment_category_dialog, container);
        ButterKnife.bind(this, dialogView);
        // Drops the dialog's title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        selectedCategory = args.getParcelable("selected_category");
        handler = new Handler();
        // The ButterKnife bind above must come first, since setLayout uses mListView and
        // mProgressBarLayout.
        setLayout();
        return dialogView;
    }

    @OnClick(R.id.btn_cancel)
    public void cancelBtnClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // categoryRequest is set in setLayout, which onCreateView runs; the sub category request
        // exists only after a group other than 0 was expanded, hence its null check.
        categoryRequest.cancel();
        if (subCategoryRequest != null) {
            subCategoryRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so activity is set when setLayout adds to its
        // pendingRequests; a host that is not a BaseActivity makes this cast throw.
        this.activity = (BaseActivity) activity;
        // Null if the dialog has no parent fragment; a parent that does not implement
        // CategorySelectListener makes the cast throw.
        this.listener = (CategorySelectListener) getParentFragment();
    }

    private void setLayout() {
        // The list stays hidden behind the progress layout until the main categories arrive.
        mListView.setVisibility(View.GONE);
        mProgressBarLayout.setVisibility(View.VISIBLE);
        categoryRequest = shibuyaManager.enqueue(new PartnerCategoryRequest.Builder().create(this, this));
        // The activity keeps the request too; onResponse asks it to drop finished ones.
        activity.pendingRequests.add(categoryRequest);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition indexes childCategories, which holds only the expanded group's
                // children, so groupPosition is not needed.
                selectedCategory = childCategories.get(childPosition);
                listener.onCategorySelected(selectedCategory);
                dismiss();
                return true;
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(final int groupPosition) {
                // Collapsing the previous group is needed because all groups share one child list;
                // left open, it would show the new group's children too.
                if (selectedGroupPosition != -1 && groupPosition != selectedGroupPosition) {
                    mListView.collapseGroup(selectedGroupPosition);
                }
                selectedGroupPosition = groupPosition;

                // Group 0 is the all-categories entry, which is picked directly rather than
                // opened.
                if (groupPosition == 0) {
                    selectedCategory = groupCategories.get(groupPosition);
                    listener.onCategorySelected(selectedCategory);
                    dismiss();
                } else {
                    // Brings the expanded group to the top of the list after a 100 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListView.smoothScrollToPositionFromTop(groupPosition, 0);
                            } catch (Exception ignore) {
                                // Scrolling is optional; failures are ignored
                            }
                        }
                    }, 100);

                    // Clearing and redrawing first removes the previous group's children while the
                    // new ones load.
                    childCategories.clear();
                    refreshSelection();
                    mProgressBarLayout.setVisibility(View.VISIBLE);
                    // Cancelling the earlier request keeps a late response for another group from
                    // being appended to this group's children.
                    if (subCategoryRequest != null) {
                        subCategoryRequest.cancel();
                    }
                    // The request carries the id of the expanded group; its response arrives in
                    // onResponse as a SubCategoryById.
                    subCategoryRequest = shibuyaManager.enqueue(new SubCategoryByIdRequest.Builder(groupCategories.get(groupPosition).getId())
                            .create(PartnerCategoryDialogFragment.this, PartnerCategoryDialogFragment.this));
                    activity.pendingRequests.add(subCategoryRequest);
                }
            }
        });
        setList();
    }

    private void setList() {
        // The adapter gets the same list objects, which is why later changes need only
        // refreshSelection.
        listAdapter = new PartnerCategoryListAdapter(activity, groupCategories, childCategories, selectedCategory);
        mListView.setAdapter(listAdapter);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Hides progress for either request; the list keeps whatever it showed before.
        mProgressBarLayout.setVisibility(View.GONE);
        activity.errorHandler.handleError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // Runs for both request types before the response is examined.
        activity.removeFinishedRequests();
        mProgressBarLayout.setVisibility(View.GONE);

        // The main category request yields an array of PartnerCategory; the sub category request
        // yields a SubCategoryById.
        if (response != null && response instanceof PartnerCategory[]) {
            final PartnerCategory[] mainCategories = (PartnerCategory[]) response;
            List<PartnerCategory> tmpList = new ArrayList<>();

            // Keep only active categories that have sub categories.
            for (PartnerCategory category : mainCategories) {
                // Example: A active with 3 sub categories, B inactive, C active with 0 give
                // tmpList [A], and groupCategories becomes [all, A].
                final boolean isValidAndHasSubCategories =
                        category.isActive && (category.numberOfSubCategory != 0);
                if (isValidAndHasSubCategories) {
                    tmpList.add(category);
                }
            }

            // Handle UI
            if (tmpList.isEmpty()) {
                // With nothing usable the list is hidden and groupCategories keeps its old
                // contents, so on the first load it stays empty.
                mListView.setVisibility(View.GONE);

            } else {
                groupCategories.clear();
                mListView.setVisibility(View.VISIBLE);
                groupCategories.add(PartnerCategory.fromName(getString(R.string.shop_filter_all_category)));
                groupCategories.addAll(tmpList);

                // An id of -1 only redraws the highlight without opening any group.
                if (selectedCategory.getId() == -1) {
                    refreshSelection();

                } else {
                    // The selected category's parent id is looked up among the group ids;
                    // expanding that group fires the expand listener, which requests its children.
                    final int indexOfCategory = indexOfCategoryId(groupCategories, selectedCategory.getPartnerCategoryId());
                    if (indexOfCategory != -1) {
                        mListView.expandGroup(indexOfCategory);
                    } else {
                        // The parent is no longer listed, so the selection falls back to the
                        // all-categories entry.
                        selectedCategory = PartnerCategory.fromName(getString(R.string.shop_filter_all_category));
                        refreshSelection();
                    }
                }
            }

        } else if (response != null && response instanceof SubCategoryById) {
            final SubCategoryById subCategoryById = (SubCategoryById) response;
            final List<PartnerCategory> categories = subCategoryById.getActiveSubCategories();

            if (!categories.isEmpty()) {
                // Children are appended, not replaced; the expand listener clears them first and
                // cancels the request of the group expanded before.
                childCategories.addAll(categories);
                refreshSelection();

            } else {
                // No subcategory, so remove current category
                childCategories.clear();
                // A group with no active sub categories is removed from the list by its id.
                removeCategoryById(subCategoryById.getPartnerCategoryId());

                // If the current selection belonged to that group, it falls back to all
                // categories.
                if (selectedCategory.getPartnerCategoryId() == subCategoryById.getPartnerCategoryId()) {
                    selectedCategory = PartnerCategory.fromName(getString(R.string.shop_filter_all_category));
                }
                refreshSelection();
            }
        }
    }

    //---------------Helper methods--------------------//

    private static int indexOfCategoryId(final List<PartnerCategory> list, final int categoryId) {
        // Linear search by getId: returns the first match, or -1 when none matches or the list is
        // empty.
        for (int i = 0; i < list.size(); i++) {
            if (categoryId == list.get(i).getId()) {
                return i;
            }
        }

        return -1;
    }

    private void refreshSelection() {
        // Passes the same list objects back with the current selection so the adapter redraws.
        listAdapter.setSelection(groupCategories, childCategories, selectedCategory);
    }

    private void removeCategoryById(final int categoryId) {
        // The iterator's remove lets matches be dropped during the walk without a
        // ConcurrentModificationException; every group with the id is removed, not just the first.
        final Iterator<PartnerCategory> iterator = groupCategories.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == categoryId) {
                iterator.remove();
            }
        }
    }
}
