/*
 * Binds the registration screen. It looks up the company name field, company code field and submit
 * button, casts them and stores them on the activity. Debounced submit clicks go to the activity's
 * no-argument onClick. unbind nulls the three fields.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlara.enterprise.mobile.R;

public class RegisterActivity$$ViewBinder<T extends com.dorlara.enterprise.mobile.ui.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextCompanyName, "field 'editTextCompanyName'");
    target.editTextCompanyName = finder.castView(view, R.id.editTextCompanyName, "field 'editTextCompanyName'");
    view = finder.findRequiredView(source, R.id.editTextCompanyCode, "field 'editTextCompanyCode'");
    target.editTextCompanyCode = finder.castView(view, R.id.editTextCompanyCode, "field 'editTextCompanyCode'");
    view = finder.findRequiredView(source, R.id.buttonSubmit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = finder.castView(view, R.id.buttonSubmit, "field 'buttonSubmit'");
    // The clicked view p0 is not passed on, because the target's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once cleared, the fields must not be used until bind runs again.
    target.editTextCompanyName = null;
    target.editTextCompanyCode = null;
    target.buttonSubmit = null;
  }
}
