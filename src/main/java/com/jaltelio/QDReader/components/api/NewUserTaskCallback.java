/*
 * Records the result of the new-user task claim for the current user in UserExtraDao under
 * SettingUserNewTask, and notifies an optional listener. Result 0 marks the task done, sets the
 * RequestThrottle flag, reloads CloudConfig and calls onSuccess. Results 1 and 3 also mark the
 * task done but pass the server message to onFailure. A failed request stores "0" instead.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.sqlite.UserExtraDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

final class NewUserTaskCallback extends QDHttpCallback
{
    final NewUserTaskListener listener;
    final Context context;
    NewUserTaskCallback(Context paramContext, NewUserTaskListener paramNewUserTaskListener) {
        this.context = paramContext;
        this.listener = paramNewUserTaskListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp) {
        // Any other Result value, a non-success reply or missing JSON leaves both the stored flag
        // and the listener untouched.
        if ((paramQDHttpResp != null) && (paramQDHttpResp.isSuccess())) {
            if (!paramQDHttpResp.hasJson()) return;
            JSONObject jsonObject = paramQDHttpResp.getJson();
            if (jsonObject == null) {
                return;
            }
            int result = jsonObject.optInt("Result");
            String message = jsonObject.optString("Message");
            if (result == 0) {
                UserExtraDao.saveUserExtra(QDUserManager.getInstance().getUserId(), "SettingUserNewTask", "1");

                RequestThrottle.setConfRequestTime(true);
                CloudConfig.getInstance().requestConfig(context, null);
                // The listener may be null, so both branches check it before calling.
                if (this.listener != null) {
                    listener.onSuccess();
                }
            } else if ((result == 1) || (result == 3)){
                UserExtraDao.saveUserExtra(QDUserManager.getInstance().getUserId(), "SettingUserNewTask", "1");
                if (listener != null) {
                    listener.onFailure(message);
                }
            }
        }
    }


    @Override
    public void onError(QDHttpResp paramQDHttpResp)
    {
        // super.onError runs first; then the flag is reset to "0", whereas handled replies store
        // "1".
        super.onError(paramQDHttpResp);
        UserExtraDao.saveUserExtra(QDUserManager.getInstance().getUserId(), "SettingUserNewTask", "0");
    }
}
