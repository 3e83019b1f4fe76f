/*
 * Builds, before each test, a form of labelled Sealine controls configured by sle_* attributes
 * plus a code-made soft control kept in the screen's other fields, then checks how
 * HelpDetailActivity binds them. fillControls takes a DataSet whose main table holds the record
 * and whose 站点 table feeds the foreign-key spinner; getData turns the form back into a name/value
 * table; checkData toasts the first empty required field in form order; getQueryInfo describes the
 * record query with its foreign tables and fields. The screen opens in modify mode for ID 7, so
 * ID=7 leads both field tables.
 */
package com.dorlara.enterprise.mobile;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.ui.more.HelpDetailActivity;
import com.dorlara.enterprise.widget.ISealineControl;
import com.dorlara.enterprise.widget.SealineEditText;
import com.dorlara.enterprise.widget.SealineSoftControl;
import com.dorlara.enterprise.widget.SealineSpinner;
import com.dorlara.enterprise.widget.SleEditFlag;
import com.dorlara.enterprise.widget.SleOperateMode;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 22: a record screen (HelpDetailActivity, opened to modify record 7) with data-bound controls built from
 * the app's sle_* attributes: fillControls, getData, checkData, getQueryInfo and the spinners' lists.
 */
public class DataControlsTest extends AppTestCase {
    private HelpDetailActivity screen;
    private LinearLayout form;
    private SealineEditText name;
    private SealineSpinner site;
    private SealineSpinner grade;
    /**
     * Never added to the form: it is reached only through getOtherFields, yet fillControls fills
     * it and getData reports it.
     */
    private SealineSoftControl maker;

