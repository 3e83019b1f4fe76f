/*
 * Wraps every screen's layout under a shared title bar: setContentView inflates the bar as the
 * root, puts the screen's own layout inside it and wires the back, refresh and menu buttons to
 * finish, refresh() and MoreActivity. The base onCreate calls setContentView before it binds views
 * and handles the intent, so the bar exists, and can be bound, for the whole life of the screen.
 * Subclasses call showTitle to set the text and pick which buttons show, override refresh and
 * setMenu, and use the two-button dialog helpers.
 */
package com.dorlara.enterprise.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.ui.more.MoreActivity;

import org.galvabex.android.mvp.SuperPresenter;

/**
 * Base activity with a title bar (back, title, refresh, menu) above the screen's layout.
 * The shorter showTitle overloads hide the refresh button.
 */
public abstract class SealineCustomTitleActivity<P extends SuperPresenter> extends SealineBaseActivity<P> {

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.sealine_title_bar, null);
        // Passing root as the parent attaches the screen's layout inside the bar's root, so the
        // bar stays above it.
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_back:
                        finish();
                        break;
                    case R.id.title_refresh:
                        refresh();
                        break;
                    case R.id.title_menu:
                        doIntent(MoreActivity.class);
                        break;
                }
            }
        };
        // These lookups only find the bar's views once super.setContentView above has run.
        findViewById(R.id.title_back).setOnClickListener(listener);
        findViewById(R.id.title_refresh).setOnClickListener(listener);
        findViewById(R.id.title_menu).setOnClickListener(listener);
        // setMenu is read here, during onCreate and before handIntent, so an override must not
        // depend on intent data.
        findViewById(R.id.title_menu).setVisibility(setMenu() ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the bar shows the menu button that opens MoreActivity.
     */
    protected boolean setMenu() {
        return false;
    }

    /**
     * Called by the bar's refresh button.
     */
    protected void refresh() {
    }

    protected void showTitle(String title) {
        showTitle(title, true);
    }

    protected void showTitle(String title, boolean showBack) {
        showTitle(title, showBack, false);
    }

    /**
     * Each call sets both buttons, so showTitle(title) shows back and hides refresh, and
     * showTitle(title, false) hides both.
     */
    protected void showTitle(String title, boolean showBack, boolean showRefresh) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.title_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_refresh).setVisibility(showRefresh ? View.VISIBLE : View.GONE);
    }

    protected void doIntent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showDialog(String title, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        showDialog(title, msg, "确定", "取消", true, ok, cancel);
    }

    public void showDialog(String title, String msg, String okText, String cancelText, boolean cancelable,
                           DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(okText, ok).setNegativeButton(cancelText, cancel).show();
    }
}
