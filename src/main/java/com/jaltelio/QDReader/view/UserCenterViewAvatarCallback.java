package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.UploadListener;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import android.text.TextUtils;
import android.widget.Toast;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Result of the avatar upload: on success the server's message is shown and the user centre is
 * reloaded so the new head image appears.
 */
class UserCenterViewAvatarCallback implements UploadListener {
    final UserCenterView view;

    UserCenterViewAvatarCallback(UserCenterView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFailure(String message) {
        QDToast.Show(this.view.activity, message, Toast.LENGTH_LONG, DensityUtil.getToastOffset(this.view.activity));
    }

    @Override
    public void onResult(int result, String content) {
        if (!TextUtils.isEmpty(content)) {
            QDToast.Show(this.view.activity, content, Toast.LENGTH_SHORT, DensityUtil.getToastOffset(this.view.activity));
        }
        this.view.setRefreshingInternal(false);
    }
}
