/*
 * Connects the login screen's views to the activity. bind finds each required view by resource id
 * in the source, casts it to the field's type and stores it on the target. It gives both buttons
 * debounced click listeners that call the same onViewClicked handler, which tells them apart by
 * view id. unbind clears the same five fields. bind must run before the activity reads any of
 * these fields.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlara.enterprise.mobile.R;

public class LoginActivity$$ViewBinder<T extends com.dorlara.enterprise.mobile.ui.account.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local slot is reused for every lookup, so each click listener is attached to the view
    // just found for that button.
    View view;
    view = finder.findRequiredView(source, R.id.editTextUserName, "field 'editTextUserName'");
    target.editTextUserName = finder.castView(view, R.id.editTextUserName, "field 'editTextUserName'");
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.checkBoxRememberPassword, "field 'checkBoxRememberPassword'");
    target.checkBoxRememberPassword = finder.castView(view, R.id.checkBoxRememberPassword, "field 'checkBoxRememberPassword'");
    view = finder.findRequiredView(source, R.id.buttonEnterprise, "field 'buttonEnterprise' and method 'onViewClicked'");
    target.buttonEnterprise = finder.castView(view, R.id.buttonEnterprise, "field 'buttonEnterprise'");
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onViewClicked'");
    target.buttonLogin = finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity no longer holds its views, and any later access to these fields
    // throws a NullPointerException.
    target.editTextUserName = null;
    target.editTextPassword = null;
    target.checkBoxRememberPassword = null;
    target.buttonEnterprise = null;
    target.buttonLogin = null;
  }
}
