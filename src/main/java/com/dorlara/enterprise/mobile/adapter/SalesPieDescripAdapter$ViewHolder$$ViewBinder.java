/*
 * Fills a pie legend row's ViewHolder with its three views, found by id in the source, and sets
 * those fields back to null on unbind.
 */
package com.dorlara.enterprise.mobile.adapter;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class SalesPieDescripAdapter$ViewHolder$$ViewBinder<T extends SalesPieDescripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // itemColor is a plain View, so the found view is assigned without castView; the two text
        // fields below are cast to their TextView type.
        target.itemColor = finder.findRequiredView(source, R.id.item_color, "field 'itemColor'");
        target.salesPieKey = finder.castView(finder.findRequiredView(source, R.id.sales_pie_key, "field 'salesPieKey'"), R.id.sales_pie_key, "field 'salesPieKey'");
        target.salesPieValue = finder.castView(finder.findRequiredView(source, R.id.sales_pie_value, "field 'salesPieValue'"), R.id.sales_pie_value, "field 'salesPieValue'");
    }

    @Override
    public void unbind(T target) {
        target.itemColor = null;
        target.salesPieKey = null;
        target.salesPieValue = null;
    }
}
