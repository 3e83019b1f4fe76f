/*
 * A bar that shows a date range, with previous and next buttons and a range label that can be
 * tapped. The label's text holds "begin--end" as days for display. Its tag holds the same range to
 * the second, "yyyy-MM-dd HH:mm:ss--yyyy-MM-dd HH:mm:ss", and getBeginDate and getEndDate parse
 * the tag by position, so every writer must keep that exact shape. The span string picks the step:
 * "月" steps by month, "年" by year, and any other value by a single day. Button clicks and the
 * dialog's OK change the range and then notify the listener; setBarDate and setDateSpan called
 * from code do not.
 */
package com.dorlara.enterprise.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.util.SealineDateTime;

import java.text.ParseException;

public class SealineDateBar extends FrameLayout implements View.OnClickListener{

    public interface SelectDateListener{

        void selectDateAfter();
    }
    private SelectDateListener m_listener;

    private Context m_context;
    private TextView m_textViewDateArea;

    /**
     * Starts as the month span; setDateSpan replaces it and resets the range around the current
     * time.
     */
    private String m_strDateSpan = "月";// 查询时间档差

    public SealineDateBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        m_context = context;

        LayoutInflater.from(context).inflate(R.layout.bar_datearea, this);

        m_textViewDateArea = (TextView)findViewById(R.id.textViewDateArea);
        m_textViewDateArea.setOnClickListener(this);
        Button buttonDec = (Button)findViewById(R.id.buttonPrevDate);
        buttonDec.setOnClickListener(this);
        Button buttonInc = (Button)findViewById(R.id.buttonNextDate);
        buttonInc.setOnClickListener(this);

