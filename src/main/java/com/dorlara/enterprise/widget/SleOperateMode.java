package com.dorlara.enterprise.widget;

/**
 * <p>SleOperateMode class.</p>
 *
 */
public enum SleOperateMode {
	none(0),
	read(1),
	write(2),
	readWrite(3),
	;
	private int m_nOperatorMode;
	private SleOperateMode(int nOperatorMode) {
		m_nOperatorMode = nOperatorMode;
	}
	
	/**
	 * <p>valueOf.</p>
	 *
	 * @param nValue a int.
	 * @return a {@link com.dorlara.enterprise.widget.SleOperateMode} object.
	 */
	public static SleOperateMode valueOf(int nValue) {
		// Unknown codes map to none.
		switch(nValue) {
		case 0: return SleOperateMode.none;
		case 1: return SleOperateMode.read;
		case 2: return SleOperateMode.write;
		case 3: return SleOperateMode.readWrite;
		}
		return SleOperateMode.none;
	}
	
	/**
	 * <p>value.</p>
	 *
	 * @return a int.
	 */
	public int value() {
		return this.m_nOperatorMode;
	}
}
