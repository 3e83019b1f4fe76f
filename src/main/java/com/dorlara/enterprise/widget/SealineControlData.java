/*
 * Holds the binding settings of one data-bound control and does the reading and writing of its
 * value. initControl fills the settings from the "sealine" styled attributes of a layout,
 * including a list of name/id pairs. getValue turns the control's state into a value according to
 * this object's value source: text, tag, a foreign-key column of the selected data-source row, or
 * the id of the selected pair. setValue goes the other way, matching a value against rows or pairs
 * to set the control's position and text. The selected position lives here or, once a manager is
 * set, in that IPositionManager.
 */
package com.dorlara.enterprise.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.util.SealineUtils;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import java.text.DecimalFormat;
import java.util.Date;

class SealineControlData {

    private String m_strFieldName = "";
    private boolean m_bUnique = false;
    private boolean m_bAllowEmpty = true;
    private String m_strDigitFormat = "";

    private SleOperateMode m_eOperatorMode = SleOperateMode.none;
    private SleValueFrom m_eValueFrom = SleValueFrom.text;
    private String m_strDisplayField = "";

    private String m_strForeignKey = "";
    private String m_strForeignTable = "";
    private SealineMatchUp m_comparisonCollection = null;

    private DataTable m_dataSource = null;

    private String m_strFormat = "";

    /**
     * -1 means nothing is selected; getValue returns "" for any negative position.
     */
    private int m_nPosition = -1;
    /**
     * When set, position reads and writes go to this manager and m_nPosition is ignored, so
     * controls that share one manager share one selection.
     */
    private IPositionManager m_positionMgr = null;

    public SealineControlData(){

    }

    public void setPositionMgr(IPositionManager positionMgr){
        m_positionMgr = positionMgr;
    }

    public int getPosition() {

        if (m_positionMgr != null){

            return m_positionMgr.getCurrentPosition();

        }else {
            return m_nPosition;
        }
    }

    public void setPosition(int nPosition) {

        if (m_positionMgr != null){
            m_positionMgr.setCurrentPosition(nPosition);
        }else {
            m_nPosition = nPosition;
        }
    }

    public String getFormat() {
        return m_strFormat;
    }

    public void setFormat(String strFormat) {
        this.m_strFormat = strFormat;
    }

    public void initControl(Context context, AttributeSet attrs){

        // 获取自定义属性定义
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sealine);
        // TypedArray.getString returns null for an attribute the layout omits, so the string
        // fields may end up null rather than keeping their "" defaults.
        m_strFieldName = a.getString(R.styleable.sealine_sle_fieldName);
        m_bUnique = a.getBoolean(R.styleable.sealine_sle_unique, false);
        m_bAllowEmpty = a.getBoolean(R.styleable.sealine_sle_allowEmpty, true);
        m_strDigitFormat = a.getString(R.styleable.sealine_sle_digitFormat);

        // The defaults apply when the attribute is absent; each integer is mapped through valueOf
        // of its enum.
        int nOperatorMode = a.getInt(R.styleable.sealine_sle_operatorMode, 3);
        int nValueFrom = a.getInt(R.styleable.sealine_sle_valueFrom, 1);

        m_eOperatorMode = SleOperateMode.valueOf(nOperatorMode);
        m_eValueFrom = SleValueFrom.valueOf(nValueFrom);

        m_strDisplayField = a.getString(R.styleable.sealine_sle_displayField);

        m_strForeignKey = a.getString(R.styleable.sealine_sle_foreignKey);
        m_strForeignTable = a.getString(R.styleable.sealine_sle_foreignTable);
        m_strFormat = a.getString(R.styleable.sealine_sle_format);

        String strComparison = a.getString(R.styleable.sealine_sle_comparison);

        // The array must be recycled after use; the comparison text was already copied out above.
        a.recycle();

