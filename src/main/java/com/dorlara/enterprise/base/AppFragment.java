/*
 * Builds a screen of grid-placed buttons from the shared module and button tables in
 * SealinePublic. After creation it measures the display so button sizes scale with the screen, and
 * ButterKnife binds the subclass's views for the view's lifetime. A subclass sets moduleName, and
 * strSplit when sub-modules exist, then calls initView with a LinearLayout root. getSubModule
 * finds the module row and its child modules; then either one titled grid per child module or a
 * single untitled grid for the module itself is filled. Each button is sized from the column count
 * and its spans, and is locked and disabled when its row lacks permission.
 */
package com.dorlara.enterprise.base;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.widget.SealineButton;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.galvabex.android.mvp.SuperFragment;

public abstract class AppFragment<P extends AppPresenter> extends SuperFragment<P> {
    /**
     * Matched with equals against the name column of g_dtModule, so it must be set before
     * initView.
     */
    protected String moduleName;//子类模块初始化名称
    /**
     * Joins the sub-module name and the button name in a button's tag; read only in initSubView,
     * where an empty value keeps the plain button name.
     */
    protected String strSplit;

    /**
     * Defaults used until afterCreate measures the display: usable width in pixels, display
     * density, and the pixel height of one grid row.
     */
    protected int screenWidth = 800;
    protected float scale = 1;
    protected int utilHeight = 80;//功能块高度

