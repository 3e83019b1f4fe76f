/*
 * Wires ApproveDetailActivity's fields to views in its layout. Each required view is looked up by
 * id, cast to its field's type and stored on the target. The three buttons also get a click
 * listener that forwards to target.onClick. unbind sets every field that bind filled back to null.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlara.enterprise.mobile.R;

public class ApproveDetailActivity$$ViewBinder<T extends ApproveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so a layout without any of these
    // ids fails here. The description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.turn_down, "field 'turnDown' and method 'onClick'");
    target.turnDown = finder.castView(view, R.id.turn_down, "field 'turnDown'");
    // DebouncingOnClickListener drops a repeat click that lands right after the first, so a quick
    // double tap sends one completion request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three buttons share the one onClick, which picks the action by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only found and cast; castView throws if the view's class
    // does not fit the field's type.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.edOpinion = finder.castView(finder.findRequiredView(source, R.id.ed_opinion, "field 'edOpinion'"), R.id.ed_opinion, "field 'edOpinion'");
    target.mainTerms = finder.castView(finder.findRequiredView(source, R.id.main_terms, "field 'mainTerms'"), R.id.main_terms, "field 'mainTerms'");
    target.btPrice = finder.castView(finder.findRequiredView(source, R.id.bt_price, "field 'btPrice'"), R.id.bt_price, "field 'btPrice'");
    target.tableRow = finder.castView(finder.findRequiredView(source, R.id.TableRow, "field 'tableRow'"), R.id.TableRow, "field 'tableRow'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.turnDown = null;
    target.commit = null;
    target.cancel = null;
    target.listView = null;
    target.edOpinion = null;
    target.mainTerms = null;
    target.btPrice = null;
    target.tableRow = null;
  }
}
