/*
 * Base class for a popup that wraps a DialogBuilder. The constructor builds the dialog right away,
 * but the subclass's content view is created only on the first show(). setData stores the JSON and
 * then hands control to the subclass's bindData. The stored OnActionListener and tag are left for
 * subclasses to use. isShowing and dismiss both tolerate a null dialog.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

public abstract class AbstractPopupView {
    protected BaseActivity activity;
    protected View contentView;
    protected DialogBuilder dialog;
    protected JSONObject data;
    protected OnActionListener listener;
    protected LayoutInflater inflater;
    protected String tag;

    public AbstractPopupView(Context context) {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        this.activity = ((BaseActivity) context);
        this.inflater = LayoutInflater.from(context);
        if (this.dialog == null) {
            this.dialog = new DialogBuilder(this.activity);
        }

        // The dialog is built and set to close on outside touch before any content exists; show()
        // attaches the custom view later.
        this.dialog.build();
        this.dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * data is assigned before bindData runs so the subclass can read this.data inside it.
     */
    public void setData(JSONObject data) {
        this.data = data;
        this.bindData();
    }

    protected abstract void bindData();

    protected abstract View createView();

    public boolean isShowing() {
        boolean showing = false;
        if (this.dialog != null && this.dialog.isShowing()) {
            showing = true;
        }

        return showing;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (this.dialog != null) {
            // createView runs only on the first show; later shows reuse the same view, so any
            // state bound to it carries over between showings.
            if (this.contentView == null) {
                this.contentView = this.createView();
                this.dialog.setCustomViewNoMargin(this.contentView);
            }

            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
