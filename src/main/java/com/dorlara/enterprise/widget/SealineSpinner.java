/*
 * A drop-down selector that keeps its field settings, data source, comparison collection and
 * position in a SealineControlData delegate and forwards nearly every interface method to it. It
 * fills itself through SealineAdapter in one of two ways: from the comparison collection, turned
 * into a Key/Value table, or from the delegate's data source once a foreign table name is set.
 * Each selection change is pushed back into the delegate, and the text and row getters read the
 * table row or comparison pair at the selected index.
 */
package com.dorlara.enterprise.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.ISealineAdapterListener;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import java.util.HashMap;

public class SealineSpinner extends AppCompatSpinner implements ISealineControl, IPositionManager {
    /**
     * Created only in initSpinner, so every delegating method below relies on a constructor having
     * run first.
     */
    private SealineControlData m_controlMgr = null;

/**
     * <p>Constructor for SealineSpinner.</p>
     *
     * @param context a {@link android.content.Context} object.
     */
	public SealineSpinner(Context context) {
		// The control data takes every attribute's default.
		this(context, null);
	}

    /**
     * <p>Constructor for SealineSpinner.</p>
     *
     * @param context a {@link android.content.Context} object.
     * @param attrs a {@link android.util.AttributeSet} object.
     */
    public SealineSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super so the spinner can already accept the selection listener installed
        // here.
        initSpinner(context, attrs);
    }

    private void initSpinner(Context context, AttributeSet attrs) {
        m_controlMgr = new SealineControlData();
        m_controlMgr.initControl(context, attrs);
        // Hands this spinner to the delegate as its IPositionManager; getCurrentPosition and
        // setCurrentPosition below map that onto the spinner's selection.
        m_controlMgr.setPositionMgr(this);

        // A spinner holds a single item-selected listener, so a later setOnItemSelectedListener
        // call would replace this one and stop position syncing.
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int nPosition,
                                       long id) {
                m_controlMgr.setPosition(getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, getSelectedItemPosition returns
                // AdapterView.INVALID_POSITION (-1), and that value is what reaches the delegate.
                m_controlMgr.setPosition(getSelectedItemPosition());
            }

        });
    }

    /**
     * Rows are added in the comparison collection's iteration order, so row i matches pair i, the
     * same index getSealineText uses. The collection must be non-null, because iterating null
     * throws.
     */
    public void updateComparisonSpinner() {
        SealineMatchUp matchUp = this.getComparisonCollection();
        DataTable dtData = new DataTable("Comparison");
        dtData.getColumns().add(dtData.newColumn("Key", int.class));

        dtData.getColumns().add(dtData.newColumn("Value"));

        for(SealineMatchUp.NameIdPair item : matchUp) {
            DataRow row = dtData.newRow();
            row.setValue("Key", item.m_nId);
            row.setValue("Value", item.m_strName);
            dtData.getRows().add(row);
        }

        SealineMatchUp viewList = new SealineMatchUp();
        // Only the Value column is bound, to textViewMain; Key is kept in the table but not
        // displayed.
        viewList.add("Value", R.id.textViewMain);
        SealineAdapter baseAdapter = new SealineAdapter(getContext(), dtData, R.layout.sealine_spinner_text_item, viewList);
        baseAdapter.setDropDownViewResource(R.layout.sealine_spinner_list_item);
        baseAdapter.setAdapterListener(new ISealineAdapterListener(){

            @Override
            public void beforeFillItemData(int nPosition, View view, ViewGroup parent, boolean bFirst) {
            }

            @Override
            public void afterFillItemData(int nPosition, View view, ViewGroup parent, boolean bFirst) {
                // The fields are hidden only when bFirst is true; on other calls the view keeps
                // whatever visibility it already has.
                if(bFirst == false) {return;};

                // Any view passed here with bFirst true must contain both ids, or findViewById
                // returns null and setVisibility throws.
                view.findViewById(R.id.textViewField1).setVisibility(View.GONE);
                view.findViewById(R.id.textViewField2).setVisibility(View.GONE);
            }
        });
        this.setAdapter(baseAdapter);
    }

    public void updateForeignTableSpinner() {
        // In these overloads 0 stands for the default layout: sealine_spinner_text_item for items
        // and sealine_spinner_list_item for the drop-down.
        this.updateForeignTableSpinner(0);
    }

    public void updateForeignTableSpinner(final int nDropdownResource) {
        this.updateForeignTableSpinner(nDropdownResource, null);
    }

    public void updateForeignTableSpinner(SealineMatchUp viewList) {
        this.updateForeignTableSpinner(0, viewList);
    }

    public void updateForeignTableSpinner(final int nDropdownResource, SealineMatchUp viewList) {
        // Passes 0 as the item resource, so this path always uses the default item layout.
        this.updateForeignTableSpinner(0, nDropdownResource, viewList);
    }

    public void updateForeignTableSpinner(final int nItemResource, final int nDropdownResource, SealineMatchUp viewList) {
        // When the foreign table name is null or empty nothing happens and the current adapter
        // stays. The rows themselves come from getDataSource, not from the table name.
        if(TextUtils.isEmpty(getForeignTable()) == false) {
            if(viewList == null) {
                viewList = new SealineMatchUp();
                // The default binding shows the display field in textViewMain.
                viewList.add(getDisplayField(), R.id.textViewMain);
            }

            int nItemResourceTemp = nItemResource;
            if(nItemResourceTemp == 0) { nItemResourceTemp = R.layout.sealine_spinner_text_item;}
            SealineAdapter sealineAdapter = new SealineAdapter(getContext(), getDataSource(), nItemResourceTemp, viewList);
            // Example: nDropdownResource 0 gives sealine_spinner_list_item, and any other id is
            // used as given.
            if(nDropdownResource != 0) {
                sealineAdapter.setDropDownViewResource(nDropdownResource);
            }
            else {
                sealineAdapter.setDropDownViewResource(R.layout.sealine_spinner_list_item);
            }

            // viewList is reassigned above, so a final copy is needed for the anonymous listener
            // to capture it.
            final SealineMatchUp finalMatchUp = viewList;
            sealineAdapter.setAdapterListener(new ISealineAdapterListener(){

                @Override
                public void beforeFillItemData(int nPosition, View view, ViewGroup parent, boolean bFirst) {
                }

                @Override
                public void afterFillItemData(int nPosition, View view, ViewGroup parent, boolean bFirst) {
                    if(bFirst == false) {return;};
                    // Visibility is toggled only for the default drop-down layout, whether passed
                    // as 0 or by its id; with any other drop-down resource the views keep their
                    // own visibility.
                    if(nDropdownResource != 0 && nDropdownResource != R.layout.sealine_spinner_list_item) {return;}

                    // A field stays visible only when the match-up binds some column to that view
                    // id; otherwise it collapses.
                    if(finalMatchUp.get(R.id.textViewField1) == null) {
                        view.findViewById(R.id.textViewField1).setVisibility(View.GONE);
                    }
                    else {
                        view.findViewById(R.id.textViewField1).setVisibility(View.VISIBLE);
                    }
                    if(finalMatchUp.get(R.id.textViewField2) == null) {
                        view.findViewById(R.id.textViewField2).setVisibility(View.GONE);
                    }
                    else {
                        view.findViewById(R.id.textViewField2).setVisibility(View.VISIBLE);
                    }
                }
            });
            this.setAdapter(sealineAdapter);
        }
    }

    /**
     * Returns null when the adapter is not a SealineAdapter, its table is null, or the selected
     * index is not below the row count.
     */
    public DataRow getSelectDataRow() {
        int nPosition = getSelectedItemPosition();
        SpinnerAdapter adapter = getAdapter();
        if(adapter instanceof SealineAdapter) {
            SealineAdapter sealineAdapter = (SealineAdapter)adapter;
            DataTable dt = sealineAdapter.getDataSource();
            if(dt != null && dt.getRows().getCount() > nPosition) {
                return dt.getRows().getAt(nPosition);
            }
        }
        return null;
    }

    /**
     * <p>selectSpinner.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param value a {@link java.lang.String} object.
     * @return a boolean.
     */
    public boolean selectSpinner(String key, String value) {
        return SealineSpinner.selectSpinner(this, key, value);
    }

    /**
     * <p>selectSpinner.</p>
     *
     * @param spinner a {@link android.widget.Spinner} object.
     * @param key a {@link java.lang.String} object.
     * @param value a {@link java.lang.String} object.
     * @return a boolean.
     */
    public static boolean selectSpinner(Spinner spinner, String key, String value) {
        // Scans items in order, considers only those that are HashMaps, and selects the first
        // whose entry under key equals value, without animation. It returns false and leaves the
        // selection unchanged when nothing matches. value must be non-null.
        int nCount = spinner.getCount();

        for(int i=0; i<nCount; i++) {
            Object obj = spinner.getItemAtPosition(i);
            if(obj instanceof HashMap) {
                HashMap<String, Object> mapData = (HashMap<String, Object>) obj;
                // The comparison uses value.equals, so a map entry of another type never matches;
                // for example an Integer 3 does not equal the String "3".
                if(value.equals(mapData.get(key))) {
                    spinner.setSelection(i, false);
                    return true;
                }
            }
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String getFieldName() {
        return m_controlMgr.getFieldName();
    }

    /** {@inheritDoc} */
    @Override
    public void setFieldName(String strFieldName) {
        m_controlMgr.setFieldName(strFieldName);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isUnique() {
        return m_controlMgr.isUnique();
    }

    /** {@inheritDoc} */
    @Override
    public void setUnique(boolean bUnique) {
        m_controlMgr.setUnique(bUnique);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAllowEmpty() {
        return m_controlMgr.isAllowEmpty();
    }

    /** {@inheritDoc} */
    @Override
    public void setAllowEmpty(boolean bAllowEmpty) {
        m_controlMgr.setAllowEmpty(bAllowEmpty);
    }

    /** {@inheritDoc} */
    @Override
    public String getDigitFormat() {
        return m_controlMgr.getDigitFormat();
    }

    /** {@inheritDoc} */
    @Override
    public void setDigitFormat(String strFormat) {
        m_controlMgr.setDigitFormat(strFormat);
    }

    /** {@inheritDoc} */
    @Override
    public SleOperateMode getOperatorMode() {
        return m_controlMgr.getOperatorMode();
    }

    /** {@inheritDoc} */
    @Override
    public void setOperatorMode(SleOperateMode mode) {
        m_controlMgr.setOperatorMode(mode);
    }

    /** {@inheritDoc} */
    @Override
    public SleValueFrom getValueFrom() {
        return m_controlMgr.getValueFrom();
    }

    /** {@inheritDoc} */
    @Override
    public void setValueFrom(SleValueFrom valueFrom) {
        m_controlMgr.setValueFrom(valueFrom);
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayField() {
        return m_controlMgr.getDisplayField();
    }

    /** {@inheritDoc} */
    @Override
    public void setDisplayField(String strDisplayField) {
        m_controlMgr.setDisplayField(strDisplayField);
    }

    /** {@inheritDoc} */
    @Override
    public String getForeignKey() {
        return m_controlMgr.getForeignKey();
    }

    /** {@inheritDoc} */
    @Override
    public void setForeignKey(String strForeignKey) {
        m_controlMgr.setForeignKey(strForeignKey);
    }

    /** {@inheritDoc} */
    @Override
    public String getForeignTable() {
        return m_controlMgr.getForeignTable();
    }

    /** {@inheritDoc} */
    @Override
    public void setForeignTable(String strForeignTable) {
        m_controlMgr.setForeignTable(strForeignTable);
    }

    /** {@inheritDoc} */
    @Override
    public SealineMatchUp getComparisonCollection(){
        return m_controlMgr.getComparisonCollection();
    }

    /** {@inheritDoc} */
    @Override
    public void setComparisonCollection(SealineMatchUp comparisonCollection) {
        m_controlMgr.setComparisonCollection(comparisonCollection);
    }


    /** {@inheritDoc} */
    @Override
    public void setDataSource(DataTable dtData) {
        m_controlMgr.setDataSource(dtData);
    }

    /** {@inheritDoc} */
    @Override
    public DataTable getDataSource() {
        return m_controlMgr.getDataSource();
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(Object obj) {
        // Passes this spinner so the delegate can read and change its selection.
        m_controlMgr.setValue(this, obj);
    }

    /** {@inheritDoc} */
    @Override
    public Object getValue() {
        return m_controlMgr.getValue(this);
    }

    /** {@inheritDoc} */
    @Override
    public String getSealineText() {
        // Returns "" when nothing is selected (-1).
        int nPosition = this.getSelectedItemPosition();
        if(nPosition < 0) {return "";}

        DataTable dtData = m_controlMgr.getDataSource();
        SealineMatchUp comparisonCollection = m_controlMgr.getComparisonCollection();
        // A non-null data source takes precedence: the comparison collection is then ignored, even
        // when the index is past the last row, and "" is returned.
        if(m_controlMgr.getDataSource() != null) {
            if(dtData.getRows().getCount() > nPosition) {
                // Example: with position 2 and display field "Name", this returns row 2's Name
                // value as text.
                DataRow row = dtData.getRows().getAt(nPosition);
                // A null value in the display field reads as DbNull, whose text is empty.
                return row.getValue(m_controlMgr.getDisplayField()).toString();
            }
        }
        else if(comparisonCollection != null) {
            if(comparisonCollection.getCount() > nPosition) {
                SealineMatchUp.NameIdPair idName = comparisonCollection.getAt(nPosition);
                // This is the pair's name, not its id.
                return idName.m_strName;
            }
        }
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public void setSealineText(String strValue) {
        // The field name is used as the map key, so this selects the first HashMap item whose
        // field entry equals strValue.
        this.selectSpinner(m_controlMgr.getFieldName(), strValue);
    }

    /** {@inheritDoc} */
    @Override
    public String getSealineTag() {
        // A null tag reads as "", never null.
        if(this.getTag() == null) {return "";}
        return this.getTag().toString();
    }

    /** {@inheritDoc} */
    @Override
    public void setSealineTag(Object obj) {
        this.setTag(obj);
    }

    /** {@inheritDoc} */
    @Override
    public int getSealinePosition() {
        // getSealinePosition and getCurrentPosition both report the same selected index, and both
        // setters call setSelection.
        return this.getSelectedItemPosition();
    }

    /** {@inheritDoc} */
    @Override
    public void setSealinePosition(int nPosition) {
        this.setSelection(nPosition);
    }

    /** {@inheritDoc} */
    @Override
    public int getCurrentPosition() {
        return this.getSelectedItemPosition();
    }

    /** {@inheritDoc} */
    @Override
    public void setCurrentPosition(int nPosition) {
        this.setSelection(nPosition);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormat() {
        return m_controlMgr.getFormat();
    }

    /** {@inheritDoc} */
    @Override
    public void setFormat(String strFormat) {
        m_controlMgr.setFormat(strFormat);
    }

    @Override
    public double getDouble() {return 0;}

    @Override
    public int getInt() {return 0;}

}
