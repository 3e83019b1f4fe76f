/*
 * Connects each of the six text-view fields of an ApprovalMaterialPriceAdapter.ViewHolder to its
 * view in a row layout, and later clears them again. The holder's constructor calls
 * ButterKnife.bind, which brings control to bind with the inflated row as source, and unbind
 * undoes that work.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ApprovalMaterialPriceAdapter$ViewHolder$$ViewBinder<T extends ApprovalMaterialPriceAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by its layout id and then cast to the field's type. findRequiredView
   * throws when the id is missing from source, and the quoted field name is used in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'");
    target.tvSupplier = finder.castView(view, R.id.tv_supplier, "field 'tvSupplier'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
  }

  /**
   * Sets every bound field to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvGrade = null;
    target.tvSupplier = null;
    target.startTime = null;
    target.endTime = null;
  }
}
