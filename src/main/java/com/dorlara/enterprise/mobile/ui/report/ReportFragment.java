/*
 * Opens the report menu and, when a report button is clicked, starts the screen that matches the
 * button's tag. afterCreatedView sets up the layout with this fragment as the listener and sets
 * the shared formatter to GMT+8. onClick builds this month's first and last moments as text, picks
 * a target activity and extras from the tag, and adds the common button extras before starting it.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.content.Intent;
import android.view.View;

import com.dorlara.enterprise.base.AppFragment;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 *   自定义的报表界面
 */
public class ReportFragment extends AppFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it and its time zone; onClick depends on the zone set in
     * afterCreatedView for the begin and end strings.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    protected int setContentResource() {
        return R.layout.report_fragment;
    }

    @Override
    protected void afterCreatedView(View contentView) {
        moduleName = "报表";
        strSplit = "";
        initView(contentView.findViewById(R.id.layoutMain),this);
        //日期格式化的时候，把时区也设置了。这样才能得到正确的日期
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    @Override
    public void onClick(View v) {
        // This changes the process-wide default zone, so both Calendar.getInstance calls below,
        // and any later ones in the app, work in GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar rightNow = Calendar.getInstance();
        // 设置为本月1号
        rightNow.add(Calendar.MONTH,0);
        // Day 1 with the time cleared to 00:00:00 gives the month start; milliseconds are left as
        // they are, but the pattern has no field for them.
        rightNow.set(Calendar.DATE, 1);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MINUTE, 0);
        rightNow.set(Calendar.HOUR_OF_DAY, 0);
        String beginTime = format.format(rightNow.getTime());

        // 设置为本月月末
        Calendar lastDate = Calendar.getInstance();
        lastDate.add(Calendar.MONTH,1);//加一个月
        // The Calendar is lenient, so day 0 of next month rolls back to the last day of this
        // month. In February this gives the 28th or 29th. On the 31st of a month followed by a
        // 30-day month, the add first clamps to the 30th, and day 0 still lands on this month's
        // 31st.
        lastDate.set(Calendar.DATE, 0);//把日期设置为当月0号
        lastDate.set(Calendar.SECOND, 59);
        lastDate.set(Calendar.MINUTE, 59);
        lastDate.set(Calendar.HOUR_OF_DAY, 23);
        String endTime =  format.format(lastDate.getTime());
        if(v instanceof SealineButton){
            SealineButton button = (SealineButton) v;

            Intent intent =null;
            // The tag names the report and is also sent as ReportName below; any tag not listed
            // falls to the default list screen with this month's range.
            switch (button.getTag().toString()){
                case "年报":
                    intent = new Intent(getContext(), WorkbenchReportActivity.class);
                    intent.putExtra("TYPE", "年报");
                    break;
                case "月报":
                    intent = new Intent(getContext(), WorkbenchReportActivity.class);
                    intent.putExtra("TYPE", "月报");
                    break;
                case "日报":
                    intent = new Intent(getContext(), WorkbenchReportActivity.class);
                    intent.putExtra("TYPE", "日报");
                    break;
                case "综合日报表":

                    intent = new Intent(getContext(), CompositeDayReportActivity.class);
                    intent.putExtra("TYPE", "综合日报表");
                    break;
                // Both chart tags open the same activity with no date extras; the ReportName extra
                // added below is what differs between them.
                case "月产量柱状图":
                case "月产值柱状图":
                    intent = new Intent(getContext(), ChartTemplateActivity.class);
                    break;
                case "货款回收记录":
                    intent = new Intent(getContext(), LoansReturnedActivity.class);
                    intent.putExtra("begTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    break;
                case "客户余额表":
                    intent = new Intent(getContext(), ReportListNewActivity.class);
                    intent.putExtra("begTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    // Makes ReportListNewActivity use its alternate row layout.
                    intent.putExtra("itemStyle", "3");
                    break;
                default:
                    //按本月起止时间查询
                    intent = new Intent(getContext(), ReportListNewActivity.class);
                    intent.putExtra("begTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    break;
            }

            if (intent != null) {
                intent.putExtra("ReportName", button.getTag().toString());
                intent.putExtra("QueryDate", button.getQueryDate());
                intent.putExtra("QueryCriteria", button.getQueryCriteria());
                intent.putExtra("QueryTime", button.getQueryTime());
                intent.putExtra("时间跨度", "月");
                startActivity(intent);
            }
        }
    }

}
