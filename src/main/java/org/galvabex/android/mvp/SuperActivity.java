package org.galvabex.android.mvp;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity owning the presenter of its @RequirePresenter and the loading dialog its
 * presenters and fragments use.
 */
public abstract class SuperActivity<P extends SuperPresenter> extends AppCompatActivity {

    /**
     * Set only by createPresenter; null before that call.
     */
    private P mPresenter;

    /**
     * Creates, attaches and inits the presenter; call once the views it touches exist.
     */
    protected void createPresenter() {
        // The presenter's init runs inside this call, so its views and intent data must already be
        // in place.
        mPresenter = SuperPresenter.create(this);
    }

    /**
     * Null when the activity's class has no @RequirePresenter.
     */
    protected P getPresenter() {
        return mPresenter;
    }

    /**
     * Presenters and fragments reach these through getHoldingActivity, so every subclass provides
     * them.
     */
    public abstract void showLoadingDialog(String msg);

    public abstract void dismissDialog();
}
