package com.jaltelio.QDReader.view;

import android.os.AsyncTask;

import com.jaltelio.QDReader.components.sqlite.MessageSenderDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Sums the unread messages of the current user off the main thread and keeps the unread flag
 * (which the profile tab's dot shows) in step with it.
 */
class UserCenterViewUnreadCountTask extends AsyncTask<Integer, Void, Integer> {
    final UserCenterView view;

    UserCenterViewUnreadCountTask(UserCenterView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return MessageSenderDao.sumUnread(QDUserManager.getInstance().getUserId());
    }

    @Override
    protected void onPostExecute(Integer count) {
        AppConfig.getInstance().setHasUnreadMessage(count != null && count > 0);
    }
}
