/*
 * Builds the main screen from Module and Button tables put into SealinePublic before start, then
 * checks how the approval tab's grid turns those rows into buttons. find searches the whole view
 * tree depth first for a SealineButton by its shown text, so a null result means no such button
 * view exists. Sizes are checked against the default 320-pixel screen, which leads to exact widths
 * and heights for given spans. The tests cover launching, locking a button without the right,
 * background images, clamping spans and positions, hiding, and sub-module grids with their own
 * column counts.
 */
package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.MainActivity;
import com.dorlara.enterprise.mobile.ui.approve.ApprovalHistoryActivity;
import com.dorlara.enterprise.mobile.ui.approve.NeedApproveActivity;
import com.dorlara.enterprise.widget.SealineButton;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the approval tab's buttons, and AppFragment's grid rules, on the main screen. */
public class ApproveGridTest extends AppTestCase {
    /**
     * Each module row must give its values in this column order, since table() pairs them by
     * index.
     */
    private static final String[] MODULE = {"id", "name", "parentID", "isHide", "showTitle", "是否有权", "columnCount"};
    private static final String[] BUTTON = {"mID", "name", "showTitle", "isHide", "rowNumber", "columnNumber",
            "rowSpan", "columnSpan", "是否有权", "queryDate", "queryTime", "queryCriteria", "imageName"};

    /**
     * Only these arguments vary between buttons; queryDate, queryTime and queryCriteria are fixed
     * at "日", "06:00" and an empty string.
     */
    private static Object[] button(String mID, String name, String showTitle, String hide, String row, String column,
                                   String rowSpan, String columnSpan, String right, String image) {
        return new Object[]{mID, name, showTitle, hide, row, column, rowSpan, columnSpan, right, "日", "06:00", "", image};
    }

    /** The main screen of a leader with the given modules and buttons, on its 审批 tab. */
    private static MainActivity mainWith(Object[][] modules, Object[]... buttons) {
        // The tables must be set before start because the main screen builds its grid while it is
        // created.
        loggedInAsLeader();
        SealinePublic.g_dtModule = table("Module", MODULE, modules);
        SealinePublic.g_dtButton = table("Button", BUTTON, buttons);
        return start(MainActivity.class);
    }

