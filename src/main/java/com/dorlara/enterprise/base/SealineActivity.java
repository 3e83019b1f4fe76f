/*
 * Maps a data-entry screen's controls to and from DataSet tables; every view under a root that
 * implements ISealineControl, plus the soft controls in getOtherFields, takes part in each pass.
 * getQueryInfo describes what to load: foreign tables, and for copy or modify the record's ID and
 * readable fields. fillControls writes a loaded DataSet back into readable controls, checkData
 * rejects empty required controls, and getData gathers writable fields as field/value rows for
 * saving. The edit flag from the intent, with the Id extra, decides whether an existing record is
 * involved.
 */
package com.dorlara.enterprise.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.widget.ISealineControl;
import com.dorlara.enterprise.widget.SealineOtherFields;
import com.dorlara.enterprise.widget.SealineSoftControl;
import com.dorlara.enterprise.widget.SealineSpinner;
import com.dorlara.enterprise.widget.SleEditFlag;
import com.dorlara.enterprise.widget.SleOperateMode;
import com.dorlara.enterprise.widget.SleValueFrom;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import java.util.ArrayList;

/**
 * <P>
 *     基本操作界面功能类
 * </P>
 */

public abstract class SealineActivity
        extends SealineCustomTitleActivity {

    //region 字段
    public String getTableName() {
        return m_strTableName;
    }

    public void setTableName(String m_strTableName) {
        this.m_strTableName = m_strTableName;
    }

    /**
     * 新增其它字段
     */
    private SealineOtherFields m_otherFields = new SealineOtherFields();
    /**
     * When empty, fillControls does nothing.
     */
    private String m_strTableName = "";
    /**
     * newFlag holds only until handIntent replaces it.
     */
    private SleEditFlag m_editFlag = SleEditFlag.newFlag;

    public SleEditFlag getEditFlag() {
        return m_editFlag;
    }

    public void setEditFlag(SleEditFlag m_editFlag) {
        this.m_editFlag = m_editFlag;
    }
    //endregion

    //region 传入参数
    @Override
    protected void handIntent(@NonNull Intent intent) {
        super.handIntent(intent);
        // A missing EditFlag extra yields noneFlag, not the field's newFlag default.
        setEditFlag(SleEditFlag.valueOf(intent.getIntExtra("EditFlag", SleEditFlag.noneFlag.value())));
    }

    /**
     * These controls sit outside the view tree, yet getQueryInfo, fillControls and getData handle
     * them after the views.
     */
    public SealineOtherFields getOtherFields() {
        return m_otherFields;
    }
    //endregion

    //region 查询条件参数
    /**
     * 取查询条件参数
     *
     * @param rootView 界面上所有控件的父容器的根节点view
     */
    public DataSet getQueryInfo(View rootView) {

        //其它内外键信息
        //外键
        DataTable dtInfo = new DataTable("基础数据");
        // One row per foreign-keyed control: foreign table, key field, display field, and whether
        // the specified field is used.
        dtInfo.getColumns().add(dtInfo.newColumn("表名"));
        dtInfo.getColumns().add(dtInfo.newColumn("字段一"));
        dtInfo.getColumns().add(dtInfo.newColumn("字段二"));
        dtInfo.getColumns().add(dtInfo.newColumn("使用指定", boolean.class));

        //当前表的字段信息，复制与修改时需要载入旧的当时数据
        DataTable dtSheetColumns = null;
        // Positive only for copy or modify with a positive Id extra; otherwise -1, and
        // dtSheetColumns stays null.
        int id = getCurrentId();
        if (id > 0) {
            dtSheetColumns = new DataTable(this.getTableName());
            dtSheetColumns.getColumns().add(dtSheetColumns.newColumn("字段名"));
            dtSheetColumns.getColumns().add(dtSheetColumns.newColumn("字段值"));
            
            // The first row names the record to load by its ID.
            DataRow dr = dtSheetColumns.newRow();
            dr.setValue("字段名", "ID");
            dr.setValue("字段值", String.valueOf(this.getCurrentId()));
            dtSheetColumns.getRows().add(dr);
        }
        for (View v : SealinePublic.getAllChildViews(rootView)) {
            if (v instanceof ISealineControl) {
                getQueryInfo((ISealineControl) v, id, dtInfo, dtSheetColumns);
            }
        }
        for (SealineSoftControl softControl : this.getOtherFields()) {
            getQueryInfo(softControl, id, dtInfo, dtSheetColumns);
        }
        DataSet ds = new DataSet(this.getTableName());
        // Empty tables are left out; when id > 0 the sheet table always holds the ID row, so it is
        // always added.
        if (dtInfo.getRows().getCount() > 0) {
            ds.getTables().add(dtInfo);
        }
        if (dtSheetColumns != null && dtSheetColumns.getRows().getCount() > 0) {
            ds.getTables().add(dtSheetColumns);
        }
        return ds;

    }

    private void getQueryInfo(ISealineControl control, int id, DataTable dtInfo, DataTable dtSheetColumns) {
        //外键
        if (!TextUtils.isEmpty(control.getForeignTable())) {
            // Added for every control with a foreign table, whatever its operate mode.
            DataRow dr = dtInfo.newRow();
            String tableName = control.getForeignTable();
            dr.setValue("表名", tableName);
            dr.setValue("字段一", control.getForeignKey());
            dr.setValue("字段二", control.getDisplayField());
            dr.setValue("使用指定", useSpecifiedField(tableName));
            dtInfo.getRows().add(dr);
        }

        //旧数据，复制与修改时更新其值为DbNull
        if (id > 0 &&
                dtSheetColumns != null &&
                (this.getEditFlag() == SleEditFlag.copyNewFlag || this.getEditFlag() == SleEditFlag.modifyFlag) &&
                (control.getOperatorMode() == SleOperateMode.read || control.getOperatorMode() == SleOperateMode.readWrite)) {
            // Each readable control of a copied or modified record adds its field with a DbNull
            // value, listing the fields whose old values are to be loaded.
            DataRow dr = dtSheetColumns.newRow();
            dr.setValue("字段名", control.getFieldName());
            dr.setValue("字段值", DbNull.getValue());
            dtSheetColumns.getRows().add(dr);
        }
    }

    /**
     * 是否使用控件中指定的字段
     *
     * @param tableName
     */
    protected boolean useSpecifiedField(String tableName) {
        // Returns true for every table; subclasses may override it per table.
        return true;
    }

    protected int getCurrentId() {
        // Example: modifyFlag with Id extra 42 returns 42; an Id of 0 or a missing extra, or any
        // other flag, returns -1.
        if (this.getEditFlag() == SleEditFlag.copyNewFlag || this.getEditFlag() == SleEditFlag.modifyFlag) {
            int value = getIntent().getIntExtra("Id", 0);
            if (value > 0) {
                return value;
            }
        }
        return -1;
    }
    //endregion

    // region 读取数据到控件
    //for修改数据
    public void fillControls(View rootView, DataSet ds) {
        // Null or table-less DataSets and an empty table name leave every control unchanged.
        if (ds == null || ds.getTables().getCount() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(this.m_strTableName)) {
            return;
        }
        for (View v : SealinePublic.getAllChildViews(rootView)) {
            if (!(v instanceof ISealineControl)) {
                continue;
            }
            fillControl((ISealineControl) v, ds);
        }
        for (SealineSoftControl softControl : this.getOtherFields()) {
            fillControl(softControl, ds);
        }
    }

    private void fillControl(ISealineControl control, DataSet ds) {
        //只读/读写控件才填充
        if (!(control.getOperatorMode() == SleOperateMode.read || control.getOperatorMode() == SleOperateMode.readWrite)) {
            return;
        }
        // May be null when the DataSet has no table of this name; the data source is still
        // updated, only the value is skipped.
        DataTable table = ds.getTables().get(this.m_strTableName);

        String strForeignTable = control.getForeignTable();
        SealineMatchUp comparisonCollection = control.getComparisonCollection();

        if (!TextUtils.isEmpty(strForeignTable)) {
            // A missing foreign table returns early, so the control's value is not set either.
            DataTable dataSource = ds.getTables().get(strForeignTable);
            if (dataSource == null) {
                return;
            }
            // For controls that may be empty, a blank row is inserted first in the foreign table,
            // so the spinner offers an empty choice at index 0. This changes the DataSet table in
            // place, once: a table that already starts with a blank key gets no second one.
            if (control.isAllowEmpty() && (dataSource.getRows().getCount() == 0
                    || !DbNull.isDbNull(dataSource.getRows().getAt(0).getValue(control.getForeignKey())))) {
                dataSource.getRows().add(0, dataSource.newRow());
            }
            // The data source is set before the value below, so the spinner already holds its
            // choices when the value is chosen.
            control.setDataSource(dataSource);
            if (control instanceof SealineSpinner) {
                this.fillSpinner((SealineSpinner) control, SleValueFrom.foreignKey);
            }
        } else {
            // A comparison collection is used only when the control has no foreign table.
            if (comparisonCollection != null && comparisonCollection.getCount() > 0) {
                if (control instanceof SealineSpinner) {
                    this.fillSpinner((SealineSpinner) control, SleValueFrom.comparisonKey);
                }
            }
        }

        //外键值或比较码表值更新完后，再赋值
        if (table != null && table.getRows().getCount() == 1) {
            // Only a result of exactly one row fills values; zero or several rows leave the
            // controls' values untouched.
            fillControl(control, table.getRows().getAt(0));
        }
    }

    public void fillSpinner(SealineSpinner control, SleValueFrom valueFrom) {
        if (valueFrom == SleValueFrom.foreignKey) {
            control.updateForeignTableSpinner();
        } else if (valueFrom == SleValueFrom.comparisonKey) {
            control.updateComparisonSpinner();
        }
    }

    /**
     * for修改数据，将数据填入控件
     *
     * @param control
     * @param row
     */
    private void fillControl(ISealineControl control, DataRow row) {
        // The value is passed as read, DbNull included.
        Object value = row.getValue(control.getFieldName());

        control.setValue(value);
    }
    //endregion

    //region 检查输入数据合法性
    /**
     * 检查输入数据合法性
     *
     * @param rootView
     * @return 合法返回 true, 有必填项为空返回 false
     */
    public boolean checkData(View rootView) {

        for (View v : SealinePublic.getAllChildViews(rootView)) {
            if (!(v instanceof ISealineControl)) {
                continue;
            }
            ISealineControl control = (ISealineControl) v;
            // The first required control with empty text ends the check, so only one message is
            // shown.
            if (!control.isAllowEmpty() && TextUtils.isEmpty(control.getSealineText())) {
                String name = control.getFieldName();
                // Fallback name when no label is found: "DeptID" becomes "Dept", while "ID" itself
                // is kept as it is no longer than 2.
                if (name.length() > 2 && name.substring(name.length() - 2).equalsIgnoreCase("ID")) {
                    name = name.substring(0, name.length() - 2);
                }
                // The first plain TextView under the control's parent supplies the label text, less
                // its last character, which is taken to be a trailing colon.
                for (View vLabel : SealinePublic.getAllChildViews((View) v.getParent())) {
                    if (!(vLabel instanceof ISealineControl) && vLabel instanceof TextView) {
                        TextView label = (TextView) vLabel;
                        name = label.getText().toString();
                        name = name.length() > 0 ? name.substring(0, name.length() - 1) : name;
                        break;
                    }
                }
                // Returns false at the first failure; true means every required control has text.
                Toast.makeText(this, "对不起，" + name + " 不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    //endregion

    //region 读出控制中的数据
    /**
     * 读出控制中的数据
     *
     * @param rootView 界面上所有控件的父容器的根节点view
     */
    public DataTable getData(View rootView) {
        ArrayList<View> lstViews = SealinePublic.getAllChildViews(rootView);
        DataTable dt = new DataTable(this.m_strTableName);
        dt.getColumns().add(dt.newColumn("字段名"));
        dt.getColumns().add(dt.newColumn("字段值"));
        dt.getColumns().add(dt.newColumn("唯一", boolean.class));

        //修改，需要附属ID值
        if (this.m_editFlag == SleEditFlag.modifyFlag) {
            // Only modifyFlag adds the ID row; a copyNewFlag save carries no ID.
            appendId(dt);
        }

        for (View v : lstViews) {
            if (!(v instanceof ISealineControl)) {
                continue;
            }

            ISealineControl control = (ISealineControl) v;
            appendData(control, dt);
        }
        //新增其它字段
        for (SealineSoftControl softControl : this.getOtherFields()) {
            appendData(softControl, dt);
        }
        return dt;
    }

    private void appendData(ISealineControl control, DataTable dt) {
        // Read-only controls are shown but never saved; only write and readWrite controls add a
        // row.
        if (!(control.getOperatorMode() == SleOperateMode.write || control.getOperatorMode() == SleOperateMode.readWrite)) {
            return;
        }
        DataRow dr = dt.newRow();
        dr.setValue("字段名", control.getFieldName());
        dr.setValue("字段值", String.valueOf(control.getValue()));
        dr.setValue("唯一", control.isUnique());
        dt.getRows().add(dr);
    }

    private void appendId(DataTable dt) {
        DataRow dr = dt.newRow();
        dr.setValue("字段名", "ID");
        dr.setValue("字段值", String.valueOf(this.getCurrentId()));
        // The ID row is always marked unique.
        dr.setValue("唯一", true);
        dt.getRows().add(dr);
    }
    //endregion
}
