/*
 * Shows the monthly sales screen: a colored legend list, a per-site list and a pie chart, each
 * filled when SalesPresenter hands over its data. The views are looked up in afterCreatedView, and
 * the three setters rely on that having run.
 */
package com.dorlara.enterprise.mobile.ui.sales;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorlara.enterprise.base.AppFragment;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.adapter.SalesPieDescripAdapter;
import com.dorlara.enterprise.mobile.adapter.SalesSiteAdapter;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.chart.MPChart;

import org.galvabex.android.mvp.RequirePresenter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 本月经营：图例、分站列表和饼图，数据由SalesPresenter加载
 */
@RequirePresenter(SalesPresenter.class)
public class SalesFragment extends AppFragment<SalesPresenter> {
    // 饼图的默认色值，与BaseChart的颜色表同序
    private static final ArrayList<Integer> COLORS = new ArrayList<>(Arrays.asList(
            0xfffcb157, 0xff009be1, 0xffa9db62, 0xffdbdbdb, 0xffff2d70, 0xff49b0c3, 0xff809940));
    /**
     * Set in afterCreatedView and null before it.
     */
    ListView listPieDescrip;
    ListView listSiteData;
    LinearLayout chartParent;

    @Override
    protected int setContentResource() {
        return R.layout.sales_fragment;
    }

    @Override
    protected void afterCreatedView(View view) {
        super.afterCreatedView(view);
        listPieDescrip = (ListView) view.findViewById(R.id.list_pie_descrip);
        listSiteData = (ListView) view.findViewById(R.id.list_site_data);
        chartParent = (LinearLayout) view.findViewById(R.id.chart_parent);
    }

    /**
     * Each call replaces the list's adapter with one built on the new table, and the legend rows
     * take their colors from COLORS.
     */
    public void setDescList(DataTable table) {
        listPieDescrip.setAdapter(new SalesPieDescripAdapter(getHoldingActivity(), COLORS, R.layout.sales_pie_item, table));
    }

    public void setSiteList(DataTable table) {
        listSiteData.setAdapter(new SalesSiteAdapter(getHoldingActivity(), R.layout.sales_site_item, table));
    }

    /**
     * A new chart is built inside chartParent from the whole data set, not only its first table.
     */
    public void setPieChart(DataSet dataSet) {
        new MPChart.Builder(chartParent).setDataSet(dataSet).create();
    }
}
