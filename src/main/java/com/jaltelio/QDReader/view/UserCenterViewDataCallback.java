package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.components.api.LoginListener;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Answer of the user-centre request: the logged-in data is bound and kept for the nickname
 * dialog; a guest or an unregistered device gets the reset view.
 */
class UserCenterViewDataCallback implements LoginListener {
    final UserCenterView view;

    UserCenterViewDataCallback(UserCenterView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLogin() {
        this.view.setRefreshing(false);
        this.view.resetView(null);
    }

    @Override
    public void onSuccess(JSONObject data) {
        this.view.setRefreshing(false);
        this.view.modifyNickInfo = data;
        this.view.bindView(data);
    }

    @Override
    public void onFailure(String message) {
        this.view.setRefreshing(false);
        QDToast.Show(this.view.activity, message, Toast.LENGTH_LONG, DensityUtil.getToastOffset(this.view.activity));
    }

    @Override
    public void onNotLoggedIn(JSONObject data) {
        this.view.setRefreshing(false);
        this.view.resetView(data);
    }

    @Override
    public void onUnregistered(JSONObject data) {
        this.view.setRefreshing(false);
        this.view.resetView(data);
    }
}
