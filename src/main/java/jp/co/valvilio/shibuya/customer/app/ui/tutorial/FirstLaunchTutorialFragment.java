/*
 * Runs the first-launch tutorial: a ViewPager of image pages, a title text outside the pager, and
 * one button that steps forward. Swipes and button presses both end in showPage, which keeps the
 * title and the button label in step with the pager's position. A press on the last title stores
 * the tutorial as shown through PreferenceUtils and then calls the host's listener. The host must
 * implement that listener, since onAttach casts the context to it. The titles array decides when
 * the button finishes, while PAGE_IMAGES feeds the adapter.
 */
package jp.co.valvilio.shibuya.customer.app.ui.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.adapter.ApplicationTutorialPageAdapter;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;
import jp.co.valvilio.shibuya.customer.app.utils.PreferenceUtils;

/**
 * The tutorial pages shown on the first launch. Finishing the last page stores that the tutorial
 * was shown, which SplashScreenActivity reads on the next start.
 */
public class FirstLaunchTutorialFragment extends BaseFragment {

    /**
     * One image per entry of R.array.tutorial_title.
     */
    private static final int[] PAGE_IMAGES = {
            R.drawable.tutorial_page_1, R.drawable.tutorial_page_2, R.drawable.tutorial_page_3};

    private OnTutorialFinishedListener finishedListener;

    private ViewPager pager;

    private TextView pageTitle;

    private Button nextButton;

    private String[] titles;

    public static FirstLaunchTutorialFragment newInstance() {
        return new FirstLaunchTutorialFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement the listener, or this cast throws.
        finishedListener = (OnTutorialFinishedListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_launch_tutorial, container, false);
        // Loaded before the listeners are set, since both the button handler and showPage index
        // into it; its length decides whether a press advances or finishes.
        titles = getResources().getStringArray(R.array.tutorial_title);

        pager = (ViewPager) view.findViewById(R.id.tutorial_pager);
        pageTitle = (TextView) view.findViewById(R.id.tutorial_page_title);
        nextButton = (Button) view.findViewById(R.id.tutorial_next);

        // The adapter gets only the images; the titles are shown outside the pager by showPage.
        pager.setAdapter(new ApplicationTutorialPageAdapter(activity, PAGE_IMAGES));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                showPage(position);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Example with three titles: a press on item 1 moves to item 2; a press on item 2
                // gives next = 3, which is not below 3, so the tutorial ends.
                int next = pager.getCurrentItem() + 1;
                if (next < titles.length) {
                    pager.setCurrentItem(next);
                } else {
                    // The flag is written before the host is told, so it is already stored when
                    // the host reacts.
                    PreferenceUtils.setAppTutorialNotShownStatus(activity, false);
                    finishedListener.onTutorialFinished();
                }
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the first title and
        // label are set here by hand.
        showPage(0);
        return view;
    }

    /**
     * Shows the page's title, and "start" in place of "next" on the last page.
     */
    private void showPage(final int position) {
        pageTitle.setText(titles[position]);
        // With three titles, only position 2 shows the start label.
        nextButton.setText(position == titles.length - 1
                ? R.string.tutorial_start : R.string.tutorial_next);
    }

    /**
     * Informs the host that the last tutorial page was passed.
     */
    public interface OnTutorialFinishedListener {
        void onTutorialFinished();
    }
}
