/*
 * Connects the seven text-view fields of a ProduceSiteAdapter.ViewHolder to one production-site
 * row: the site name, today's plan and total, the month's plan, total and completion percent, and
 * the year's total. The holder's constructor calls ButterKnife.bind on the inflated row, which
 * reaches bind. unbind clears the same fields again.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ProduceSiteAdapter$ViewHolder$$ViewBinder<T extends ProduceSiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found in source by its layout id and then cast to TextView. findRequiredView
   * throws, naming the quoted field, if the row layout lacks that id. A missing id therefore fails
   * when the holder is built, not later when text is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.site_name, "field 'siteName'");
    target.siteName = finder.castView(view, R.id.site_name, "field 'siteName'");
    view = finder.findRequiredView(source, R.id.today_total_plan_amount, "field 'todayTotalPlanAmount'");
    target.todayTotalPlanAmount = finder.castView(view, R.id.today_total_plan_amount, "field 'todayTotalPlanAmount'");
    view = finder.findRequiredView(source, R.id.today_complete_amount, "field 'todayCompleteAmount'");
    target.todayCompleteAmount = finder.castView(view, R.id.today_complete_amount, "field 'todayCompleteAmount'");
    view = finder.findRequiredView(source, R.id.month_total_plan_amount, "field 'monthTotalPlanAmount'");
    target.monthTotalPlanAmount = finder.castView(view, R.id.month_total_plan_amount, "field 'monthTotalPlanAmount'");
    view = finder.findRequiredView(source, R.id.month_complete_amount, "field 'monthCompleteAmount'");
    target.monthCompleteAmount = finder.castView(view, R.id.month_complete_amount, "field 'monthCompleteAmount'");
    view = finder.findRequiredView(source, R.id.month_completed_percent, "field 'monthCompletedPercent'");
    target.monthCompletedPercent = finder.castView(view, R.id.month_completed_percent, "field 'monthCompletedPercent'");
    view = finder.findRequiredView(source, R.id.year_complete_amount, "field 'yearCompleteAmount'");
    target.yearCompleteAmount = finder.castView(view, R.id.year_complete_amount, "field 'yearCompleteAmount'");
  }

  /**
   * Nulls all seven fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.siteName = null;
    target.todayTotalPlanAmount = null;
    target.todayCompleteAmount = null;
    target.monthTotalPlanAmount = null;
    target.monthCompleteAmount = null;
    target.monthCompletedPercent = null;
    target.yearCompleteAmount = null;
  }
}