    /**
     * From the assertions below, mode 1 is filled but left out of getData, mode 2 is sent by
     * getData but not filled, and mode 3 does both.
     */
    private static AttributeSetBuilder attrs(String field, String mode) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.sle_fieldName, field)
                .addAttribute(R.attr.sle_operatorMode, mode);
    }

    /** A labelled row of the form, the way the app's detail layouts put a label beside each control. */
    private <T extends View> T row(String label, T control) {
        // Each control shares a horizontal row with a TextView label, so texts(form) interleaves
        // labels and values.
        LinearLayout row = new LinearLayout(screen);
        TextView text = new TextView(screen);
        text.setText(label);
        row.addView(text);
        row.addView(control);
        form.addView(row);
        return control;
    }

    /** A table whose column types are those of the first row's values. */
    private static DataTable typed(String tableName, String[] columns, Object[]... rows) {
        DataTable table = new DataTable(tableName);
        for (int i = 0; i < columns.length; i++) {
            // Column types come from the first row alone, so at least one row is needed and later
            // rows must use the same classes, since setValue rejects a value of another type.
            table.getColumns().add(table.newColumn(columns[i], rows[0][i].getClass()));
        }
        for (Object[] values : rows) {
            DataRow row = table.newRow();
            for (int i = 0; i < columns.length; i++) {
                row.setValue(columns[i], values[i]);
            }
            table.getRows().add(row);
        }
        return table;
    }

    private static List<String> items(SealineSpinner spinner) {
        List<String> out = new ArrayList<>();
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Renders each dropdown item's view and joins its texts with spaces, so the blank item
            // reads as an empty string.
            out.add(String.join(" ", texts(adapter.getView(i, null, spinner))));
        }
        return out;
    }

    /** Rows of a two-column field table as "name=value". */
    private static List<String> fields(DataTable table) {
        List<String> out = new ArrayList<>();
        for (DataRow row : table.getRows()) {
            // Column 0 holds the field name and column 1 its value; any other column, such as 唯一,
            // is left out.
            out.add(row.getValue(0) + "=" + row.getValue(1));
        }
        return out;
    }

    @Before
    public void openRecordScreen() {
        // modifyFlag with Id 7 opens the screen on record 7, which is why getData and getQueryInfo
        // lead with ID=7.
        screen = start(new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class)
                .putExtra("EditFlag", SleEditFlag.modifyFlag.value()).putExtra("Id", 7));
        form = new LinearLayout(screen);
        // allowEmpty false makes 名称 required; checkData fails while it is empty.
        name = row("名称：", new SealineEditText(screen, attrs("名称", "3").addAttribute(R.attr.sle_allowEmpty, "false").build()));
        row("日期：", new SealineEditText(screen, attrs("日期", "1").addAttribute(R.attr.sle_format, "yyyy-MM-dd").build()));
        row("方量：", new SealineEditText(screen, attrs("方量", "3").addAttribute(R.attr.sle_format, "0.00").build()));
        // valueFrom 3 fills the items from the 站点 table of the DataSet given to fillControls,
        // showing SHORT_NAME while the field value is the matching ID.
        site = row("站点：", new SealineSpinner(screen, attrs("站点ID", "3").addAttribute(R.attr.sle_valueFrom, "3")
                .addAttribute(R.attr.sle_foreignTable, "站点").addAttribute(R.attr.sle_foreignKey, "ID")
                .addAttribute(R.attr.sle_displayField, "SHORT_NAME").build()));
        // valueFrom 4 takes items from the comparison text as name=value pairs split on semicolons
        // with spaces ignored; the pair whose value is x is not offered, leaving three items.
        grade = row("等级：", new SealineSpinner(screen, attrs("等级", "3").addAttribute(R.attr.sle_valueFrom, "4")
                .addAttribute(R.attr.sle_comparison, "普通=1; 加急=2;特急=3;坏=x").build()));
        row("备注：", new SealineEditText(screen, attrs("备注", "2").build()));
        maker = new SealineSoftControl();
        maker.setFieldName("制单人");
        maker.setOperatorMode(SleOperateMode.readWrite);
        screen.getOtherFields().add(maker);
    }

    @Test
    public void fillControlsShowsTheRecordAndGetDataReadsTheEdits() {
        DataSet record = new DataSet("使用帮助");
        // GregorianCalendar months count from 0, so 2 is March; the 0.00 format later shows 58.5
        // as 58.50.
        record.getTables().add(typed("使用帮助", new String[]{"名称", "日期", "方量", "站点ID", "等级", "备注", "制单人"},
                new Object[]{"滨江花园二期", new GregorianCalendar(2024, 2, 5, 8, 30).getTime(), 58.5, 2, 2, "旧备注", "李娜"}));
        record.getTables().add(typed("站点", new String[]{"ID", "SHORT_NAME"},
                new Object[]{1, "城东站"}, new Object[]{2, "城西站"}, new Object[]{3, "开发区站"}));
        screen.fillControls(form, record);

        // the write-only 备注 is not filled
        assertEquals(Arrays.asList("名称：", "滨江花园二期", "日期：", "2024-03-05", "方量：", "58.50", "站点：", "等级：", "备注："),
                texts(form));
        assertEquals(Arrays.asList("", "城东站", "城西站", "开发区站"), items(site)); // allowEmpty (the default) offers a blank first
        assertEquals("城西站", site.getSealineText());
        assertEquals(Arrays.asList("普通", "加急", "特急"), items(grade));
        assertEquals("加急", grade.getSealineText());
        assertEquals("李娜", maker.getSealineText());

        // Positions count the blank item: site position 3 is 开发区站 with ID 3, and grade position 2
        // is 特急 with value 3.
        name.setText("滨江花园三期");
        site.setSelection(3);
        grade.setSelection(2);
        // 日期 (mode 1) is missing from the result, and the untouched 方量 comes back formatted as
        // 58.50.
        DataTable data = screen.getData(form);
        assertEquals(Arrays.asList("ID=7", "名称=滨江花园三期", "方量=58.50", "站点ID=3", "等级=3", "备注=", "制单人=李娜"),
                fields(data));
        // Only the ID row is flagged true in 唯一.
        assertEquals(true, data.getValue(0, "唯一"));
        assertEquals(false, data.getValue(1, "唯一"));
    }

    @Test
    public void checkDataNamesTheEmptyFieldAndGetQueryInfoAsksForTheOldRecord() {
        assertEquals("", grade.getValue()); // nothing selected yet
        // 名称 is required and still empty, so the check fails and the toast names that field.
        assertFalse(screen.checkData(form));
        assertEquals("对不起，名称 不能为空！", ShadowToast.getTextOfLatestToast());
        name.setText("滨江花园二期");
        assertTrue(screen.checkData(form));

        DataSet query = screen.getQueryInfo(form);
        assertEquals("使用帮助", query.getName());
        // The first 基础数据 row describes the site spinner: foreign table, key, display field and a
        // true flag.
        DataRow foreign = query.getTables().get("基础数据").getRows().getAt(0);
        assertEquals(Arrays.asList("站点", "ID", "SHORT_NAME", true), Arrays.asList(foreign.getValue(0), foreign.getValue(1),
                foreign.getValue(2), foreign.getValue(3)));
        DataTable old = query.getTables().get("使用帮助");
        // Lists the ID with its value and every field that is filled on display (write-only 备注
        // absent) with an empty value, stored as DbNull.
        assertEquals(Arrays.asList("ID=7", "名称=", "日期=", "方量=", "站点ID=", "等级=", "制单人="), fields(old));
        assertTrue(DbNull.isDbNull(old.getValue(1, "字段值")));

        // controls made in code, each in a frame beside its label
        SealineEditText code = new SealineEditText(screen);
        SealineSpinner level = new SealineSpinner(screen);
        // Code-made controls get their field name and required flag through setters and sit in a
        // FrameLayout rather than a row; checkData still finds them.
        for (ISealineControl control : new ISealineControl[]{code, level}) {
            control.setFieldName(control == code ? "编号" : "级别");
            control.setAllowEmpty(false);
            FrameLayout frame = new FrameLayout(screen);
            TextView label = new TextView(screen);
            label.setText(control.getFieldName() + "：");
            frame.addView(label);
            frame.addView((View) control);
            form.addView(frame);
        }
        // With 名称 now filled, the first empty required control is 编号; after filling it, the
        // spinner with nothing selected fails next, since its value is empty.
        assertFalse(screen.checkData(form));
        assertEquals("对不起，编号 不能为空！", ShadowToast.getTextOfLatestToast());
        code.setText("A-01");
        assertFalse(screen.checkData(form));
        assertEquals("对不起，级别 不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
