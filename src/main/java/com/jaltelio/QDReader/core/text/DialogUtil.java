package com.jaltelio.QDReader.core.text;

import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Closing popups and dialogs that may already be gone or detached from their window.
 */
public class DialogUtil {
    public static void safeDismiss(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    public static void dismiss(PopupWindow popup) {
        safeDismiss(popup);
    }

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }
}
