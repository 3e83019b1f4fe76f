package com.dorlara.enterprise.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import org.galvabex.android.mvp.SuperActivity;
import org.galvabex.android.mvp.SuperPresenter;
import org.galvabex.android.util.ToastUtils;

/**
 * Base activity. onCreate sets the layout, binds views, hands over the intent, creates the
 * presenter and then calls afterCreate, in that order.
 */
public abstract class SealineBaseActivity<P extends SuperPresenter> extends SuperActivity<P> {

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(this);
        // SealineCustomTitleActivity overrides setContentView to wrap the layout in a title bar,
        // so binding must come after this call for both bar and screen views to be found.
        setContentView(getContentResourceId());
        ButterKnife.bind(this);
        // Runs before createPresenter, because the presenter's init runs inside create and may
        // read what handIntent stored.
        handIntent(getIntent());
        createPresenter();
        afterCreate();
    }

    protected abstract int getContentResourceId();

    /**
     * Runs after binding, so bound views may be written here.
     */
    protected void handIntent(@NonNull Intent intent) {
    }

    protected void afterCreate() {
    }

    /**
     * One loading dialog is shared by every request of the screen.
     */
    @Override
    public void showLoadingDialog(String msg) {
        // Created on first use and reused, so later calls only change the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // A touch outside does not close it; only dismissDialog is meant to.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * Closes the loading dialog only; alerts stay.
     */
    @Override
    public void dismissDialog() {
        // Does nothing when no dialog was shown or it is already closed, so every reply may call
        // it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * Single OK button; tapping it also closes the dialog.
     */
    public void showDialog(String title, String msg, boolean cancelable, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("确定", ok).show();
    }
}
