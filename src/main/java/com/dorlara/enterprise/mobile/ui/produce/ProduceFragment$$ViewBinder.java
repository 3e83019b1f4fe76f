/*
 * Connects ProduceFragment's three view fields to its layout: bind looks each view up by id as a
 * required view and casts it to the field's type, and unbind sets the same fields back to null so
 * the fragment holds no views once unbound.
 */
package com.dorlara.enterprise.mobile.ui.produce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class ProduceFragment$$ViewBinder<T extends ProduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without this id makes binding fail instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.list_pie_descrip, "field 'listPieDescrip'");
    target.listPieDescrip = finder.castView(view, R.id.list_pie_descrip, "field 'listPieDescrip'");
    view = finder.findRequiredView(source, R.id.list_site_data, "field 'listSiteData'");
    target.listSiteData = finder.castView(view, R.id.list_site_data, "field 'listSiteData'");
    view = finder.findRequiredView(source, R.id.chart_parent, "field 'chartParent'");
    target.chartParent = finder.castView(view, R.id.chart_parent, "field 'chartParent'");
  }

  @Override
  public void unbind(T target) {
    target.listPieDescrip = null;
    target.listSiteData = null;
    target.chartParent = null;
  }
}
