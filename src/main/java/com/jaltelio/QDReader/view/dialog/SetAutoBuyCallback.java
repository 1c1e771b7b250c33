package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

/**
 * Answer to switching auto-buy from the shelf edit dialog. The toggle has already moved; when the
 * server does not take the change it is moved back.
 */
class SetAutoBuyCallback extends QDHttpCallback {
    final BookShelfEditDialog dialog;
    /**
     * The opposite of the state asked for: toggleAutoBuy sends the inverse of this flag.
     */
    final boolean cancelled;

    SetAutoBuyCallback(BookShelfEditDialog dialog, boolean cancelled) {
        this.dialog = dialog;
        this.cancelled = cancelled;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        JSONObject json = resp.getJson();
        if (json != null && json.optInt("Result", -1) == 0) {
            QDToast.Show(this.dialog.activity, this.cancelled ? R.string.ZiDongGouMaiShaoLvZi : R.string.ZiDongGouMaiYiKaiQi, true);
            return;
        }
        revert();
        QDToast.Show(this.dialog.activity, json != null ? json.optString("Message") : resp.getErrorMessage(), false);
    }

    @Override
    public void onError(QDHttpResp resp) {
        revert();
        QDToast.Show(this.dialog.activity, resp.getErrorMessage(), false);
    }

    private void revert() {
        if (this.cancelled) {
            this.dialog.autoBuyToggle.setToggleOn();
        } else {
            this.dialog.autoBuyToggle.setToggleOff();
        }
    }
}
