/*
 * Fills a workbench list row's ViewHolder with its title and two value TextViews found by id in
 * the source, and sets those three fields to null on unbind.
 */
package com.dorlara.enterprise.mobile.adapter;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class WorkbenchListItemAdapter$ViewHolder$$ViewBinder<T extends WorkbenchListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required: a missing id fails the bind with the quoted field name, and
        // castView fits the view to the TextView field.
        target.workbenchItemTitle = finder.castView(finder.findRequiredView(source, R.id.workbench_item_title, "field 'workbenchItemTitle'"), R.id.workbench_item_title, "field 'workbenchItemTitle'");
        target.workbenchValue1 = finder.castView(finder.findRequiredView(source, R.id.workbench_value1, "field 'workbenchValue1'"), R.id.workbench_value1, "field 'workbenchValue1'");
        target.workbenchValue2 = finder.castView(finder.findRequiredView(source, R.id.workbench_value2, "field 'workbenchValue2'"), R.id.workbench_value2, "field 'workbenchValue2'");
    }

    @Override
    public void unbind(T target) {
        target.workbenchItemTitle = null;
        target.workbenchValue1 = null;
        target.workbenchValue2 = null;
    }
}
