/*
 * Finds the required layoutMain view in the fragment's source, casts it and stores it; unbind sets
 * the field back to null.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ApproveFragment$$ViewBinder<T extends ApproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layoutMain = finder.castView(finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'"), R.id.layoutMain, "field 'layoutMain'");
  }

  @Override public void unbind(T target) {
    target.layoutMain = null;
  }
}
