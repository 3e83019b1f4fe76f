/*
 * Binds a date picker, a 24-hour time picker and a text label found in a given view, and keeps the
 * label showing the picked moment as "yyyy-MM-dd HH:mm:ss". init must run first. It looks up the
 * three views and seeds the pickers from a SealineDateTime. After that, each picker change stores
 * its parts in fields and rebuilds the label. getCurrentDateTime reads the pickers themselves
 * rather than those fields.
 */
package com.dorlara.enterprise.widget;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.util.SealineDateTime;

import java.text.ParseException;

public class DateTimeSelector {

    private DatePicker m_datePickerMain = null;
    private TimePicker m_timePickerMain = null;
    private TextView m_textViewShower = null;

    /**
     * Second used for every built value. Nothing in this class changes it, so results carry 00
     * seconds.
     */
    private int m_nDefaultSecond = 0;

    private int m_nYear = 0;
    private int m_nMonth = 0;
    private int m_nDay = 0;
    private int m_nHour = 0;
    private int m_nMinute = 0;

    public void init(View view, SealineDateTime dateTime) {

        m_datePickerMain = (DatePicker)view.findViewById(R.id.datePickerMain);
        m_timePickerMain = (TimePicker)view.findViewById(R.id.timePickerMain);
        m_timePickerMain.setIs24HourView(true);
        m_textViewShower = (TextView)view.findViewById(R.id.textViewDataTimeShower);

        initDateTime(dateTime);
    }

    private void initDateTime(SealineDateTime dateTime){

        m_nYear = dateTime.getYear();
        m_nMonth = dateTime.getMonth();
        m_nDay = dateTime.getDay();
        m_nHour = dateTime.getHour();
        m_nMinute = dateTime.getMinute();

        // DatePicker months are zero-based, which is why getCurrentDateTime adds one when it reads
        // the month back.
        m_datePickerMain.init(m_nYear, m_nMonth, m_nDay, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                m_nYear = year;
                m_nMonth = monthOfYear;
                m_nDay = dayOfMonth;

                dateTimeChanged();
            }
        });

        m_timePickerMain.setCurrentHour(m_nHour);
        m_timePickerMain.setCurrentMinute(m_nMinute);
        m_timePickerMain.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                m_nHour = hourOfDay;
                m_nMinute = minute;

                dateTimeChanged();

            }
        });

        // Fills the label once at start, because the listeners only fire on later changes.
        dateTimeChanged();
    }

    private void dateTimeChanged(){

        SealineDateTime dateTime = getCurrentDateTime();
        m_textViewShower.setText(dateTime.toString("yyyy-MM-dd HH:mm:ss"));
    }

    public SealineDateTime getCurrentDateTime(){

        String strDateTime = "";
        strDateTime += String.format("%04d", m_datePickerMain.getYear());
        strDateTime += "-";
        // Turns the picker's zero-based month into calendar form: index 2 becomes "03".
        strDateTime += String.format("%02d", m_datePickerMain.getMonth() + 1);
        strDateTime += "-";
        strDateTime += String.format("%02d", m_datePickerMain.getDayOfMonth());
        strDateTime += " ";
        strDateTime += String.format("%02d", m_timePickerMain.getCurrentHour());
        strDateTime += ":";
        strDateTime += String.format("%02d", m_timePickerMain.getCurrentMinute());
        strDateTime += ":";
        strDateTime += String.format("%02d", m_nDefaultSecond);

        SealineDateTime dateTime = null;
        try {
            dateTime = SealineDateTime.parse(strDateTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime =  SealineDateTime.getNow();
        }

        return dateTime;
    }
}
