/*
 * A control with no visual part that keeps its own text and tag, and hands every other property
 * and data operation to a SealineControlData object created in the constructor. These delegated
 * properties include field name, uniqueness, format, foreign table and key, data source and
 * position. Value reads and writes pass this control along, so the data object acts on it. The
 * Sealine-prefixed methods wrap the text, tag and position accessors.
 */
package com.dorlara.enterprise.widget;

import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineMatchUp;

public class SealineSoftControl implements ISealineControl
{
	/**
	 * Starts as an empty string rather than null, because getSealineText calls toString on it.
	 */
	private String m_strText ="";
	private Object m_tag = null;
	/**
	 * Created once in the constructor and never replaced, so all delegated properties share one
	 * backing object for the life of the control.
	 */
	private SealineControlData m_controlMgr;
	public Object getTag() {
		return this.m_tag;
	}

	public void setTag(Object tag) {
		
		this.m_tag = tag;
	}

	public String getText() {
				
		return this.m_strText;
	}

	public void setText(String text) {
		this.m_strText = text;
		
		
	}

	public SealineSoftControl()
	{
		m_controlMgr = new SealineControlData();
	}
	
	public String getFieldName() {
		return m_controlMgr.getFieldName();
	}

	public void setFieldName(String value) {
		m_controlMgr.setFieldName(value);
	}

	public boolean isUnique() {
		return m_controlMgr.isUnique();
	}

	public void setUnique(boolean value) {
		m_controlMgr.setUnique(value);
	}

	public boolean isAllowEmpty() {
		return m_controlMgr.isAllowEmpty();
	}

	public void setAllowEmpty(boolean value) {
		m_controlMgr.setAllowEmpty(value);
	}

	public String getDigitFormat() {
		return m_controlMgr.getDigitFormat();
	}

	public void setDigitFormat(String value) {
		m_controlMgr.setDigitFormat(value);
	}

	public SleOperateMode getOperatorMode() {
		return m_controlMgr.getOperatorMode();
	}

	public void setOperatorMode(SleOperateMode value) {
		m_controlMgr.setOperatorMode(value);
	}

	public SleValueFrom getValueFrom() {
		return m_controlMgr.getValueFrom();
	}

	public void setValueFrom(SleValueFrom value) {
		m_controlMgr.setValueFrom(value);
	}

	public String getDisplayField() {
		return m_controlMgr.getDisplayField();
	}

	public void setDisplayField(String value) {
		m_controlMgr.setDisplayField(value);
		
	}

	public String getForeignKey() {
		return m_controlMgr.getForeignKey();
	}

	public void setForeignKey(String value) {
		m_controlMgr.setForeignKey(value);
	}

	public String getForeignTable() {
		return m_controlMgr.getForeignTable();
	}

	public void setForeignTable(String value) {
		m_controlMgr.setForeignTable(value);
		
	}

	public SealineMatchUp getComparisonCollection() {
		return m_controlMgr.getComparisonCollection();
	}

	public void setComparisonCollection(SealineMatchUp value) {
		m_controlMgr.setComparisonCollection(value);
		
	}

	public void setDataSource(DataTable dtValue) {
		m_controlMgr.setDataSource(dtValue);
	}
	

	public DataTable getDataSource() {
		return m_controlMgr.getDataSource();
	}

	public void setValue(Object obj) 
	{
		// Passes this control along with the value, so SealineControlData decides how the value is
		// applied to it.
		m_controlMgr.setValue(this, obj);
	}

	public Object getValue() 
	{
		// Also passes this control, so the result comes from SealineControlData working against
		// this instance.
		return m_controlMgr.getValue(this);
	}

	public String getSealineText()
	{
		return getText().toString();
	}

	public void setSealineText(String text) 
	{
		setText(text);
	}

	public String getSealineTag()
	{
		// A null tag yields an empty string instead of null; any other tag goes through its
		// toString, so an Integer 5 gives "5".
		if(getTag() == null)
			return "";
		else
			return getTag().toString();
	}

	public void setSealineTag(Object tag) 
	{
		setTag(tag);
		
	}

	public int getSealinePosition() 
	{
		return m_controlMgr.getPosition();
	}

	public void setSealinePosition(int position) 
	{
		this.m_controlMgr.setPosition(position);
	}

	public String getFormat()
	{
		return m_controlMgr.getFormat();
	}

	public void setFormat(String value) {
		m_controlMgr.setFormat(value);
		
	}

	/**
	 * Returns zero whatever the text or value holds; getInt below does the same.
	 */
	public double getDouble() {
		return 0;
	}

	public int getInt() {
		return 0;
	}

}
