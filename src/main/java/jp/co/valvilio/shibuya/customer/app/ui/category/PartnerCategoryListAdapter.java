/*
 * Supplies the rows of the category dialog's expandable list: one row per group and, under an
 * expanded group, one row per child. All groups share one child list, so the caller must keep only
 * one group expanded and fill that list with its children. Row views are reused through holders
 * kept in each view's tag, and rows whose category id matches the selected category get a
 * highlight background. setSelection swaps in lists and selection and asks the list to redraw.
 */
package jp.co.valvilio.shibuya.customer.app.ui.category;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.PartnerCategory;

public class PartnerCategoryListAdapter extends BaseExpandableListAdapter {

    //------------------Inner class-------------------//

    public static final class ParentHolder {
        @BindView(R.id.category_name)
        TextView mCategoryName;

        @BindView(R.id.indicator_arrow)
        ImageView mIndicator;

        /**
         * Binds the row's views once and stores the holder in the tag, so reused rows skip the
         * lookup.
         */
        private ParentHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        /**
         * A recycled row view already carries its holder; a new one gets a holder created and
         * tagged.
         */
        public static ParentHolder from(View view) {
            return view.getTag() instanceof ParentHolder ? (ParentHolder) view.getTag() : new ParentHolder(view);
        }
    }

    public static final class ChildHolder {

        @BindView(R.id.category_name)
        TextView mCategoryName;

        private ChildHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        public static ChildHolder from(View view) {
            return view.getTag() instanceof ChildHolder ? (ChildHolder) view.getTag() : new ChildHolder(view);
        }
    }

    //-------------Instance fields--------------------//

    private static final String TAG = PartnerCategoryListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; the dialog changes these lists and then calls setSelection.
     */
    private List<PartnerCategory> groups;
    /**
     * Children of the expanded group only; every group position reads from it.
     */
    private List<PartnerCategory> children;
    private PartnerCategory selectedCategory;

    public PartnerCategoryListAdapter(Context context, List<PartnerCategory> pGroup, List<PartnerCategory> pChild,
                                      PartnerCategory selectedItem) {
        this.context = context;
        this.groups = pGroup;
        this.children = pChild;
        inflater = LayoutInflater.from(context);
        this.selectedCategory = selectedItem;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored: the single child list belongs to whichever group is expanded.
        return children.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports the same count; only expanded groups show children, and the caller
        // keeps one open.
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_item, parent, false);
        }

        final ParentHolder parentHolder = ParentHolder.from(convertView);

        // Group 0 is the all-categories entry, which the dialog picks directly instead of
        // expanding.
        if (groupPosition == 0) {
            // The first group is selected directly, so it has no indicator
            parentHolder.mIndicator.setVisibility(View.GONE);

        } else {
            parentHolder.mIndicator.setVisibility(View.VISIBLE);
        }

        PartnerCategory category = groups.get(groupPosition);
        // highlight the first group if it is the selected category
        if (groupPosition == 0 && selectedCategory.getId() == category.getId()) {
            // Other groups are never highlighted here; the selected child is highlighted in
            // getChildView instead.
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.test_bg));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        parentHolder.mCategoryName.setText(category.getName());

        // The arrow points up for an expanded group and down for a collapsed one.
        if (isExpanded) {
            parentHolder.mIndicator.setImageResource(R.drawable.icon_grey_pullup);

        } else {
            parentHolder.mIndicator.setImageResource(R.drawable.icon_grey_pulldown);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sub_category_item, parent, false);
        }

        final ChildHolder holder = ChildHolder.from(convertView);
        final PartnerCategory category = children.get(childPosition);
        holder.mCategoryName.setText(category.getName());
        new StringBuilder("getChildView: ").append(category.getName());
        // The child whose id equals the selected category's id gets the highlight; every other row
        // is set back to white, since a reused view may still carry an old color.
        if (category.getId() == selectedCategory.getId()) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.test_bg));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSelection(List<PartnerCategory> groups, List<PartnerCategory> children, PartnerCategory selectedItem) {
        // Stores the given references rather than copies, matching the constructor.
        this.groups = groups;
        this.children = children;
        this.selectedCategory = selectedItem;
        // Makes the list call getGroupView and getChildView again with the new selection.
        notifyDataSetChanged();
    }

}
