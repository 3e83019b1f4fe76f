/*
 * Finds the required listView in the activity, casts it to ListView and stores it; unbind sets the
 * field back to null.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class NeedApproveActivity$$ViewBinder<T extends NeedApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
