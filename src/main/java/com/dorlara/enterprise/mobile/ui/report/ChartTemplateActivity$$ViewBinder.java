/*
 * Binds ChartTemplateActivity's layoutMain and dataSelectBar fields to the views with those ids as
 * required lookups cast to the field types, and unbind clears both fields to null.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;

public class ChartTemplateActivity$$ViewBinder<T extends ChartTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layoutMain, "field 'layoutMain'");
    // Both lookups must succeed; a missing id makes bind fail.
    view = finder.findRequiredView(source, R.id.dataSelectBar, "field 'dataSelectBar'");
    target.dataSelectBar = finder.castView(view, R.id.dataSelectBar, "field 'dataSelectBar'");
  }

  @Override
  public void unbind(T target) {
    target.layoutMain = null;
    target.dataSelectBar = null;
  }
}
