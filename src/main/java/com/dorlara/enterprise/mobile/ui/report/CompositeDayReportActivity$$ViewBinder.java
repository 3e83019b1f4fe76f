/*
 * Binds CompositeDayReportActivity's date bar and list view fields to the required views with
 * matching ids, casting each to its field type, and unbind clears both so the activity drops its
 * view references.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;

public class CompositeDayReportActivity$$ViewBinder<T extends CompositeDayReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.workbench_data_bar, "field 'workbenchDataBar'");
    target.workbenchDataBar = finder.castView(view, R.id.workbench_data_bar, "field 'workbenchDataBar'");
    view = finder.findRequiredView(source, R.id.workbench_list_view, "field 'workbenchListView'");
    target.workbenchListView = finder.castView(view, R.id.workbench_list_view, "field 'workbenchListView'");
  }

  @Override
  public void unbind(T target) {
    target.workbenchDataBar = null;
    target.workbenchListView = null;
  }
}
