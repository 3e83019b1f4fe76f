/*
 * Binds MainActivity's tab layout and view pager from the inflated source into the target's
 * fields; findRequiredView fails binding if either id is missing, and unbind nulls both fields so
 * the views are no longer held.
 */
package com.dorlara.enterprise.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
