package com.jaltelio.QDReader.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A new message recounts the unread messages.
 */
class UserCenterViewMessageReceiver extends BroadcastReceiver {
    final UserCenterView view;

    UserCenterViewMessageReceiver(UserCenterView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.jaltelio.QDReader.message.NEW".equals(intent.getAction())) {
            this.view.loadUserInfo();
        }
    }
}
