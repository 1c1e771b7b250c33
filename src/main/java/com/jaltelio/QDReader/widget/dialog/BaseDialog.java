/*
 * Abstract base for dialogs whose body comes from a subclass. The constructor creates a
 * DialogBuilder, and the setters pass presentation options on to it. showView then gets the body
 * once through createContentView and asks the builder to display it. Gravity, width and animation
 * are applied to the window only when it is shown, so they must be set before show or showDefault.
 */
package com.jaltelio.QDReader.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public abstract class BaseDialog {
    public Context context;
    public LayoutInflater inflater;// 打气筒
    protected DialogBuilder builder;// 创建对话框工具类
    protected View contentView;// 对话框中的view

    public BaseDialog(Context context) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (builder == null)
            builder = new DialogBuilder(this.context);
        builder.build();
    }

    public void show() {
        showView(0, 0);
    }

    public void showDefault() {
        setGravity(Gravity.CENTER);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setStyle(1);
        setAnimation(android.R.style.Animation_Dialog);
        showView(0, 0);
    }

    /**
     * The body is created and attached only on the first call, and later calls reuse it, so the
     * margins given to a later call are ignored. builder.customPosition decides which slot
     * receives the body, and setCancelable is what sets it.
     */
    public void showView(int leftMargin, int rightMargin) {
        if (builder != null) {
            //add 之前判断是否有child
            if (contentView == null) {
                contentView = createContentView();
                if (builder.customPosition)
                    this.builder.addSecondCustomView(contentView, leftMargin, rightMargin);
                else
                    this.builder.addCustomView(contentView, leftMargin, rightMargin);
            }
            this.builder.show();
        }
    }

    public void setGravity(int gravity) {
        if (builder != null)
            builder.setGravity(gravity);
    }

    public void setWidth(int width) {
        if (builder != null)
            builder.setWidth(width);
    }

    public void setStyle(int style) {
        if (builder != null)
            builder.setStyle(style);
    }

    /**
     * The flag goes to setTransparentBackground, which also sets customPosition. So true puts the
     * body in the second custom slot and gives the window a transparent background; it does not
     * control cancelling.
     */
    public void setCancelable(boolean canceledOnTouchOutside) {
        if (builder != null)
            builder.setTransparentBackground(canceledOnTouchOutside);
    }

    public void setAnimation(int animationRes) {
        if (builder != null)
            builder.setAnimation(animationRes);
    }

    public void dismiss() {
        if (builder != null)
            builder.dismiss();
    }

    public boolean isShowing() {
        return builder != null && builder.isShowing();
    }

    protected abstract View createContentView();

}
