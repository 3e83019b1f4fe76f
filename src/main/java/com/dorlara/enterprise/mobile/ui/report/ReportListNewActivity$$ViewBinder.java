/*
 * Butter Knife binder for ReportListNewActivity: bind finds the date bar and list view by id and
 * stores them in the activity's fields, and unbind clears both again.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class ReportListNewActivity$$ViewBinder<T extends ReportListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so a layout without either view fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.dataSelectBar, "field 'dataSelectBar'");
    target.dataSelectBar = finder.castView(view, R.id.dataSelectBar, "field 'dataSelectBar'");
    view = finder.findRequiredView(source, R.id.listViewMain, "field 'listViewMain'");
    target.listViewMain = finder.castView(view, R.id.listViewMain, "field 'listViewMain'");
  }

  @Override public void unbind(T target) {
    target.dataSelectBar = null;
    target.listViewMain = null;
  }
}
