/*
 * Static helpers that build a DialogBuilder, configure it and show it at once. The three text
 * helpers share one guard: a BaseActivity that is finishing gets no builder, nothing is shown and
 * null is returned, while any other context always gets a dialog. The remaining helpers skip that
 * guard and place a custom view (SmsCodeView, ConfirmLayout, NameEditView,
 * RegisterEmailImageValidateDialog) inside a fresh builder. Where that view has a constructor
 * argument or setter for the builder, it receives this same builder.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.view.UserCenterView;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

/**
 * 常用对话框的简化调用
 */
public final class CommonDialogs {

    /**
     * Instances hold no state; every helper is static.
     */
    public CommonDialogs() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * 显示确认对话框
     * 
     * @param context 上下文
     * @param title 标题
     * @param desc 对话框内容
     * @param positiveText 正向按钮文本
     * @param negativeText 负向按钮文本
     * @param positiveListener 正向按钮点击监听器
     * @param negativeListener 负向按钮点击监听器
     */
    public static DialogBuilder showConfirmDialog(Context context, String title, String desc, String positiveText,
            String negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        // b stays null when the BaseActivity is finishing. That skips all setup below and makes
        // the method return null, so callers must null-check the result.
        DialogBuilder b = null;
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isFinishing()) {
                b = new DialogBuilder(context);
            }
        } else {
            b = new DialogBuilder(context);
        }

        if (b != null) {
            b.setTitle(title);
            b.setDesc(desc);
            b.setPositiveButton(positiveText, positiveListener);
            b.setNegativeButton(negativeText, negativeListener);
            b.showDefault();
        }
        return b;
    }

    /**
     * 显示带可选内容的对话框，内容为空时不设置
     * @param context   上下文
     * @param title     标题
     * @param desc      内容1
     * @param desc2     内容2
     * @param positiveText  正向按钮文本
     * @param negativeText  负向按钮文本
     * @param positiveListener  正向按钮点击监听器
     * @param negativeListener  负向按钮点击监听器
     */
    public static DialogBuilder showOptionalTextDialog(Context context, String title, String desc, String desc2,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        DialogBuilder b = null;
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isFinishing()) {
                b = new DialogBuilder(context);
            }
        } else {
            b = new DialogBuilder(context);
        }

        if (b != null) {
            b.setTitle(title);
            // Null or empty descriptions are skipped rather than set; for example desc "" with
            // desc2 "x" sets only the second line.
            if (desc != null && desc.length() > 0) {
                b.setDesc(desc);
            }
            if (desc2 != null && desc2.length() > 0) {
                b.setDesc2(desc2);
            }
            b.setPositiveButton(positiveText, positiveListener);
            b.setNegativeButton(negativeText, negativeListener);
            b.showDefault();
        }
        return b;
    }

    /**
     * 输入对话框
     */
    public static DialogBuilder showInputDialog(Context context, String title, String defText, String hint,
            String positiveText, String negativeText) {
        DialogBuilder b = null;
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isFinishing()) {
                b = new DialogBuilder(context);
            }
        } else {
            b = new DialogBuilder(context);
        }

        if (b != null) {
            EditText txv = b.getEditText();
            // A null or empty title calls adjustTopMargin instead of setTitle.
            if (TextUtils.isEmpty(title)) {
                b.adjustTopMargin();
            } else {
                b.setTitle(title);
            }
            // A non-empty defText is pre-filled and the hint is never set. An empty defText leaves
            // the field blank with the hint shown.
            if (TextUtils.isEmpty(defText)) {
                b.setHint(hint);
            } else {
                txv.setText(defText);
            }
            // This runs after the text is set, so the cursor lands after any pre-filled text.
            EditTextUtils.moveCursorToEnd(txv);
            b.setPositiveButton(positiveText, null);
            b.setNegativeButton(negativeText, null);
            b.focusInput();
            b.showDefault();
        }

        return b;
    }
    
    public static void showJsonDialog(Context context, JSONObject obj, String userName, String password, OnResultListener l) {
        // Unlike the text helpers, this helper and the ones below make no finishing check and
        // return nothing.
        DialogBuilder b = new DialogBuilder(context);
        // The same builder goes to SmsCodeView together with obj, userName, password and l. The
        // view therefore holds a reference to the dialog that hosts it.
        b.setCustomViewNoMargin(new SmsCodeView(context, obj, b, userName, password, l));
        // Width is fixed at 280 dp, where the other helpers use show() or showDefault().
        b.showWithWidthDp(280);
    }
    
    public static void showActionDialog(Context context) {
        DialogBuilder b =new DialogBuilder(context);
        b.setCustomView(new ConfirmLayout(context, b));
        b.show();
    }
    
    public static void showUserCenterDialog(Context context, UserCenterView view) {
        DialogBuilder b = new DialogBuilder(context);
        NameEditView dialog = new NameEditView(context, view);
        // The builder is handed to the view before the view is set as the dialog's margin-free
        // content.
        dialog.setQDDialogBuilder(b);
        b.setCustomViewNoMargin(dialog);
        b.show();
    }
    
    public static void showEmailValidateDialog(Context context) {
        DialogBuilder b = new DialogBuilder(context);
        RegisterEmailImageValidateDialog re = new RegisterEmailImageValidateDialog(context);
        re.setQDDialogBuilder(b);
        b.setCustomViewNoMargin(re);
        b.show();
    }
}
