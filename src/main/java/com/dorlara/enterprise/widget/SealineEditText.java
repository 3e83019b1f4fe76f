/*
 * An AppCompatEditText that carries the same ISealineControl metadata as the date picker, keeping
 * all of it in a SealineControlData built from the layout attributes. Property getters and setters
 * forward to that object. The text accessors read and write the editor's own text directly, with
 * no format applied. getDouble and getInt always return zero.
 */
package com.dorlara.enterprise.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineMatchUp;

public class SealineEditText extends AppCompatEditText
        implements ISealineControl {

    /**
     * Created in the constructor and used by every interface method except those for text, tag and
     * numbers.
     */
    private SealineControlData m_controlMgr = null;

    /**
     * Built in code: the control data takes every attribute's default.
     */
    public SealineEditText(Context context) {
        this(context, null);
    }

    public SealineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_controlMgr = new SealineControlData();
        // attrs is null when the view is built in code, so initControl must accept a null
        // attribute set.
        m_controlMgr.initControl(context, attrs);
    }

    @Override
    public String getFieldName() {
        return m_controlMgr.getFieldName();
    }

    @Override
    public void setFieldName(String fieldName) {
        m_controlMgr.setFieldName(fieldName);
    }

    @Override
    public boolean isUnique() {
        return m_controlMgr.isUnique();
    }

    @Override
    public void setUnique(boolean isUnique) {
        m_controlMgr.setUnique(isUnique);
    }

    @Override
    public boolean isAllowEmpty() {
        return m_controlMgr.isAllowEmpty();
    }

    @Override
    public void setAllowEmpty(boolean isAllow) {
        m_controlMgr.setAllowEmpty(isAllow);
    }

    @Override
    public String getDigitFormat() {
        return m_controlMgr.getDigitFormat();
    }

    @Override
    public void setDigitFormat(String format) {
        m_controlMgr.setDigitFormat(format);
    }

    @Override
    public SleOperateMode getOperatorMode() {
        return m_controlMgr.getOperatorMode();
    }

    @Override
    public void setOperatorMode(SleOperateMode operatorMode) {
        m_controlMgr.setOperatorMode(operatorMode);
    }

    @Override
    public SleValueFrom getValueFrom() {
        return m_controlMgr.getValueFrom();
    }

    @Override
    public void setValueFrom(SleValueFrom valueFrom) {
        m_controlMgr.setValueFrom(valueFrom);
    }

    @Override
    public String getDisplayField() {
        return m_controlMgr.getDisplayField();
    }

    @Override
    public void setDisplayField(String field) {
        m_controlMgr.setDisplayField(field);
    }

    @Override
    public String getForeignKey() {
        return m_controlMgr.getForeignKey();
    }

    @Override
    public void setForeignKey(String foreignKey) {
        m_controlMgr.setForeignKey(foreignKey);
    }

    @Override
    public String getForeignTable() {
        return m_controlMgr.getForeignTable();
    }

    @Override
    public void setForeignTable(String foreignTable) {
        m_controlMgr.setForeignTable(foreignTable);
    }

    @Override
    public SealineMatchUp getComparisonCollection() {
        return m_controlMgr.getComparisonCollection();
    }

    @Override
    public void setComparisonCollection(SealineMatchUp model) {
        m_controlMgr.setComparisonCollection(model);
    }

    @Override
    public void setDataSource(DataTable dataSource) {
        m_controlMgr.setDataSource(dataSource);
    }

    @Override
    public DataTable getDataSource() {
        return m_controlMgr.getDataSource();
    }

    @Override
    public void setValue(Object obj) {
        // The mapping of obj onto this editor is left to SealineControlData, which receives this
        // control as the target.
        this.m_controlMgr.setValue(this, obj);
    }

    @Override
    public Object getValue() {
        return this.m_controlMgr.getValue(this);
    }

    @Override
    public String getSealineText() {
        // Returns the raw editor text; neither getFormat nor getDigitFormat is applied.
        return this.getText().toString();
    }

    @Override
    public void setSealineText(String text) {
        // Sets the text as given; an empty string or null clears the editor, unlike the date
        // picker, which falls back to the current time.
        this.setText(text);
    }

    @Override
    public String getSealineTag() {
        // A null tag reads as an empty string; any other tag is returned through its toString().
        if (this.getTag() == null)
            return "";
        return this.getTag().toString();
    }

    @Override
    public void setSealineTag(Object tag) {
        this.setTag(tag);
    }

    @Override
    public double getDouble() {
        //不支持，返回0
        return 0.0;
    }

    @Override
    public int getInt() {
        //不支持，返回0
        return 0;
    }

    @Override
    public int getSealinePosition() {
        // Position is stored in the control data, not in the view itself.
        return m_controlMgr.getPosition();
    }

    @Override
    public void setSealinePosition(int position) {
        m_controlMgr.setPosition(position);
    }

    @Override
    public String getFormat() {
        // The format is stored for callers but is not used by this class's text methods.
        return m_controlMgr.getFormat();
    }

    @Override
    public void setFormat(String format) {
        m_controlMgr.setFormat(format);
    }
}
