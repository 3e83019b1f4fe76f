/*
 * Contract for a data-bound widget: the field it maps to, validation flags, how its value is read
 * and written, and the lookup data used for that. SealineControlData.getValue and setValue talk to
 * a control through these methods. They switch on the value source to use its text, its tag, a
 * foreign-key row of getDataSource, or a name/id pair of getComparisonCollection.
 */
package com.dorlara.enterprise.widget;

import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineMatchUp;

public interface ISealineControl {

    public String getFieldName();
    public void setFieldName(String strName);

    public boolean isUnique();
    public void setUnique(boolean bUnique);

    public boolean isAllowEmpty();
    public void setAllowEmpty(boolean bAllowEmpty);

    public String getDigitFormat();
    public void setDigitFormat(String strFormat);

    public SleOperateMode getOperatorMode();

    public void setOperatorMode(SleOperateMode operatorMode);

    public SleValueFrom getValueFrom();
    public void setValueFrom(SleValueFrom valueFrom);

    public String getDisplayField();
    public void setDisplayField(String strDisplayField);

    public String getForeignKey();
    public void setForeignKey(String strForeignKey);

    public String getForeignTable();
    public void setForeignTable(String strForeignTable);

    public SealineMatchUp getComparisonCollection();
    public void setComparisonCollection(SealineMatchUp matchUp);

    public DataTable getDataSource();
    public void setDataSource(DataTable dataTable);

    public String getSealineText();

    public Object getValue();
    public void setValue(Object value);

    public void setSealineText(String strText);
    public Object getSealineTag();
    public void setSealineTag(Object objTag);

    public String getFormat();
    public void setFormat(String format);

    public int getInt();
    public double getDouble();

    /**
     * SealineControlData.setValue sets this to the matched row or pair index before it writes
     * display text.
     */
    public int getSealinePosition();
    public void setSealinePosition(int nSealinePosition);



}
