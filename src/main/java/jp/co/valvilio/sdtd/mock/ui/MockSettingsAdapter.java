/*
 * Flattens the definitions into rows, with each category name followed by its definitions and
 * categories kept in order of first appearance. For categories A, B, A on d1, d2, d3, the rows are
 * A, d1, d3, B, d2. Category rows are plain headers; definition rows show the current value from
 * the service and pass clicks and clears back to the listener by definition id. The adapter only
 * reads from the service, so the listener must write and then call notifyDataSetChanged.
 */
package jp.co.valvilio.sdtd.mock.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.sdtd.mock.MockDefinition;
import jp.co.valvilio.sdtd.mock.MockService;
import jp.co.valvilio.sdtd.mock.R;

class MockSettingsAdapter extends BaseAdapter {

    /**
     * Holds String category headers mixed with MockDefinition rows; getItemType tells them apart
     * by instanceof, so every header must be a String.
     */
    final List<Object> items = new ArrayList<>();
    final Context context;
    final MockService mockService;
    final MockSettingListener listener;

    enum ObjectType {
        CATEGORY, DEFINITION
    }

    public MockSettingsAdapter(Context context, MockService mockService, List<MockDefinition> definitions, MockSettingListener listener) {
        this.context = context;
        this.mockService = mockService;
        this.listener = listener;

        // Removes duplicate categories while keeping first-seen order, which fixes the order of
        // the sections.
        Set<String> categories = new LinkedHashSet<>();
        for (MockDefinition definition : definitions) {
            categories.add(definition.getCategory());
        }

        for (String category : categories) {
            boolean matched = false;
            for (MockDefinition definition : definitions) {
                if (category.equals(definition.getCategory())) {
                    // Adds the header once, just before the first definition of its category.
                    if (!matched) {
                        matched = true;
                        items.add(definition.getCategory());
                    }
                    items.add(definition);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Two view types keep the list from recycling a category row for a definition row, or the
     * reverse.
     */
    @Override
    public int getViewTypeCount() {
        return ObjectType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position).ordinal();
    }

    /**
     * Headers are disabled so they take no clicks or selection.
     */
    @Override
    public boolean isEnabled(int position) {
        return (getItemType(position) == ObjectType.DEFINITION);
    }

    private ObjectType getItemType(int position) {
        return (getItem(position) instanceof String)
                ? ObjectType.CATEGORY : ObjectType.DEFINITION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and holder are made only when no recycled view is given; a recycled view
        // always matches this row's type because of getItemViewType.
        if (convertView == null) {
            View view;
            switch (getItemType(position)) {
                case CATEGORY: {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.mock_list_category_tile, parent, false);
                    view.setTag(new CategoryViewHolder(view));
                    break;
                }
                case DEFINITION: {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.mock_list_definition_tile, parent, false);
                    view.setTag(new DefinitionViewHolder(view));
                    break;
                }
                default:
                    throw new AssertionError("Unknown type: " + getItemType(position));
            }
            convertView = view;
        }

        switch (getItemType(position)) {
            case CATEGORY: {
                CategoryViewHolder holder = (CategoryViewHolder) convertView.getTag();
                String category = (String) getItem(position);
                holder.title.setText(category);
                break;
            }
            case DEFINITION: {
                DefinitionViewHolder holder = (DefinitionViewHolder) convertView.getTag();
                final MockDefinition definition = (MockDefinition) getItem(position);

                String currentValue = mockService.getMockData(definition.getId());
                boolean present = (currentValue != null);

                holder.title.setText(definition.getTitle());

                // Unset shows the definition's default; a stored id found in the value list shows
                // its label; anything else, such as free text, shows the raw value.
                String displayValue;
                if (currentValue == null) {
                    displayValue = definition.defaultValue;
                } else if (definition.valueList != null && definition.valueList.containsKey(currentValue)) {
                    displayValue = definition.valueList.get(currentValue);
                } else {
                    displayValue = currentValue;
                }
                holder.subtitle.setText(displayValue);

                // The clear button appears only when a value is stored, since clearing an unset
                // key would change nothing.
                holder.clearButton.setVisibility(present ? View.VISIBLE : View.GONE);

                // Listeners are rebound on every bind because a recycled row may have shown a
                // different definition.
                holder.textContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.editSetting(definition.getId());
                    }
                });

                holder.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.clearSetting(definition.getId());
                    }
                });
                break;
            }
            default:
                throw new AssertionError("Unknown type: " + getItemType(position));
        }

        return convertView;
    }

    /**
     * Implemented by MockFragment; both methods receive the definition id of the row that was
     * clicked.
     */
    public interface MockSettingListener {
        void clearSetting(String key);

        void editSetting(String key);
    }

    /**
     * Caches the header's title view so recycled rows skip the lookup.
     */
    static class CategoryViewHolder {

        TextView title;

        public CategoryViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
        }

    }

    /**
     * Caches a definition row's views so each bind avoids repeated findViewById calls.
     */
    static class DefinitionViewHolder {
        TextView title;
        TextView subtitle;
        View clearButton;
        View textContainer;

        public DefinitionViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.title);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            clearButton = v.findViewById(R.id.clear);
            textContainer = v.findViewById(R.id.text_container);
        }

    }

}
