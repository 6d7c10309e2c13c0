/*
 * Dialog that lets the user pick either a sort order or a category filter, chosen by the
 * option-type argument passed to newInstance. In sort mode it lists a string-array resource at
 * once. In filter mode it shows a spinner, enqueues a category request through ShibuyaManager, and
 * builds the list when onResponse arrives, with a synthetic "all" entry first. A row tap marks the
 * row in the adapter, reports the position (and, for filters, the category) to the listener found
 * in onAttach, and dismisses the dialog. Callers can preset the highlighted row through the two
 * setters before the view is built.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.Services;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.adapter.OptionListAdapter;
import jp.co.valvilio.shibuya.customer.app.api.request.CategoryRequest;
import jp.co.valvilio.shibuya.customer.app.api.response.CategoryResponse;
import jp.co.valvilio.shibuya.customer.app.constants.UrlConstants;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryListAdapter;

public class OptionListDialogFragment extends DialogFragment implements View.OnClickListener,
  Response.Listener, Response.ErrorListener {

  /**
   * Key under which newInstance stores the option type in the arguments bundle; onCreate reads it
   * back.
   */
  private static String OPTION_FOR_KEY = "OPTION_FOR";

  /**
   * The two accepted option-type values; setLayout, setList and the row click handler compare
   * optionType against them with equals.
   */
  public static String sortSearch = "sort_search";

  public static String filterSearch = "filter_search";

  private ListView listView = null;
  /**
   * Replaced in onCreate from the arguments, so the fragment must be created through newInstance
   * for a mode to be set.
   */
  private String optionType = "";
  private OptionListSelectListener selectListener;
  private OptionListAdapter optionAdapter;
  private CategoryListAdapter categoryAdapter;
  private String[] sortOptions = new String[]{};
  /**
   * Rows highlighted by setList and reported on a tap; both start at 0.
   */
  private int selectedSortPosition = 0;
  private int selectedFilterPosition = 0;
  private CategoryResponse selectedCategory;
  /**
   * After a category response, index 0 is the "all" entry and index i holds response[i - 1].
   */
  private ArrayList<CategoryResponse> categories = new ArrayList<CategoryResponse>();
  private ProgressBar progressBar;
  private BaseActivity activity;

  @Inject
  ShibuyaManager shibuyaManager;

  public interface OptionListSelectListener {
    public void onSortOptionSelected(int position);

    public void onCategorySelected(CategoryResponse category, int position);
  }

  /**
   * Injection runs in the constructor, so shibuyaManager is also set when the system recreates the
   * fragment without newInstance.
   */
  public OptionListDialogFragment() {
    // Get global shibuyaManager
    Services.getGlobalGraph().inject(this);
  }

  public static OptionListDialogFragment newInstance(String optionType) {
    OptionListDialogFragment f = new OptionListDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(OPTION_FOR_KEY, optionType);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    optionType = getArguments().getString(OPTION_FOR_KEY);
  }

  public void setmSelectedSortOptionPosition(int pos) {
    selectedSortPosition = pos;
  }

  public void setmSelectedFilterOption(int pos) {
    selectedFilterPosition = pos;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The hosting ProductActivity wins; otherwise a parent fragment implementing the interface is
    // used. If neither matches, selectListener stays null.
    if (activity instanceof ProductActivity) {
      selectListener = (OptionListSelectListener) activity;
    } else if (getParentFragment() instanceof OptionListSelectListener) {
      selectListener = (OptionListSelectListener) getParentFragment();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.search_sort_list, container);
    // The title-less window feature is requested before the dialog is shown.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    activity = (BaseActivity) getActivity();
    setLayout(v);

    return v;
  }

  private void setLayout(View v) {
    v.findViewById(R.id.btn_cancel).setOnClickListener(this);
    // Loaded in both modes, but only the sort branch of setList uses it.
    sortOptions = activity.getResources().getStringArray(R.array.search_sort_option);
    progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
    listView = (ListView) v.findViewById(R.id.list_sort_order);

    // In sort mode the list is shown at once. In filter mode the list stays hidden behind the
    // progress bar until onResponse fills it.
    if (optionType.equals(sortSearch)) {
      ((TextView) v.findViewById(R.id.text_title)).setText(activity.getResources().getString(
        R.string.sort_search_header));
      progressBar.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    } else if (optionType.equals(filterSearch)) {
      ((TextView) v.findViewById(R.id.text_title)).setText(activity.getResources().getString(
        R.string.filter_search_header));
      progressBar.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      activity.showProgress();

      // Request the category list for the filter options
      ArrayList<Request> pendingRequests = activity.pendingRequests;
      CategoryRequest.Builder builder = new CategoryRequest.Builder();
      BaseRequest.Settings settings = new BaseRequest.Settings(Request.Method.GET, UrlConstants.getUrlCategories());
      // -1 marks page or limit as unset, so that parameter is left off the URL.
      if (builder.page != -1) {
        settings.setGetParam("page", String.valueOf(builder.page));
      }
      if (builder.limit != -1) {
        settings.setGetParam("limit", String.valueOf(builder.limit));
      }
      pendingRequests.add(shibuyaManager.enqueue(new CategoryRequest(settings, this, this, (byte) 0)));
    }
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (optionType.equals(sortSearch)) {
          if (optionAdapter != null) {
            optionAdapter.setSelectedIndex(position);
            selectedSortPosition = position;
          }
          // The stored position is reported even when the adapter is null, so a tap before setList
          // runs reports the preset position.
          selectListener.onSortOptionSelected(selectedSortPosition);
        } else {
          if (categoryAdapter != null) {
            categoryAdapter.setSelection(position);
            selectedCategory = categories.get(position);
            selectedFilterPosition = position;

          }
          // If categoryAdapter is still null, the preset selectedFilterPosition is used as the
          // index into categories.
          selectListener.onCategorySelected(categories.get(selectedFilterPosition), selectedFilterPosition);

        }
        dismiss();
      }
    });

    // In filter mode this first binds an empty category list; onResponse calls setList again once
    // data arrives.
    setList();

  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // The error is passed to the activity's handler; this fragment changes none of its own views
    // here.
    activity.errorHandler.handleError(error);
  }

  @Override
  public final void onResponse(Object object) {
    activity.hideProgress();
    activity.removeFinishedRequests();

    // A synthetic entry with id -1 is put in front of the server's categories. For example, 3
    // returned categories give a list of 4: position 0 is "all" and position 1 is response[0].
    if (object instanceof CategoryResponse[]) {
      CategoryResponse[] response = (CategoryResponse[]) object;
      if (response != null) {
        categories.clear();
        CategoryResponse all = new CategoryResponse();
        all.setmId(-1);
        all.setmName(activity.getString(R.string.filter_all_category));
        selectedCategory = all;
        categories.add(all);
        categories.addAll(Arrays.asList(response));
      }
      setList();
      progressBar.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds a fresh adapter on each call and reapplies the stored position, both as the list's
   * scroll selection and as the adapter's highlighted row.
   */
  private void setList() {

    if (optionType.equals(sortSearch)) {
      optionAdapter = new OptionListAdapter(getActivity(), sortOptions);
      listView.setAdapter(optionAdapter);
      listView.setSelection(selectedSortPosition);
      optionAdapter.setSelectedIndex(selectedSortPosition);
    } else {
      categoryAdapter = new CategoryListAdapter(activity, categories);
      listView.setAdapter(categoryAdapter);
      listView.setSelection(selectedFilterPosition);
      categoryAdapter.setSelection(selectedFilterPosition);
    }

  }

  @Override
  public void onClick(View v) {
    // Only the cancel button is wired to this listener; it closes the dialog without calling
    // selectListener.
    switch (v.getId()) {
      case R.id.btn_cancel:
        dismiss();
        break;
    }
  }

}
