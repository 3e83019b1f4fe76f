/*
 * Fills a sales site row's ViewHolder with five TextViews found by id in the source, each through
 * findRequiredView and then castView, and nulls all five fields on unbind so the holder drops its
 * view references.
 */
package com.dorlara.enterprise.mobile.adapter;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

/**
 * 销售站点
 */
public class SalesSiteAdapter$ViewHolder$$ViewBinder<T extends SalesSiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // row layout, and castView turns the found view into the TextView field type.
        target.siteName = finder.castView(finder.findRequiredView(source, R.id.site_name, "field 'siteName'"), R.id.site_name, "field 'siteName'");
        target.salesVolume = finder.castView(finder.findRequiredView(source, R.id.sales_volume, "field 'salesVolume'"), R.id.sales_volume, "field 'salesVolume'");
        target.salesAmount = finder.castView(finder.findRequiredView(source, R.id.sales_amount, "field 'salesAmount'"), R.id.sales_amount, "field 'salesAmount'");
        target.cumulativePayment = finder.castView(finder.findRequiredView(source, R.id.cumulative_payment, "field 'cumulativePayment'"), R.id.cumulative_payment, "field 'cumulativePayment'");
        target.accumulatedArrears = finder.castView(finder.findRequiredView(source, R.id.accumulated_arrears, "field 'accumulatedArrears'"), R.id.accumulated_arrears, "field 'accumulatedArrears'");
    }

    @Override
    public void unbind(T target) {
        target.siteName = null;
        target.salesVolume = null;
        target.salesAmount = null;
        target.cumulativePayment = null;
        target.accumulatedArrears = null;
    }
}
