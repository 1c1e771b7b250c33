/*
 * After a successful cloud configuration request, broadcasts the config-completed action through
 * the application context so registered receivers can react; a failed request sends nothing.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Intent;

import com.jaltelio.QDReader.components.setting.SettingCallback;
import com.jaltelio.QDReader.core.ApplicationContext;

/**
 * 云设置请求回调
 * <p/>
 */
class CloudConfigListener implements SettingCallback {
    @Override
    public void onResult(boolean success) {
        if (success) {
            Intent intent = new Intent("com.jaltelio.QDReader.ACTION_CLOUD_CONFIG_COMPLETED");
            ApplicationContext.getInstance().getApplicationContext().sendBroadcast(intent);
        }
    }
}
