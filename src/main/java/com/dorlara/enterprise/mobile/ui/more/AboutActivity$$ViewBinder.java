/*
 * Binds the appversion TextView of an AboutActivity to the view with id R.id.appversion;
 * findRequiredView fails if that view is absent. unbind clears the field so the activity no longer
 * holds the view.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;

public class AboutActivity$$ViewBinder<T extends com.dorlara.enterprise.mobile.ui.more.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appversion, "field 'appversion'");
    target.appversion = finder.castView(view, R.id.appversion, "field 'appversion'");
  }

  @Override public void unbind(T target) {
    target.appversion = null;
  }
}
