/*
 * AlertDialog whose window content is a view supplied at construction. Gravity, width, background
 * and animation are kept in fields until show applies them to the window, so the setters take
 * effect only on the next show. show is skipped when the context is a finishing Activity, and any
 * exception while showing is logged instead of thrown.
 */
package com.jaltelio.QDReader.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.WidgetStyleIds;

public class WindowDialog extends AlertDialog {
    private View contentView;
    private int gravity1 = Gravity.BOTTOM;
    /**
     * -1 equals MATCH_PARENT, so by default the window fills the screen width; gravity defaults to
     * bottom.
     */
    private int width = -1;
    private int windowAnimation = WidgetStyleIds.dialog_show_anim;

    private boolean transparentBackground = false;

    public WindowDialog(Context context, View mcontentView) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.contentView = mcontentView;
    }

    public void setGravity2(int gravity1) {
        this.gravity1 = gravity1;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 必须在调用show前设置
     */
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    public void setWindowAnimation(int windowAnimation) {
        this.windowAnimation = windowAnimation;
    }

    @Override
    public void show() {

        try {
            if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
                super.show();
                // The content and attributes are applied after super.show, once the window is set
                // up, and they replace what AlertDialog placed there.
                getWindow().setContentView(contentView);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = width;

                getWindow().setAttributes(lp);
                getWindow().setGravity(gravity1);
                if (transparentBackground) {
                    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } else {
                    // Without transparency the window background drawable is removed entirely.
                    getWindow().setBackgroundDrawable(null);
                }
                getWindow().setWindowAnimations(windowAnimation);
                // Clearing this flag lets an EditText in the content view bring up the soft
                // keyboard.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