    /**
     * Returns the first match in child order and null when nothing matches. It does not check
     * visibility, so it also finds hidden views.
     */
    private static SealineButton find(View view, String text) {
        if (view instanceof SealineButton && ((SealineButton) view).getText().toString().equals(text)) {
            return (SealineButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SealineButton found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static SealineButton find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Reports which drawable resource the background was inflated from, so the test can compare it
     * with R.drawable ids.
     */
    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void approvalButtonsOpenTheirListsAndButtonsWithoutTheRightAreLocked() {
        // One top module with three columns; the third button lacks the right.
        MainActivity main = mainWith(new Object[][]{{"1", "审批", "0", "false", "", "true", "3"}},
                button("1", "待我审批", "", "false", "0", "0", "1", "1", "true", "module_approval"),
                button("1", "审批历史", "", "false", "0", "1", "1", "1", "true", "module_approval"),
                button("1", "工作提醒", "", "false", "0", "2", "1", "1", "false", "module_approval"));

        SealineButton pending = find(main, "待我审批");
        assertEquals(R.drawable.module_approval, drawableOf(pending));
        pending.performClick();
        // Each enabled button starts its own list screen.
        assertEquals(NeedApproveActivity.class.getName(), nextStarted().getComponent().getClassName());
        find(main, "审批历史").performClick();
        assertEquals(ApprovalHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A button without the right is disabled, and a lock image of the same width is the second
        // child of its parent, over the button.
        SealineButton locked = find(main, "工作提醒");
        assertFalse(locked.isEnabled());
        View overlay = ((ViewGroup) locked.getParent()).getChildAt(1);
        assertEquals(R.drawable.lock, drawableOf(overlay));
        assertEquals(locked.getLayoutParams().width, overlay.getLayoutParams().width);
    }

    @Test
    public void gridSizesButtonsBySpanAndKeepsThemInsideTheColumns() {
        // Robolectric's default screen is 320 px wide at density 1: (320 - 20) / 3 columns = 100 px a
        // column, 40 px a row, 10 px of padding off each button
        MainActivity main = mainWith(new Object[][]{{"1", "审批", "0", "false", "", "true", null},
                        {"2", "其他", "0", "false", "", "true", "3"}},
                button("1", "合同", "合同审批", "false", "0", "0", "2", "2", "true", "no_such_image"),
                button("1", "小", "", "false", "1", "5", "0", "0", "true", ""),
                button("1", "大", "", "false", "2", "4", "1", "2", "true", ""),
                button("1", "隐藏", "", "true", "1", "0", "1", "1", "true", ""),
                button("2", "日报", "", "false", "0", "0", "1", "1", "true", ""));

        SealineButton wide = find(main, "合同审批");
        // The tag keeps the name, while the button shows its showTitle text.
        assertEquals("合同", wide.getTag());
        // A 2 by 2 span gives 2 × 100 − 10 = 190 wide and 2 × 40 − 10 = 70 high, which shows that
        // the null column count still gave three columns.
        assertEquals(190, wide.getLayoutParams().width);
        assertEquals(70, wide.getLayoutParams().height);
        // The image name "no_such_image" matches no drawable, so the button falls back to
        // button_approval_bg.
        assertEquals(R.drawable.button_approval_bg, drawableOf(wide));

        SealineButton small = find(main, "小");
        // Zero spans become one cell, 100 − 10 = 90 by 40 − 10 = 30.
        assertEquals(Arrays.asList(90, 30), Arrays.asList(small.getLayoutParams().width, small.getLayoutParams().height));
        GridLayout.LayoutParams cell = (GridLayout.LayoutParams) ((View) small.getParent()).getLayoutParams();
        // Column 5 lies past the last column, so the button is placed in column 2, the last one.
        assertEquals(GridLayout.spec(2, 1, GridLayout.FILL), cell.columnSpec);
        assertEquals(GridLayout.spec(1, 1, GridLayout.FILL), cell.rowSpec);
        // a span past the last column is cut to the columns left
        cell = (GridLayout.LayoutParams) ((View) find(main, "大").getParent()).getLayoutParams();
        // Column 4 with span 2 becomes column 2 with span 1.
        assertEquals(GridLayout.spec(2, 1, GridLayout.FILL), cell.columnSpec);

        // A row with isHide "true" gets no view at all, not merely a hidden one.
        assertNull(find(main, "隐藏"));
        // "日报" belongs to module 2, and no view for it exists anywhere in the tree.
        assertNull(find(main, "日报"));
    }

    @Test
    public void subModulesGetATitledGridEachWithTheirOwnButtons() {
        // Modules 11 and 12 sit under module 1. Module 11 has a title "合同审批" and two columns;
        // module 12 has no title, so its name "采购" heads its grid, with four columns.
        MainActivity main = mainWith(new Object[][]{{"1", "审批", "0", "false", "", "true", "3"},
                        {"11", "合同", "1", "false", "合同审批", "true", "2"},
                        {"12", "采购", "1", "false", "", "true", "4"}},
                button("11", "待我审批", "", "false", "0", "0", "1", "1", "true", "module_approval"),
                button("12", "审批历史", "历史", "false", "0", "1", "1", "1", "false", ""),
                button("1", "直属", "", "false", "0", "0", "1", "1", "true", ""),
                button("11", "超出", "", "false", "1", "3", "1", "2", "true", ""));

        View layout = main.findViewById(R.id.layoutMain);
        // Each sub-module's title comes before its own buttons. "直属", placed directly on module 1,
        // does not show once sub-modules exist.
        assertEquals(Arrays.asList("合同审批", "待我审批", "超出", "采购", "历史"), texts(layout));
        // kept inside the sub-module's own two columns
        GridLayout.LayoutParams cell = (GridLayout.LayoutParams) ((View) find(layout, "超出").getParent()).getLayoutParams();
        // Column 3 with span 2 in a two-column grid becomes column 1 with span 1.
        assertEquals(GridLayout.spec(1, 1, GridLayout.FILL), cell.columnSpec);

        SealineButton pending = find(layout, "待我审批");
        // The button carries the name of the sub-module it sits in as its order type.
        assertEquals("合同", pending.getOrderType());
        assertEquals(2, ((GridLayout) pending.getParent().getParent()).getColumnCount());
        // With two columns, (320 − 20) / 2 = 150 per column, less 10 of padding, gives 140.
        assertEquals(140, pending.getLayoutParams().width);
        assertEquals(R.drawable.module_approval, drawableOf(pending));

        SealineButton history = find(layout, "历史");
        // The shown text is the showTitle "历史", while the tag keeps the name; the missing right
        // disables the button.
        assertEquals("审批历史", history.getTag());
        assertEquals(4, ((GridLayout) history.getParent().getParent()).getColumnCount());
        assertFalse(history.isEnabled());
    }
}
