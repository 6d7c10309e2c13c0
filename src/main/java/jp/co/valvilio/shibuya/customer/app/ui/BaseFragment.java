/*
 * Base for fragments hosted by a BaseActivity. It receives shibuyaManager from the global graph at
 * construction, and on attach it keeps the host and uses the host's own pendingRequests list.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.Request;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.Services;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

public class BaseFragment extends Fragment {

    public BaseActivity activity;

    public ArrayList<Request> requests = null;

    @Inject
    public ShibuyaManager shibuyaManager;

    public BaseFragment() {
        Services.getGlobalGraph().inject(this);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
        requests = activity.pendingRequests;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the destroyed view to the app's reference watcher so that its retention can be
        // checked.
        App.getRefWatcher(activity).watch(getView());
    }

}
