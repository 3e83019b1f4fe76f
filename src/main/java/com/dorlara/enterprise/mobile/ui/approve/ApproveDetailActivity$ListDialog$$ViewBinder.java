/*
 * Wires ListDialog's OK button and list from the dialog's content view. Clicks on the button go
 * through a debouncing listener to the dialog's onClick. unbind clears both fields.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlara.enterprise.mobile.R;

public class ApproveDetailActivity$ListDialog$$ViewBinder<T extends ApproveDetailActivity.ListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here source is the dialog itself, so binding has to follow setContentView, as
    // ListDialog.onCreate does.
    view = finder.findRequiredView(source, R.id.bt_Ok, "field 'btOk' and method 'onClick'");
    target.btOk = finder.castView(view, R.id.bt_Ok, "field 'btOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.btOk = null;
    target.listView = null;
  }
}