        // Seeds the tag so getBeginDate and getEndDate have text to parse.
        setBarDate(SealineDateTime.getNow());
    }

    public void setSelectDateListener(SelectDateListener listener){
        m_listener = listener;
    }

    private void callBack(){

        if (m_listener != null){
            m_listener.selectDateAfter();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.buttonPrevDate){

            decDate(getBeginDate());
            callBack();

        }else if (v.getId() == R.id.buttonNextDate){

            incDate(getEndDate());
            callBack();

        }else if(v.getId() == R.id.textViewDateArea){

            // The dialog edits begin and end freely, and OK stores them as given without snapping
            // them to the span.
            View convertView = LayoutInflater.from(m_context).inflate(R.layout.query_data_time_selector, null);
            final SealineDateTimePicker sbdt = (SealineDateTimePicker)convertView.findViewById(R.id.beginDate);
            sbdt.setDateTimeValue(getBeginDate());
            final SealineDateTimePicker sedt = (SealineDateTimePicker)convertView.findViewById(R.id.endDate);
            sedt.setDateTimeValue(getEndDate());

            new AlertDialog.Builder(m_context).setTitle("选择日期")
                    .setView(convertView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 确定
                            setBarDate(sbdt.getDateTimeValue(), sedt.getDateTimeValue());
                            callBack();
                        }
                    }).setNegativeButton("取消", null).create().show();
        }
    }

    public SealineDateTime getBeginDate(){

        String strTimes = m_textViewDateArea.getTag().toString();
        SealineDateTime sealineDateTime = null;
        try {

            // Characters 0 to 18 of the tag are the begin stamp; returns null if parsing fails.
            sealineDateTime = SealineDateTime.parse(strTimes.substring(0, 19), "yyyy-MM-dd HH:mm:ss");

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return sealineDateTime;
    }

    public SealineDateTime getEndDate(){

        String strTimes = m_textViewDateArea.getTag().toString();
        SealineDateTime sealineDateTime = null;
        try {

            // The end stamp starts at index 21, after the 19-character begin stamp and the
            // 2-character "--".
            sealineDateTime = SealineDateTime.parse(strTimes.substring(21), "yyyy-MM-dd HH:mm:ss");

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return sealineDateTime;
    }

    /**
     * Snaps the given moment to a range of the current span and writes it to the label.
     */
    public void setBarDate(SealineDateTime dateTime){

        SealineDateTime beginDate = null;
        SealineDateTime endDate = null;
        switch (m_strDateSpan){
            default:

                try {

                    // Any other span covers the whole day, from 00:00:00 to 23:59:59.
                    beginDate = SealineDateTime.parse(dateTime.toString("yyyy-MM-dd 00:00:00"));
                    endDate = SealineDateTime.parse(dateTime.toString("yyyy-MM-dd 23:59:59"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case "月":

                try {

                    // Month periods run from the 26th to the 25th. Day 27 gives this month's 26th
                    // to next month's 25th, and day 10 gives last month's 26th to this month's
                    // 25th.
                    if (dateTime.getDay() > 25) {

                        beginDate = SealineDateTime.parse(dateTime.toString("yyyy-MM-26 00:00:00"));
                        endDate = SealineDateTime.parse(dateTime.addMonths(1).toString("yyyy-MM-25 23:59:59"));

                    }else{

                        beginDate = SealineDateTime.parse(dateTime.addMonths(-1).toString("yyyy-MM-26 00:00:00"));
                        endDate = SealineDateTime.parse(dateTime.toString("yyyy-MM-25 23:59:59"));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;

            // Uses only the year: the range runs from the previous year's 12-26 to this year's
            // 12-25 at 23:59:59.
            case "年":

                try {

                    beginDate = SealineDateTime.parse(dateTime.addYears(-1).toString("yyyy-12-26 00:00:00"));
                    endDate = SealineDateTime.parse(dateTime.toString("yyyy-12-25 23:59:59"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
        }

        // If parsing failed, the bar keeps its old range.
        if(beginDate == null || endDate == null)
            return;

        m_textViewDateArea.setText(beginDate.toString("yyyy-MM-dd")
                                    + "--"
                                    + endDate.toString("yyyy-MM-dd"));

        m_textViewDateArea.setTag(beginDate.toString("yyyy-MM-dd HH:mm:ss")
                                    + "--"
                                    + endDate.toString("yyyy-MM-dd HH:mm:ss"));
    }

    public void setBarDate(String strBeginDate, String strEndDate){

        try {
            // Parse failures are printed and leave the range unchanged, and no listener is called.
            setBarDate(SealineDateTime.parse(strBeginDate), SealineDateTime.parse(strEndDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the range as given; the tag layout must match the offsets used in getBeginDate and
     * getEndDate.
     */
    private void setBarDate(SealineDateTime beginDate, SealineDateTime endDate){

        m_textViewDateArea.setText(beginDate.toString("yyyy-MM-dd")
                + "--"
                + endDate.toString("yyyy-MM-dd"));

        m_textViewDateArea.setTag(beginDate.toString("yyyy-MM-dd HH:mm:ss")
                + "--"
                + endDate.toString("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Receives the current begin. The new end is one second before it and the new begin is one
     * span earlier, so a day range starting at 00:00:00 becomes the previous day, 00:00:00 to
     * 23:59:59.
     */
    private void decDate(SealineDateTime dateTime){

        switch (m_strDateSpan){
            default:
                setBarDate(dateTime.addDays(-1), dateTime.addSeconds(-1));
                break;
            case "月":
                setBarDate(dateTime.addMonths(-1), dateTime.addSeconds(-1));
                break;
            case "年":
                setBarDate(dateTime.addYears(-1), dateTime.addSeconds(-1));
                break;
        }
    }

    public void setDateSpan(String dateSpan){

        m_strDateSpan = dateSpan;
        setBarDate(SealineDateTime.getNow());
    }

    /**
     * The new begin is one second after the old end. A day or year end moves forward by one span
     * from the old end; a month ends one second before a month after the new begin.
     */
    private void incDate(SealineDateTime dateTime){

        switch (m_strDateSpan){
            default:
                // Day example: an end at 23:59:59 gives the next day, from 00:00:00 to 23:59:59.
                setBarDate(dateTime.addSeconds(1), dateTime.addDays(1));
                break;
            case "月":
                // A month end of the 25th at 23:59:59 gives the 26th at 00:00:00 through the next
                // month's 25th at 23:59:59.
                setBarDate(dateTime.addSeconds(1), dateTime.addSeconds(1).addMonths(1).addSeconds(-1));
                break;
            case "年":
                setBarDate(dateTime.addSeconds(1), dateTime.addYears(1));
                break;
        }
    }
}
