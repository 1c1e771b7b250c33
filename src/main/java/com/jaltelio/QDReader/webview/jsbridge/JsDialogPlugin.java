/*
 * Serves UI requests from page JavaScript. handleJsCall parses a JSON argument holding callbackId
 * and query, then dispatches on action to show an alert, confirm or popup dialog, finish the
 * browser activity, show a toast or toggle refresh. Dialogs are built with DialogBuilder on the
 * web view's context, and their button and back-key listeners report through sendCallback.
 * sendCallback sends {callbackId, action} to the page via callJs under "ui", and a callbackId of
 * zero or less suppresses the reply.
 */
package com.jaltelio.QDReader.webview.jsbridge;

import android.content.Context;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.BaseJsHandler;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出框插件
 *
 */
public class JsDialogPlugin extends BaseJsHandler {
    private static final String TAG = "QDJSSDK." + JsDialogPlugin.class.getSimpleName() + ".";

    public JsDialogPlugin() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected boolean handleJsCall(String sn, String key, String action, String... args) {
        JSONObject data = null;
        int callbackId = 0;
        try {
            // args[0] must be a JSON string such as {"callbackId":5,"query":{...}}. If parsing
            // fails, data stays null, so every action except exit does nothing. If query is
            // missing, callbackId has already been read but data stays null.
            JSONObject param = new JSONObject(args[0]); //callbackId, query{}
            if (param != null) {
                // optInt yields 0 when callbackId is absent, which later suppresses every reply.
                callbackId = param.optInt("callbackId");
                data = param.getJSONObject("query");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("alert".equals(action)) {
            //alert({title string, text string}, cb)
            if (data != null) {
                String title = data.optString("title");
                String text = data.optString("text");
                // An alert gets only the confirm button; a confirm at 398 also gets a cancel
                // button.
                showAlertDialog(title, text, true, false, callbackId);
            }
        } else if ("confirm".equals(action)) {
            //confirm({title string, text string}, cb)
            if (data != null) {
                String title = data.optString("title");
                String text = data.optString("text");
                showAlertDialog(title, text, true, true, callbackId);
            }
        } else if ("popup".equals(action)) {
            //popup({title string, text string, buttons:[string]}, cb)
            if (data != null) {
                String title = data.optString("title");
                String text = data.optString("text");
                // optJSONArray gives null when buttons is absent, which showPopupDialog treats as
                // zero buttons.
                JSONArray buttons = data.optJSONArray("buttons");
                try {
                    showPopupDialog(title, text, buttons, callbackId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("exit".equals(action)) {
            //exit()
            BrowserHolder.getActivity().finish();
        } else if ("toast".equals(action)) {
            //toast({text string})
            if (data != null) {
                String text = data.optString("text");
                if (text != null) {
                    QDToast.Show(BrowserHolder.getActivity(), text, Toast.LENGTH_LONG);
                }
            }
        } else if ("toggleRefresh".equals(action)) {
            //toggleRefresh({isShow boolean})
            if (data != null) {
                boolean isShow = data.optBoolean("isShow");
                // The cast requires the current browser activity to be a QDBrowserActivity;
                // optBoolean gives false when isShow is absent, so a missing flag disables
                // refresh.
                QDBrowserActivity act = (QDBrowserActivity) BrowserHolder.getActivity();
                act.setRefreshEnabled(isShow);
            }
        }

        // Returns true for every action, including unrecognised ones and ones skipped because data
        // was null.
        return true;
    }

    /**
     * 对话框，确定、取消按钮回调
     *
     * @param title          Title
     * @param text           Text
     * @param allowAlertBack 是否显示确定按钮
     * @param isConfirm      是否显示取消按钮（Confirm弹窗）
     * @param callbackId     回调
     */
    private void showAlertDialog(String title, String text, final boolean allowAlertBack, boolean isConfirm, final int callbackId) {
        final Context context = BrowserHolder.getWebView().getContext();
        final DialogBuilder alert = new DialogBuilder(context);
        alert.setTitle(title);
        alert.setDesc(text);
        if (allowAlertBack) {
            alert.setPositiveButton(context.getString(R.string.confirm), new AlertOkListener(this, callbackId), false);
        }
        if (isConfirm) {
            alert.setNegativeButton(context.getString(R.string.cancel), new AlertCancelListener(this, callbackId));
        }
        // Touching outside never closes the dialog; only a button or the back-key listener does.
        alert.setCanceledOnTouchOutside(false);
        alert.setOnKeyListener(new DialogBackKeyListener(this, alert, callbackId, context));
        alert.showDefault();
    }

    /**
     * 弹出对话框，第1、2、3个按钮的回调
     *
     * @param title      Title
     * @param text       Text
     * @param buttons    Buttons
     * @param callbackId 回调ID
     * @throws JSONException Ex
     */
    private void showPopupDialog(String title, String text, JSONArray buttons, final int callbackId) throws JSONException {
        final Context context = BrowserHolder.getWebView().getContext();
        final DialogBuilder alert = new DialogBuilder(context);
        alert.setTitle(title);
        alert.setDesc(text);
        // Buttons map by position: index 0 is neutral, 1 is negative and 2 is positive, and any
        // further entries are ignored. For example, ["Yes","No"] gives size 2, so neutral "Yes",
        // negative "No" and no positive button.
        int size = buttons == null ? 0 : buttons.length();
        if (size > 0) {
            alert.setNeutralButton(buttons.getString(0), new PopupFirstButtonListener(this, callbackId));
        }
        if (size > 1) {
            alert.setNegativeButton(buttons.getString(1), new PopupSecondButtonListener(this, callbackId));
        }
        if (size > 2) {
            alert.setPositiveButton(buttons.getString(2), new PopupThirdButtonListener(this, callbackId), false);
        }
        //点空白不允许取消
        alert.setCanceledOnTouchOutside(false);
        alert.setOnKeyListener(new PopupBackKeyListener(this, alert, callbackId, context));
        alert.showDefault();
    }

    /**
     * 向前端发送回调消息
     *
     * @param buttonId   Action ID
     * @param callbackId 回调ID
     */
    void sendCallback(int buttonId, int callbackId) {
        // Only positive ids reply; for example, sendCallback(-1, 7) after a back press builds
        // {"callbackId":7,"action":-1}, wraps it with buildResult and sends it under "ui".
        if (callbackId > 0) {
            try {
                //回调前端页面
                JSONObject reply = new JSONObject();
                reply.put("callbackId", callbackId);
                reply.put("action", buttonId);
                this.callJs("ui", buildResult(reply));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
