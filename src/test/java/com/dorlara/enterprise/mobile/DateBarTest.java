/*
 * Inflates the bar from a report layout and checks the range SealineDateBar computes for a span
 * and a date, and where the previous and next buttons move it. A month span runs from the 26th of
 * the previous month through the 25th, a year span from 26 December through 25 December, and a day
 * span covers one day; begins are at 00:00:00 and ends at 23:59:59. Every step must also call the
 * select-date listener exactly once, which step checks through the reloads counter.
 */
package com.dorlara.enterprise.mobile;

import android.view.LayoutInflater;

import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.util.SealineDateTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SealineDateBar's periods and its previous/next steps, which every report screen queries with. */
public class DateBarTest extends AppTestCase {
    private SealineDateBar bar;
    private int reloads;

    /** The bar of a report screen's layout, set to the span, with a listener counting reloads. */
    private void bar(String span) {
        // Inflating with no parent gives a new bar each call, so one test can call bar twice to
        // switch span.
        bar = (SealineDateBar) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_report_list_new, null).findViewById(R.id.dataSelectBar);
        bar.setDateSpan(span);
        bar.setSelectDateListener(() -> reloads++);
    }

    private void at(String date) throws ParseException {
        bar.setBarDate(SealineDateTime.parse(date));
    }

    /** Steps (+1 next, -1 previous) and checks the range and that the screen was asked to reload. */
    private void step(int direction, String range) {
        int before = reloads;
        bar.findViewById(direction > 0 ? R.id.buttonNextDate : R.id.buttonPrevDate).performClick();
        assertRange(range);
        assertEquals(before + 1, reloads);
    }

    private void assertRange(String range) {
        assertEquals(range, bar.getBeginDate() + "--" + bar.getEndDate());
    }

    @Test
    public void monthRunsFrom26thTo25thAndStepsKeepCalendarMonthsWhole() throws ParseException {
        bar("月");
        at("2026-03-10");
        assertRange("2026-02-26 00:00:00--2026-03-25 23:59:59");
        assertTrue(texts(bar).contains("2026-02-26--2026-03-25"));
        // A day after the 25th belongs to the next period, which starts on the 26th of the same
        // month.
        at("2026-03-27");
        assertRange("2026-03-26 00:00:00--2026-04-25 23:59:59");
        step(1, "2026-04-26 00:00:00--2026-05-25 23:59:59");
        step(-1, "2026-03-26 00:00:00--2026-04-25 23:59:59");

        // a calendar month, as the report tab passes it
        bar.setBarDate("2026-04-01 00:00:00", "2026-04-30 23:59:59");
        step(1, "2026-05-01 00:00:00--2026-05-31 23:59:59");
        step(-1, "2026-04-01 00:00:00--2026-04-30 23:59:59");
        bar.setBarDate("2026-01-01 00:00:00", "2026-01-31 23:59:59");
        // A whole calendar month steps to the next whole month, so February ends on its own last
        // day, the 28th, not the 31st.
        step(1, "2026-02-01 00:00:00--2026-02-28 23:59:59");
    }

    @Test
    public void dayAndYearSpansStepByTheirOwnLength() throws ParseException {
        bar("日");
        at("2026-02-28");
        assertRange("2026-02-28 00:00:00--2026-02-28 23:59:59");
        // A day step crosses the month end.
        step(1, "2026-03-01 00:00:00--2026-03-01 23:59:59");
        step(-1, "2026-02-28 00:00:00--2026-02-28 23:59:59");

        bar("年");
        at("2026-06-15");
        // A mid-year date falls in the period that began on the previous 26 December.
        assertRange("2025-12-26 00:00:00--2026-12-25 23:59:59");
        step(1, "2026-12-26 00:00:00--2027-12-25 23:59:59");
        step(-1, "2025-12-26 00:00:00--2026-12-25 23:59:59");
    }
}
