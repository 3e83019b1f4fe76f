package org.galvabex.android.mvp;

/**
 * Base presenter holding the view it is attached to.
 * The activity and fragment bases create it from the view's @RequirePresenter.
 */
public class SuperPresenter<V> {

    private V mView;

    protected void attachView(V view) {
        mView = view;
    }

    protected void init() {
    }

    /**
     * Null until attachView.
     */
    protected V getView() {
        return mView;
    }

    /**
     * Creates the presenter of view's own @RequirePresenter, attaches view and inits it; null
     * when the view's class has no annotation.
     */
    @SuppressWarnings("unchecked")
    static <P> P create(Object view) {
        // Read from the view's own class; a class without the annotation gets no presenter.
        RequirePresenter require = view.getClass().getAnnotation(RequirePresenter.class);
        if (require == null)
            return null;
        SuperPresenter presenter;
        try {
            // The presenter class needs an accessible no-arg constructor; a failure is rethrown
            // unchecked.
            presenter = require.value().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Attached before init, so init may already call getView.
        presenter.attachView(view);
        presenter.init();
        return (P) presenter;
    }
}
