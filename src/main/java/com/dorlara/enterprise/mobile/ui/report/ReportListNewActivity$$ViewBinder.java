package com.dorlara.enterprise.mobile.ui.report;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;

// Generated code from Butter Knife. Do not modify!
public class ReportListNewActivity$$ViewBinder<T extends ReportListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so binding fails at once if the layout lacks either id.
    view = (View) finder.findRequiredView(source, R.id.dataSelectBar, "field 'dataSelectBar'");
    target.dataSelectBar = (SealineDateBar) finder.castView(view, R.id.dataSelectBar, "field 'dataSelectBar'");
    view = (View) finder.findRequiredView(source, R.id.listViewMain, "field 'listViewMain'");
    target.listViewMain = (ListView) finder.castView(view, R.id.listViewMain, "field 'listViewMain'");
  }

  @Override public void unbind(T target) {
    // Unbinding clears the references so the activity does not hold detached views.
    target.dataSelectBar = null;
    target.listViewMain = null;
  }
}
