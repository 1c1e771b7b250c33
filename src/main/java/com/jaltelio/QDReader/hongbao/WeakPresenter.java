/*
 * Base for the presenters that reaches its view only through a weak reference, so the presenter
 * does not keep the screen alive. onResult attaches the view, isViewAttached must guard each
 * getView call, and onComplete detaches.
 */
package com.jaltelio.QDReader.hongbao;

import com.jaltelio.QDReader.callback.Callback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakPresenter<T extends Callback> {

    /**
     * Null before onResult and after onComplete.
     */
    protected Reference<T> viewRef;

    public WeakPresenter() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    protected void onResult(T target) {
        viewRef = new WeakReference<>(target);
        if (isViewAttached()) {
            // The view receives this presenter as soon as it is attached.
            getView().onResult(WeakPresenter.this);
        }
    }

    protected T getView() {
        // Throws NullPointerException if viewRef is null, and returns null once the view has been
        // collected, hence the isViewAttached checks before each use.
        return viewRef.get();
    }

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void onComplete() {
        if (viewRef != null) {
            // Afterwards isViewAttached returns false, and a later onResult can attach a new view.
            viewRef.clear();
            viewRef = null;
        }
    }

}
