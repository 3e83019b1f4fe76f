/*
 * A button that stores four query settings as strings beside its normal behaviour; it neither
 * shows nor uses them itself. The date setting starts as "日" and the time as "06:00", and the
 * others start empty.
 */
package com.dorlara.enterprise.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SealineButton extends AppCompatButton {
    protected String queryDate = "日";// 查询参数
    protected String queryCriteria = "";// 查询条件
    protected String orderType = "";// 排序方式
    protected String queryTime = "06:00";

    public String getQueryCriteria() {
        return queryCriteria;
    }

    public void setQueryCriteria(String queryCriteria) {
        this.queryCriteria = queryCriteria;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public SealineButton(Context context) {
        this(context, null);
    }

    public SealineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyle 0, so no theme default style attribute is
     * looked up for this button.
     */
    public SealineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
