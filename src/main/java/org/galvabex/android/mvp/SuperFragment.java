package org.galvabex.android.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates setContentResource(), then afterCreate(), afterCreatedView(root), and
 * last creates the presenter of its @RequirePresenter, if any, for each new view.
 */
public abstract class SuperFragment<P extends SuperPresenter> extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentResource(), container, false);
        afterCreate();
        afterCreatedView(view);
        // Last, so the presenter's init finds the views set in afterCreatedView; it runs again for
        // every new view.
        SuperPresenter.create(this);
        return view;
    }

    /**
     * The fragment's layout id.
     */
    protected abstract int setContentResource();

    protected void afterCreate() {
    }

    protected void afterCreatedView(View view) {
    }

    /**
     * The host must be a SuperActivity, or the cast throws; null while the fragment is detached.
     */
    public SuperActivity getHoldingActivity() {
        return (SuperActivity) getActivity();
    }
}
