package jp.co.valvilio.sdtd.discover.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Page of the discover screen, placed by the host activity into its own container.
 */
public class DiscoverPageFragment extends Fragment {

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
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