        // A fresh collection is made on every call, so after initControl it is empty rather than
        // null when no comparison is given.
        m_comparisonCollection = new SealineMatchUp();
        // entries look like "name=id", separated by ';'
        if (!TextUtils.isEmpty(strComparison)){

            String[] arr = strComparison.split(";");

            for (String item : arr) {

                if (TextUtils.isEmpty(item)){
                    continue;
                }

                item = item.trim();
                // lastIndexOf lets a name hold '=': "a=b=3" gives name "a=b" and id 3. A result of
                // -1 (no '=') or 0 (empty name) skips the entry.
                int n = item.lastIndexOf('=');
                if (n <= 0){
                    continue;
                }

                String strCode = item.substring(0, n);
                String strId = item.substring(n + 1);
                if (TextUtils.isEmpty(strCode) || TextUtils.isEmpty(strId)){
                    continue;
                }

                // With ids this check accepts, "Yes=1;No=2" adds (Yes, 1) and then (No, 2) in that
                // order, which gives them positions 0 and 1.
                if (!SealineUtils.isInteger(strId)){
                    continue;
                }

                m_comparisonCollection.add(strCode.trim(), Integer.parseInt(strId.trim()));
            }
        }
    }

    public String getFieldName() {
        return m_strFieldName;
    }

    public void setFieldName(String fieldName) {
        this.m_strFieldName = fieldName;
    }

    public boolean isUnique() {
        return m_bUnique;
    }

    public void setUnique(boolean unique) {
        this.m_bUnique = unique;
    }

    public boolean isAllowEmpty() {
        return m_bAllowEmpty;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.m_bAllowEmpty = allowEmpty;
    }

    public String getDigitFormat() {
        return m_strDigitFormat;
    }

    public void setDigitFormat(String digitFormat) {
        this.m_strDigitFormat = digitFormat;
    }

    public SleOperateMode getOperatorMode() {
        return m_eOperatorMode;
    }

    /**
     * Int overload for callers that hold the raw attribute number; it is mapped the same way
     * initControl maps it.
     */
    public void setOperatorMode(int nMode) {
        this.m_eOperatorMode = SleOperateMode.valueOf(nMode);
    }

    public void setOperatorMode(SleOperateMode m_eOperatorMode) {
        this.m_eOperatorMode = m_eOperatorMode;
    }

    public SleValueFrom getValueFrom() {
        return m_eValueFrom;
    }

    public void setValueFrom(SleValueFrom valueFrom) {
        this.m_eValueFrom = valueFrom;
    }

    public void setValueFrom(int nValueFrom) {
        this.m_eValueFrom = SleValueFrom.valueOf(nValueFrom);
    }

    public String getDisplayField() {
        return m_strDisplayField;
    }

    public void setDisplayField(String displayField) {
        this.m_strDisplayField = displayField;
    }

    public String getForeignKey() {
        return m_strForeignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.m_strForeignKey = foreignKey;
    }

    public String getForeignTable() {
        return m_strForeignTable;
    }

    public void setForeignTable(String foreignTable) {
        this.m_strForeignTable = foreignTable;
    }

    public SealineMatchUp getComparisonCollection() {
        return m_comparisonCollection;
    }

    public void setComparisonCollection(SealineMatchUp collection) {
        m_comparisonCollection = collection;
    }

    public DataTable getDataSource() {
        return m_dataSource;
    }

    public void setDataSource(DataTable dataSource) {
        this.m_dataSource = dataSource;
    }

    public Object getValue(ISealineControl ctl){

        // Switches on this object's value source, while setValue asks the control through
        // getValueFrom.
        switch (m_eValueFrom){

            case text:
                return ctl.getSealineText();

            case tag:
                return ctl.getSealineTag();

            case foreignKey:{

                // Example: with 3 rows, positions 0 to 2 return that row's foreign-key column,
                // while 3 or -1 return "".
                int nPosition = getPosition();
                if (m_dataSource == null){
                    return "";
                }
                if (m_dataSource.getRows().getCount() <= nPosition){
                    return "";
                }
                if (nPosition < 0){
                    return "";
                }

                DataRow row = m_dataSource.getRows().getAt(nPosition);

                return row.getValue(m_strForeignKey);
            }
            case comparisonKey:{

                int nPosition = getPosition();

                // As in the foreignKey branch, no selection (a negative position) gives "".
                if (m_comparisonCollection == null){
                    return "";
                }
                if (m_comparisonCollection.getCount() <= nPosition){
                    return "";
                }
                if (nPosition < 0){
                    return "";
                }

                SealineMatchUp.NameIdPair item = m_comparisonCollection.getAt(nPosition);

                // Returns the boxed integer id rather than its text, while the other exits return
                // an empty string.
                return item.m_nId;
            }

            default:

                // Any other value source reads as an empty string.
                return "";
        }
    }

    public void setValue(ISealineControl ctl, Object value){

        // Text mode renders the value by type: null clears the text, dates and boxed numbers use
        // getFormat when it is set, and anything else uses toString.
        if (ctl.getValueFrom() == SleValueFrom.text){

            String strFormat = getFormat();

            if (value == null){
                ctl.setSealineText("");
                return;
            }

            if (value instanceof Date){

                SealineDateTime dateTime = new SealineDateTime((Date)value);

                // Date-time pickers take the value directly and ignore the format.
                if (ctl instanceof SealineDateTimePicker){

                    ((SealineDateTimePicker)ctl).setDateTimeValue(dateTime);

                } else {

                    if (TextUtils.isEmpty(strFormat)) {
                        ctl.setSealineText(dateTime.toString("yyyy-MM-dd HH:mm:ss"));
                    } else {
                        ctl.setSealineText(dateTime.toString(strFormat));
                    }
                }

            } else if ((value instanceof Double) || (value instanceof Float)
                    || (value instanceof Integer) || (value instanceof Short)
                    || (value instanceof Long) || (value instanceof Byte)) {

                // Numbers go through DecimalFormat with the same format: format "0.00" turns
                // 3.14159 into "3.14", and with no format 3.5 gives "3.5". Other numeric types
                // such as BigDecimal fall through to toString below.
                if (TextUtils.isEmpty(strFormat)) {
                    ctl.setSealineText(String.valueOf(value));
                }else{

                    DecimalFormat digitFormat = new DecimalFormat(strFormat);
                    ctl.setSealineText(digitFormat.format(value));
                }

            }else {
                ctl.setSealineText(value.toString());
            }

        }else if (ctl.getValueFrom() == SleValueFrom.tag){
            // The tag keeps the object itself, null included.
            ctl.setSealineTag(value);
        }else if (ctl.getValueFrom() == SleValueFrom.foreignKey){
            // Needs the control's key and display column names. Without either of them, a data
            // source, or a value, the control stays as it was.
            String strFkey = ctl.getForeignKey();
            if (TextUtils.isEmpty(strFkey)){
                return;
            }
            String strDispField = ctl.getDisplayField();
            if (TextUtils.isEmpty(strDispField)){
                return;
            }

            if (m_dataSource != null){
                if (value == null){
                    return;
                }
                int n = m_dataSource.getRows().getCount();
                for (int i=0;i<n;i++){
                    DataRow dr = m_dataSource.getRows().getAt(i);
                    Object objValue = dr.getValue(strFkey);
                    // Compares by text, so Integer 5 matches a key stored as "5"; the first
                    // matching row wins.
                    if (value.toString().equals(objValue.toString())){

                        ctl.setSealinePosition(i);
                        // A SealineSpinner gets only the position, not display text.
                        if (ctl instanceof SealineSpinner) {
                            break;
                        }
                        ctl.setSealineText(dr.getValue(ctl.getDisplayField()).toString());
                        break;
                    }
                }
            }
        }else if (ctl.getValueFrom() == SleValueFrom.comparisonKey){

            // Unlike text mode, a null value leaves the control unchanged here.
            if (value == null){
                return;
            }

            SealineMatchUp matchUp = ctl.getComparisonCollection();
            if (matchUp == null){
                return;
            }

            int n = matchUp.getCount();
            for (int i=0;i<n;i++){

                SealineMatchUp.NameIdPair nipItem = matchUp.getAt(i);
                // Matches the id as text, so value 2 or "2" both select the pair with id 2. Its
                // index becomes the position and its name becomes the text.
                if (value.toString().equals(String.valueOf(nipItem.m_nId))){

                    ctl.setSealinePosition(i);
                    ctl.setSealineText(nipItem.m_strName);

                    break;
                }
            }

        }
    }
}
