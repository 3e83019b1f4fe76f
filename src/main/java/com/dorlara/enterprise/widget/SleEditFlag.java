/*
 * Enumerates record edit states, each pairing a fixed int code from 0 to 4 with a display label.
 * valueOf(int) maps a code back to its state, and toString returns the label rather than the
 * constant name.
 */
package com.dorlara.enterprise.widget;

/**
 * <p>SleEditFlag class.</p>
 *
 */
public enum SleEditFlag {
	noneFlag(0, "无"),
	newFlag(1, "新增"),
	copyNewFlag(2, "复制新增"),
	modifyFlag(3, "修改"),
    revertFlag(4, "撤销");

	private int m_nEditFlag;
	private String m_strEditType = "";
    private SleEditFlag(int nFlag, String strType) {
		m_nEditFlag = nFlag;
		m_strEditType = strType;
	}
	
	/**
	 * <p>valueOf.</p>
	 *
	 * @param nValue a int.
	 * @return a {@link com.dorlara.enterprise.widget.SleEditFlag} object.
	 */
	public static SleEditFlag valueOf(int nValue) {
		switch(nValue) {
		case 0: return SleEditFlag.noneFlag;
		case 1: return SleEditFlag.newFlag;
		case 2: return SleEditFlag.copyNewFlag;
		case 3: return SleEditFlag.modifyFlag;
        case 4: return SleEditFlag.revertFlag;
        }
		// Any code outside 0–4 falls back to noneFlag, so valueOf(7) and valueOf(-1) both read as
		// no edit.
		return SleEditFlag.noneFlag;
	}
	
	/**
	 * <p>value.</p>
	 *
	 * @return a int.
	 */
	public int value() {
		return this.m_nEditFlag;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * Override toString()
	 */
	public String toString() {
		// String concatenation and logging show this label; name() still gives the constant's
		// name.
		return m_strEditType; 
	}

}
