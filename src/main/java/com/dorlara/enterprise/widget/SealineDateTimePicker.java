/*
 * A compound view that holds one SealineDateTime, shows it as text in an inflated TextView, and
 * lets the user replace it through an AlertDialog built around a DateTimeSelector. The constructor
 * reads an initial value from the sealine styled attributes and an optional text size from
 * custom_Date. When the value is missing or cannot be parsed, the constructor uses the current
 * time instead. Every value change goes through setDateTimeValue, which stores the value and
 * redraws the text with getFormat(), or with "yyyy-MM-dd HH:mm:ss" when that format is empty. The
 * ISealineControl properties live in a SealineControlData created first in the constructor.
 */
package com.dorlara.enterprise.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import java.text.ParseException;

public class SealineDateTimePicker extends LinearLayout implements View.OnClickListener, ISealineControl {

    //region 成员属性
    /// Sealine控件管理器
    private SealineControlData m_controlMgr = null;
    /// 日期时间控件的值
    private SealineDateTime m_dateTimeValue = null;

    /// TextView,用于显示输入日期并作为弹窗显示的入口
    private TextView m_textViewShower = null;

    /// 弹出选择的按钮
    private Button m_buttonSelector = null;
    /**
     * Text size read from custom_Date_dateTextSize; 0 means the attribute was absent, and the
     * shower then keeps the size from its layout.
     */
    private float textSize;

    //endregion

    //region 构造函数
    public SealineDateTimePicker(Context context) {
        this(context, null);
    }

    public SealineDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before anything else because setDateTimeValue, called at the end of this
        // constructor, reads getFormat() from it.
        m_controlMgr = new SealineControlData();
        m_controlMgr.initControl(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.sealine);
        // 初始日期时间文本
        String value = ta.getString(2);
        // Stays null when the attribute is absent or empty, and the null check below then
        // substitutes the current time.
        SealineDateTime dt = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                dt = SealineDateTime.parse(value);
            } catch (ParseException e) {
                // A parse failure is only logged; the value falls back to the current time, so dt
                // is never null after the next check.
                e.printStackTrace();
                dt = SealineDateTime.getNow();
            }
        }
        // Recycled once the string has been read; nothing below reads ta again.
        ta.recycle();

        if (dt == null) {
            dt = SealineDateTime.getNow();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this LinearLayout, so the
        // findViewById calls below search this control.
        View view = inflater.inflate(R.layout.sealine_date_time_picker, this, true);
        m_textViewShower = (TextView) view.findViewById(R.id.textViewDataTimeShower);
        m_buttonSelector = (Button) view.findViewById(R.id.buttonSelector);
        // The button and the text both route to the same onClick, so either one opens the dialog.
        m_buttonSelector.setOnClickListener(this);
        m_textViewShower.setOnClickListener(this);
        //增加customData属性
        TypedArray customTA = context.obtainStyledAttributes(attrs, R.styleable.custom_Date);
        textSize = customTA.getFloat(R.styleable.custom_Date_dateTextSize, 0);
        // Applied only when positive, because getFloat returns the default 0 when the attribute is
        // missing.
        if (textSize > 0) {
            m_textViewShower.setTextSize(textSize);
        }
        customTA.recycle();

        // Must run after m_textViewShower is found, because setDateTimeValue writes the formatted
        // text into it.
        setDateTimeValue(dt);
    }
    //endregion

    //region 事件处理
    public void setDateTimeValue(SealineDateTime dt) {
        // dt must be non-null, because toString(format) is called on it below; every caller in
        // this class passes a non-null value.
        m_dateTimeValue = dt;
        String format = getFormat();
        if (TextUtils.isEmpty(format)) {
            // Fallback pattern when the control data holds no format; getSealineText uses the same
            // fallback, so the text read back matches the text shown.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        m_textViewShower.setText(dt.toString(format));
    }

    public SealineDateTime getDateTimeValue() {
        return m_dateTimeValue;
    }
    //endregion

    //region View.OnClickListener实现
    @Override
    public void onClick(View v) {
        // A new selector view is inflated on each click, so each dialog starts from fresh state.
        LayoutInflater li = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.sealine_date_time_selector, (ViewGroup) findViewById(R.id.layoutDateTimePicker));
        final DateTimeSelector selector = new DateTimeSelector();
        // The selector starts from the value currently held.
        selector.init(view, m_dateTimeValue);
        new AlertDialog.Builder(getContext()).setTitle("选择日期时间").setView(view).
                setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button writes back; cancelling leaves m_dateTimeValue
                        // and the shown text unchanged.
                        setDateTimeValue(selector.getCurrentDateTime());
                    }
                })
                .setNegativeButton("取消", null).create().show();

    }
    //endregion

    //region ISealineControl实现
    @Override
    public String getFieldName() {
        // This and the other property accessors below keep nothing in this view; each one reads or
        // writes m_controlMgr.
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
        // This control is handed to SealineControlData, which maps obj onto it; the mapping lives
        // there, not here.
        this.m_controlMgr.setValue(this, obj);
    }

    @Override
    public Object getValue() {
        return this.m_controlMgr.getValue(this);
    }

    @Override
    public String getSealineText() {
        // Uses the same format rule as setDateTimeValue, so the returned string equals the
        // TextView's text.
        String format = getFormat();
        if (TextUtils.isEmpty(format)) {
            return getSealineText("yyyy-MM-dd HH:mm:ss");
        }
        return getSealineText(format);
    }

    public String getSealineText(String format) {
        // Formats the stored value with the given pattern and ignores the configured format.
        return this.getDateTimeValue().toString(format);
    }

    @Override
    public void setSealineText(String text) {
        SealineDateTime dt;
        // Null or empty text resets the value to the current time instead of clearing it, so the
        // held value never becomes null.
        if (TextUtils.isEmpty(text)) {
            dt = SealineDateTime.getNow();
        } else {
            try {
                dt = SealineDateTime.parse(text);
            } catch (ParseException e) {
                // Unparseable text is logged and also becomes the current time, the same as an
                // empty string.
                e.printStackTrace();
                dt = SealineDateTime.getNow();
            }
        }

        setDateTimeValue(dt);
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
    public int getSealinePosition() {
        return m_controlMgr.getPosition();
    }

    @Override
    public void setSealinePosition(int position) {
        m_controlMgr.setPosition(position);
    }

    @Override
    public String getFormat() {
        return m_controlMgr.getFormat();
    }

    @Override
    public void setFormat(String format) {
        m_controlMgr.setFormat(format);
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
    //endregion

}
