/*
 * Connects a ProducePieDescripAdapter.ViewHolder's colour swatch and its key and value text fields
 * to a row layout, and clears them again. The holder's constructor starts this through
 * ButterKnife.bind.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ProducePieDescripAdapter$ViewHolder$$ViewBinder<T extends ProducePieDescripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // itemColor is declared as a plain View, so it is assigned directly, without the cast used for
    // the two text fields.
    view = finder.findRequiredView(source, R.id.item_color, "field 'itemColor'");
    target.itemColor = view;
    view = finder.findRequiredView(source, R.id.sales_pie_key, "field 'salesPieKey'");
    target.salesPieKey = finder.castView(view, R.id.sales_pie_key, "field 'salesPieKey'");
    view = finder.findRequiredView(source, R.id.sales_pie_value, "field 'salesPieValue'");
    target.salesPieValue = finder.castView(view, R.id.sales_pie_value, "field 'salesPieValue'");
  }

  @Override public void unbind(T target) {
    target.itemColor = null;
    target.salesPieKey = null;
    target.salesPieValue = null;
  }
}
