/*
 * Generated ButterKnife binding that looks up the view with id web_view in the inflated layout and
 * assigns it to the fragment's mWebView, failing through findRequiredView if the id is absent. The
 * returned unbinder clears that field again; a second unbind throws because its target was already
 * set to null.
 */
package jp.co.valvilio.shibuya.customer.app.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import jp.co.valvilio.shibuya.customer.app.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object obj, Object source) {
        T target = (T) obj;
        InnerUnbinder unbinder = new InnerUnbinder(target);
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
        return unbinder;
    }

    public static class InnerUnbinder<T extends WebViewFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mWebView = null;
            target = null;
        }
    }
}
