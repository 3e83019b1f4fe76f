/*
 * Butter Knife binder for WorkbenchReportActivity: bind finds the date bar and list view by id and
 * stores them in the activity's fields, and unbind sets both back to null.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class WorkbenchReportActivity$$ViewBinder<T extends WorkbenchReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout has no view with this id, so a layout missing
    // either one fails at bind time.
    view = finder.findRequiredView(source, R.id.workbench_data_bar, "field 'workbenchDataBar'");
    target.workbenchDataBar = finder.castView(view, R.id.workbench_data_bar, "field 'workbenchDataBar'");
    view = finder.findRequiredView(source, R.id.workbench_list_view, "field 'workbenchListView'");
    target.workbenchListView = finder.castView(view, R.id.workbench_list_view, "field 'workbenchListView'");
  }

  @Override public void unbind(T target) {
    target.workbenchDataBar = null;
    target.workbenchListView = null;
  }
}
