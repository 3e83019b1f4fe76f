/*
 * Builds the main screen's tabs from three parallel lists of title, icon and fragment class, which
 * addItem and removeItem keep aligned by index. The pager takes counts and titles from the title
 * list and a fresh fragment from getItem, and setTabIcons copies the icons onto the TabLayout's
 * tabs afterwards.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Main screen tabs. Items are added and removed before the pager is given the adapter;
 * setTabIcons runs after setupWithViewPager.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private TabLayout mTabLayout;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Integer> mIcons = new ArrayList<>();
    private ArrayList<Class<? extends Fragment>> mFragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, TabLayout tabLayout) {
        super(fm);
        this.mTabLayout = tabLayout;
    }

    public void addItem(String title, int iconResId, Class<? extends Fragment> fragmentClass) {
        mTitles.add(title);
        mIcons.add(iconResId);
        mFragments.add(fragmentClass);
    }

    /**
     * Only the first tab with this title is removed; an unknown title changes nothing.
     */
    public void removeItem(String title) {
        int index = mTitles.indexOf(title);
        if (index >= 0) {
            mTitles.remove(index);
            mIcons.remove(index);
            mFragments.remove(index);
        }
    }

    public void setTabIcons() {
        for (int i = 0; i < getCount(); i++) {
            // getTabAt gives null for a missing tab, so the layout must already hold getCount()
            // tabs.
            mTabLayout.getTabAt(i).setIcon(mIcons.get(i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The class needs a public no-argument constructor; any reflection failure is rethrown
            // unchecked.
            return mFragments.get(position).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public String getPageTitle(int position) {
        return mTitles.get(position);
    }
}
