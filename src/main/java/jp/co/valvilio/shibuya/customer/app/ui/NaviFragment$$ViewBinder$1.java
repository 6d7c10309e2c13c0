package jp.co.valvilio.shibuya.customer.app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener for the login button. doClick forwards to loginMenuClicked on the bound
 * fragment.
 */
class NaviFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final NaviFragment$$ViewBinder binder;

  final NaviFragment fragment;

  NaviFragment$$ViewBinder$1(NaviFragment$$ViewBinder binder, NaviFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.loginMenuClicked();
  }
}
