/*
 * Enumerates where a control's value is taken from, using codes 1 to 4. valueOf(int) maps a code
 * back and returns text for any other code, including 0.
 */
package com.dorlara.enterprise.widget;

/**
 * <p>SleValueFrom class.</p>
 *
 *
 */
public enum SleValueFrom {
    text(1),
    tag(2),
    foreignKey(3),
    comparisonKey(4),
    ;
    private int m_nValueFrom;
    SleValueFrom(int nValueFrom) {
        m_nValueFrom = nValueFrom;
    }

    public static SleValueFrom valueOf(int nValue) {
        switch(nValue) {
            case 1: return SleValueFrom.text;
            case 2: return SleValueFrom.tag;
            case 3: return SleValueFrom.foreignKey;
            case 4: return SleValueFrom.comparisonKey;
        }
        return SleValueFrom.text;
    }

    public int value() {
        return this.m_nValueFrom;
    }
}