    /**
     * First g_dtModule row whose name equals moduleName, or null when none matches, in which case
     * neither builder adds anything.
     */
    private DataRow moduleRow = null;
    /**
     * Child modules keyed by id in g_dtModule row order; this order sets the order in which
     * sub-module sections are appended to the root.
     */
    private Map<Integer, DataRow> subModule = new LinkedHashMap<>();


    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Runs before any view is built, so button sizes use the measured values instead of the
        // defaults.
        setScreenInfo(getContext());
    }

    private void setScreenInfo(Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // 20 pixels are held back from the full width as a margin; a 1080-pixel-wide display gives
        // screenWidth 1060.
        int width = display.widthPixels - 20;
        float scale = display.density;

        this.screenWidth = width;
        this.scale = scale;

        // 40 dp converted to pixels and rounded: density 3 gives 120, and density 2.75 gives
        // 110.5, truncated to 110.
        utilHeight = (int) (40 * scale + 0.5f);
    }

    @Override
    protected void afterCreatedView(View view) {
        super.afterCreatedView(view);
        // Binding after the view exists fills the subclass's annotated fields; onDestroyView
        // unbinds them so they do not outlive the view.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 在子类中调用进行界面初始化
     *
     * @param view
     * @param listener
     */
    protected void initView(View view, View.OnClickListener listener) {
        // Order matters: both builders read moduleRow and subModule, which only getSubModule sets.
        // The builders exclude each other, since initSubView acts only when sub-modules exist and
        // initModuleButtonUI only when none do.
        getSubModule();
        initSubView(view, listener);
        initModuleButtonUI(view, listener);
    }

    private void initModuleButtonUI(View view, View.OnClickListener listener) {
        // Only a module with no children gets one flat grid; its column count stays 3 when the
        // row's columnCount is null.
        if (subModule.size() == 0 && moduleRow != null) {
            int columnCount = 3;
            if (!DbNull.isDbNull(moduleRow.getValue("columnCount"))) {
                columnCount = Integer.parseInt(moduleRow.getValue("columnCount").toString());
            }
            LinearLayout linearLayout = new LinearLayout(view.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setBackgroundResource(R.drawable.block_bg);
            GridLayout grid = new GridLayout(view.getContext());
            LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridLayoutParams.setMargins(10, 5, 10, 5);
            grid.setLayoutParams(gridLayoutParams);
            grid.setOrientation(LinearLayout.VERTICAL);
            grid.setColumnCount(columnCount);

            // The root passed to initView must be a LinearLayout, as the next line casts it; the
            // block is appended after any children it already has.
            linearLayout.addView(grid);
            ((LinearLayout) view).addView(linearLayout);

            DataTable table = SealinePublic.g_dtButton;
            // Every button row is scanned; those whose mID matches the module's id and are not
            // hidden become buttons.
            for (DataRow dataRow : table.getRows()) {
                int objectId = Integer.parseInt(dataRow.getValue("mID").toString());
                if (moduleRow.getValue("id").toString().equals(String.valueOf(objectId))) {
                    boolean isHide = Boolean.parseBoolean(dataRow.getValue("isHide").toString());
                    if (isHide)
                        continue;
                    String strName = dataRow.getValue("name").toString();
                    String strText;
                    // showTitle overrides the shown text; a null or empty one falls back to name,
                    // which is used as the tag either way.
                    if (DbNull.isDbNull(dataRow.getValue("showTitle")) || dataRow.getValue("showTitle").toString().isEmpty()) {
                        strText = strName;
                    } else {
                        strText = dataRow.getValue("showTitle").toString();
                    }
                    int rowNumber = Integer.parseInt(dataRow.getValue("rowNumber").toString());
                    int columnNumber = Integer.parseInt(dataRow.getValue("columnNumber").toString());
                    int rowSpan = Integer.parseInt(dataRow.getValue("rowSpan").toString());
                    int columnSpan = Integer.parseInt(dataRow.getValue("columnSpan").toString());
                    boolean hasPermission = Boolean.parseBoolean(dataRow.getValue("是否有权").toString());
                    String queryDate = dataRow.getValue("queryDate").toString();
                    String queryTime = dataRow.getValue("queryTime").toString();
                    String queryCriteria = dataRow.getValue("queryCriteria").toString();
                    String strImageName = dataRow.getValue("imageName").toString();
                    // Spans of zero or less become 1, so the size arithmetic and the grid spec
                    // below stay positive.
                    if (rowSpan <= 1) {
                        rowSpan = 1;
                    }
                    if (columnSpan <= 0) {
                        columnSpan = 1;
                    }
                    // Example: screenWidth 1060, columnCount 3 and columnSpan 2 give 1060/3 = 353
                    // by integer division, then 353*2 - 10 = 696; utilHeight 120 with rowSpan 2
                    // gives 230. The 10 pixels equal the frame's 5-pixel padding on each side.
                    int width = (screenWidth / columnCount * columnSpan) - 10;
                    int height = (utilHeight * rowSpan) - 10;
                    FrameLayout layoutChild = new FrameLayout(view.getContext());
                    layoutChild.setPadding(5, 5, 5, 5);
                    SealineButton button = new SealineButton(view.getContext());
                    button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    button.setText(strText);
                    // Every button gets the same listener; the tag holds the button's name.
                    button.setTag(strName);
                    button.setGravity(Gravity.CENTER);
                    button.setQueryDate(queryDate);
                    button.setQueryTime(queryTime);
                    button.setQueryCriteria(queryCriteria);
                    int resId = getIdByName(strImageName);
                    // Without a matching R.drawable field, the button falls back to the approval
                    // background.
                    if (resId == -1) {
                        button.setBackgroundResource(R.drawable.button_approval_bg);
                    } else {
                        button.setBackgroundResource(resId);
                    }
                    button.setOnClickListener(listener);
                    layoutChild.addView(button);
                    // Without permission a lock image of the button's size is stacked over it in
                    // the frame, and the button itself is disabled.
                    if (!hasPermission) {
                        TextView textView = new TextView(view.getContext());
                        textView.setBackgroundResource(R.drawable.lock);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        button.setEnabled(false);
                        layoutChild.addView(textView);
                    }
                    // rowNumber is passed as given; only the column is clamped below.
                    GridLayout.Spec specRow = GridLayout.spec(rowNumber, rowSpan);
                    GridLayout.Spec specColumn;
                    // An out-of-range column is clamped to the last column, and the span to the
                    // columns left from the start, so GridLayout does not reject the spec.
                    if (columnNumber >= columnCount) {
                        specColumn = GridLayout.spec(columnCount - 1, 1);
                    } else {
                        specColumn = GridLayout.spec(columnNumber, Math.min(columnSpan, columnCount - columnNumber));
                    }
                    GridLayout.LayoutParams gLayoutParams = new GridLayout.LayoutParams(specRow, specColumn);
                    // FILL stretches the frame across all the cells it spans.
                    gLayoutParams.setGravity(Gravity.FILL);
                    grid.addView(layoutChild, gLayoutParams);
                }
            }
        }
    }

    private void initSubView(View view, View.OnClickListener listener) {
        if (subModule.size() > 0) {
            //子板块UI初始化
            HashMap<Integer, GridLayout> grids = new HashMap<Integer, GridLayout>();
            // Grids are keyed by sub-module id so each button row can find its section by mID.
            // columnCount lives outside the loop, so a sub-module with a null columnCount reuses
            // the previous sub-module's count, starting from 3.
            int columnCount = 3;
            for (Integer objectId : subModule.keySet()) {
                DataRow dataRow = subModule.get(objectId);
                String strText = dataRow.getValue("name").toString();
                if (!DbNull.isDbNull(dataRow.getValue("showTitle")) && !dataRow.getValue("showTitle").toString().isEmpty()) {
                    strText = dataRow.getValue("showTitle").toString();
                }
                if (!DbNull.isDbNull(dataRow.getValue("columnCount"))) {
                    columnCount = Integer.parseInt(dataRow.getValue("columnCount").toString());
                }

                // Each sub-module gets its own section: a title from showTitle, or from name when
                // showTitle is null or empty, and then its grid.
                LinearLayout linearLayout = new LinearLayout(view.getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setBackgroundResource(R.drawable.block_bg);
                TextView textView = new TextView(view.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(15, 15, 5, 5);
                textView.setLayoutParams(layoutParams);
                textView.setText(strText);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(0xff333333);
                linearLayout.addView(textView);
                GridLayout grid = new GridLayout(view.getContext());
                LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridLayoutParams.setMargins(10, 5, 10, 5);
                grid.setLayoutParams(gridLayoutParams);
                grid.setOrientation(LinearLayout.VERTICAL);
                grid.setColumnCount(columnCount);
                // The key is parsed from the row's id, the same value subModule is keyed by, so
                // subModule.get in the button loop finds the owning row.
                grids.put(Integer.parseInt(dataRow.getValue("id").toString()), grid);
                linearLayout.addView(grid);
                ((LinearLayout) view).addView(linearLayout);
            }

            //添加按钮子项
            DataTable table = SealinePublic.g_dtButton;
            for (DataRow dataRow : table.getRows()) {
                int objectId = Integer.parseInt(dataRow.getValue("mID").toString());
                // Button rows whose mID names no sub-module are skipped; strType is the owning
                // sub-module's name.
                if (grids.containsKey(objectId)) {
                    DataRow row = subModule.get(objectId);
                    String strType = row.getValue("name").toString();
                    boolean isHide = Boolean.parseBoolean(dataRow.getValue("isHide").toString());
                    if (isHide)
                        continue;
                    String strName = dataRow.getValue("name").toString();
                    String strText;
                    if (DbNull.isDbNull(dataRow.getValue("showTitle")) || dataRow.getValue("showTitle").toString().isEmpty()) {
                        strText = strName;
                    } else {
                        strText = dataRow.getValue("showTitle").toString();
                    }
                    int rowNumber = Integer.parseInt(dataRow.getValue("rowNumber").toString());
                    int columnNumber = Integer.parseInt(dataRow.getValue("columnNumber").toString());
                    int rowSpan = Integer.parseInt(dataRow.getValue("rowSpan").toString());
                    int columnSpan = Integer.parseInt(dataRow.getValue("columnSpan").toString());
                    boolean hasPermission = Boolean.parseBoolean(dataRow.getValue("是否有权").toString());
                    String queryDate = dataRow.getValue("queryDate").toString();
                    String queryTime = dataRow.getValue("queryTime").toString();
                    String queryCriteria = dataRow.getValue("queryCriteria").toString();
                    String strImageName = dataRow.getValue("imageName").toString();
                    if (rowSpan <= 1) {
                        rowSpan = 1;
                    }
                    if (columnSpan <= 0) {
                        columnSpan = 1;
                    }
                    // Width divides by this sub-module's own column count; e.g. screenWidth 1060
                    // with 4 columns and span 1 gives 265 - 10 = 255.
                    int width = (screenWidth / grids.get(objectId).getColumnCount() * columnSpan) - 10;
                    int height = (utilHeight * rowSpan) - 10;
                    SealineButton button = new SealineButton(view.getContext());
                    button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    button.setText(strText);
                    button.setTag(strName);
                    button.setGravity(Gravity.CENTER);
                    button.setQueryDate(queryDate);
                    button.setQueryTime(queryTime);
                    button.setQueryCriteria(queryCriteria);
                    // The sub-module name travels with the button as its order type.
                    button.setOrderType(strType);
                    int resId = getIdByName(strImageName);
                    // Unlike the flat grid, no fallback background is set when the image name
                    // resolves to no drawable.
                    if (resId != -1) {
                        button.setBackgroundResource(resId);
                    }
                    button.setOnClickListener(listener);
                    // Replaces the tag set above: strType "A", strSplit "|" and name "B" give
                    // "A|B"; an empty strSplit keeps just the name. strSplit must be non-null by
                    // this point.
                    if (strSplit.isEmpty()) {
                        button.setTag(strName);
                    } else {
                        button.setTag(strType + strSplit + strName);
                    }

                    FrameLayout layoutChild = new FrameLayout(view.getContext());
                    layoutChild.setPadding(5, 5, 5, 5);
                    layoutChild.addView(button);
                    if (!hasPermission) {
                        TextView textView = new TextView(view.getContext());
                        textView.setBackgroundResource(R.drawable.lock);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        button.setEnabled(false);
                        layoutChild.addView(textView);
                    }
                    GridLayout.Spec specRow = GridLayout.spec(rowNumber, rowSpan);
                    // Clamped to the sub-module's own column count, as in initModuleButtonUI.
                    int subColumnCount = grids.get(objectId).getColumnCount();
                    int column = Math.min(columnNumber, subColumnCount - 1);
                    GridLayout.Spec specColumn = GridLayout.spec(column, Math.min(columnSpan, subColumnCount - column));
                    GridLayout.LayoutParams gLayoutParams = new GridLayout.LayoutParams(specRow, specColumn);
                    gLayoutParams.setGravity(Gravity.FILL);
                    GridLayout grid = grids.get(objectId);
                    grid.addView(layoutChild, gLayoutParams);
                }
            }
        }
    }

    private void getSubModule() {
        // The loop stops at the first row whose name matches; rows with a null name are skipped.
        for (DataRow dataRow : SealinePublic.g_dtModule.getRows()) {
            if (!DbNull.isDbNull(dataRow.getValue("name")) && moduleName.equals(dataRow.getValue("name").toString())) {
                moduleRow = dataRow;
                break;
            }
        }
        // Children are rows whose parentID equals the module's id: a module with id 5 collects
        // every row with parentID 5. Rows with a null parentID are skipped, and put replaces a row
        // with a duplicate id.
        if (moduleRow != null) {
            int parentID = Integer.parseInt(moduleRow.getValue("id").toString());
            for (DataRow dataRow : SealinePublic.g_dtModule.getRows()) {
                if (!DbNull.isDbNull(dataRow.getValue("parentID"))) {
                    int parentId = Integer.parseInt(dataRow.getValue("parentID").toString());
                    if (parentId == parentID) {
                        int id = Integer.parseInt(dataRow.getValue("id").toString());
                        subModule.put(id, dataRow);
                    }
                }
            }
        }
    }

    // 按名称反射查找 R.drawable 中的资源值，找不到时返回 -1
    protected int getIdByName(String name) {
        int resId = -1;
        try {
            // The name is looked up as a field of R.drawable and used as a background resource.
            // Any failure, including a null or unknown name, leaves the -1 result.
            resId = R.drawable.class.getField(name).getInt(null);
        } catch (Exception ex) {
        }
        return resId;
    }
}
