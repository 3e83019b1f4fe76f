/*
 * Builds the main screen as a tab bar over a swipeable pager whose pages come from the global
 * module table and are then pruned by the global user type. afterCreate fixes the order: create
 * the adapter, add pages from module rows, remove pages for the user type, then attach it to pager
 * and tabs, set icons and listen for page changes. The title follows the selected page, and Back
 * or Home opens the presenter's exit prompt.
 */
package com.dorlara.enterprise.mobile.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.adapter.ViewPagerAdapter;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.approve.ApproveFragment;
import com.dorlara.enterprise.mobile.ui.produce.ProduceFragment;
import com.dorlara.enterprise.mobile.ui.report.ReportFragment;
import com.dorlara.enterprise.mobile.ui.sales.SalesFragment;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DbNull;

import org.galvabex.android.mvp.RequirePresenter;
import org.galvabex.android.util.LogUtils;

@RequirePresenter(MainPresenter.class)
public class MainActivity extends SealineCustomTitleActivity<MainPresenter> implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Filled by initModule and pruned by setModule before the pager receives it, so the pager only
     * ever sees the final page list.
     */
    private ViewPagerAdapter adapter;

    @Override
    protected int getContentResourceId() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean setMenu() {
        return true;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("云砼途集团版", false);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout);

        initModule();

        setModule();

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, which builds the tabs from the adapter's pages, so there
        // are tabs to take the icons.
        adapter.setTabIcons();
        // Keeps the title in step with swipes; the start index is getCount() / 2, so four pages
        // open on index 2 and one page on index 0.
        viewPager.addOnPageChangeListener(this);
        // Start on the middle tab
        viewPager.setCurrentItem(adapter.getCount() / 2, false);
    }

    private void initModule() {
        // A null or empty module table adds no pages, leaving the pager empty.
        if (SealinePublic.g_dtModule != null && SealinePublic.g_dtModule.getRows().getCount() > 0){
            LogUtils.e(SealinePublic.g_dtModule.toString());
            for (DataRow row: SealinePublic.g_dtModule.getRows()) {
                // A hidden row is skipped only when it is top level (parentID "0"); hidden child
                // rows still go on to the checks below.
                if (Boolean.parseBoolean(row.getValue("isHide").toString()) && row.getValue("parentID").toString().equals("0")){
                    continue;
                }
                String showTitle = "";
                if (!DbNull.isDbNull(row.getValue("showTitle")) && !row.getValue("showTitle").toString().isEmpty()){
                    showTitle = row.getValue("showTitle").toString();
                }

                // A row without the right (not "true" here) is skipped, so it adds no tab.
                if (!Boolean.parseBoolean(row.getValue("是否有权").toString())){
                    continue;
                }

                // Tab text and icon are fixed per case rather than read from the row; names
                // outside these four add no page.
                switch (row.getValue("name").toString()){
                    case "经营":
                        adapter.addItem("本月经营", R.drawable.module_see_board,SalesFragment.class);
                        break;
                    case "生产":
                        adapter.addItem("本月生产", R.drawable.module_see_board,ProduceFragment.class);
                        break;
                    case "审批":
                        adapter.addItem("审批", R.drawable.module_approval, ApproveFragment.class);
                        break;
                    case "报表":
                        adapter.addItem("报表", R.drawable.module_report, ReportFragment.class);
                        break;

                }
            }
        }
    }
    private void setModule(){
        // removeItem is keyed by tab title, so "审批" and "报表" below match the titles added in
        // initModule; other user types keep every page.
        switch (SealinePublic.g_strUserType){
            case "普通用户":
                adapter.removeItem("车队");
                break;
            case "领导用户":
                break;
            case "司机用户":
                adapter.removeItem("审批");
                adapter.removeItem("报表");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit prompt is shown and the key consumed, so the activity stays under the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            getPresenter().ExitPrompt();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getPageTitle gives the tab's title, so the title bar shows the same text as the selected
        // tab.
        showTitle(adapter.getPageTitle(position), false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
