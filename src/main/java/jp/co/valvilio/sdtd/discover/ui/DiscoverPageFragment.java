/*
 * Builds a ListView in code, with no layout, that shows the app names. A tap sends a click event
 * for the package at the same position and opens that app's store page, and every resume sends a
 * page-view event. Both events are made through AnalyticsTracker's static createEvent.
 */
package jp.co.valvilio.sdtd.discover.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.co.valvilio.sdtd.discover.R;
import jp.co.valvilio.sdtd.discover.analytics.AnalyticsTracker;

/**
 * Page of the discover screen, placed by the host activity into its own container: the apps of
 * R.array.discover__app_names; a tap opens the app's store page. The page view and each tap are
 * sent as events through DiscoverManager's tracker.
 */
public class DiscoverPageFragment extends Fragment {

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // packages is indexed by list position, so it must list the apps in the same order as
        // discover__app_names and be at least as long; a shorter array throws
        // ArrayIndexOutOfBoundsException on a tap.
        final String[] packages = getResources().getStringArray(R.array.discover__app_packages);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.discover__app_names)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is sent before startActivity, so it goes out even if no app can open
                // the link.
                AnalyticsTracker.createEvent("click").addParam("app", packages[position]).send();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packages[position])));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the store sends another page view.
        AnalyticsTracker.createEvent("pv").addParam("page", "discover").send();
    }

    /**
     * Creates the page.
     */
    public static class Builder {

        public static DiscoverPageFragment build() {
            return new DiscoverPageFragment();
        }
    }
}
