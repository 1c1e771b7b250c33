/*
 * Handles the server reply to an auto-buy change made from a BookShelfEditDialog and keeps the
 * dialog's autoBuyToggle in step with the outcome. A reply with Result 0 leaves the toggle alone
 * and shows a success toast. A transport error, a missing JSON body or a non-zero Result flips the
 * toggle back. Flipping, instead of setting a fixed state, undoes whatever state the toggle was
 * given before the request. The remaining overrides only delegate to QDHttpCallback or Object.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class OfflineStatusCallback extends QDHttpCallback {
    /**
     * Chooses the success toast: true shows the autobuy_success string, and false shows the
     * server's Message.
     */
    final boolean useDefaultMessage;
    final BookShelfEditDialog editDialog;

    OfflineStatusCallback(BookShelfEditDialog bookShelfEditDialog, boolean useDefaultMessage) {
        this.editDialog = bookShelfEditDialog;
        this.useDefaultMessage = useDefaultMessage;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void beforeStart() {
        super.beforeStart();
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void beforeSuccess(QDHttpResp resp) {
        super.beforeSuccess(resp);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void onError(QDHttpResp resp) {
        super.onError(resp);
        // A transport error reverts the toggle from its current state, and this method raises no
        // toast of its own.
        if (this.editDialog.autoBuyToggle.isToggleOn()) {
            this.editDialog.autoBuyToggle.setToggleOff();
        } else {
            this.editDialog.autoBuyToggle.setToggleOn();
        }
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void onLoading(long current, long total) {
        super.onLoading(current, total);
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void onStart() {
        super.onStart();
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void onStop() {
        super.onStop();
    }

    @Override // com.jaltelio.QDReader.core.network.QDHttpCallback
    public void onSuccess(QDHttpResp resp) {
        super.onSuccess(resp);
        JSONObject json = resp.getJson();
        // A reply without JSON counts as a failure and reverts the toggle, with no toast.
        if (json == null) {
            if (this.editDialog.autoBuyToggle.isToggleOn()) {
                this.editDialog.autoBuyToggle.setToggleOff();
            } else {
                this.editDialog.autoBuyToggle.setToggleOn();
            }
        } else if (json.optInt("Result") == 0) {
            // Example: Result 0 with useDefaultMessage false shows the server's Message text as a
            // success toast.
            if (this.useDefaultMessage) {
                QDToast.Show(this.editDialog.context, R.string.autobuy_success, true);
            } else {
                QDToast.Show(this.editDialog.context, json.optString("Message"), true);
            }
        } else {
            // A non-zero Result shows the server's Message as a failure toast and reverts the
            // toggle.
            QDToast.Show(this.editDialog.context, json.optString("Message"), false);
            if (this.editDialog.autoBuyToggle.isToggleOn()) {
                this.editDialog.autoBuyToggle.setToggleOff();
            } else {
                this.editDialog.autoBuyToggle.setToggleOn();
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
