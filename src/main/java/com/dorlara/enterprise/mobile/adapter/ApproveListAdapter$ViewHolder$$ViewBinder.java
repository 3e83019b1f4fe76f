/*
 * Connects the four text-view fields of an ApproveListAdapter.ViewHolder to the matching views in
 * a list row, and clears them again. The holder's constructor starts the binding through
 * ButterKnife.bind, and unbind reverses it.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ApproveListAdapter$ViewHolder$$ViewBinder<T extends ApproveListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to TextView. findRequiredView throws, using the
   * quoted field name in its message, if the row has no view with that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approve_item_title, "field 'approveItemTitle'");
    target.approveItemTitle = finder.castView(view, R.id.approve_item_title, "field 'approveItemTitle'");
    view = finder.findRequiredView(source, R.id.approve_user, "field 'approveUser'");
    target.approveUser = finder.castView(view, R.id.approve_user, "field 'approveUser'");
    view = finder.findRequiredView(source, R.id.approve_type, "field 'approveType'");
    target.approveType = finder.castView(view, R.id.approve_type, "field 'approveType'");
    view = finder.findRequiredView(source, R.id.approve_node, "field 'approveNode'");
    target.approveNode = finder.castView(view, R.id.approve_node, "field 'approveNode'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.approveItemTitle = null;
    target.approveUser = null;
    target.approveType = null;
    target.approveNode = null;
  }
}
