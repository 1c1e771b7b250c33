package com.jaltelio.QDReader.view;

import android.os.Message;

import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Fetches the user-centre info off the main thread and hands it to the view's handler as
 * message 1027: arg1 0 with the JSON in obj, or arg1 -1 when the request failed.
 */
class UserCenterViewFetchRunnable implements Runnable {
    final UserCenterView view;
    final String url;

    UserCenterViewFetchRunnable(UserCenterView view, String url) {
        this.view = view;
        this.url = url;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttpResp resp = new QDHttp().getSync(this.url);
        Message msg = Message.obtain();
        msg.what = 1027;
        if (resp != null && resp.isSuccess() && resp.getJson() != null) {
            msg.arg1 = 0;
            msg.obj = resp.getJson();
        } else {
            msg.arg1 = -1;
        }
        this.view.helper.sendMessage(msg);
    }
}
