/*
 * Handles the server reply to a read-award request. A success with Result 0 shows an award dialog
 * with the server's message and records that the award was received. A no-network error shows, at
 * most once, a dialog that offers the system settings through OpenSettingsDialogListener.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.view.dialog.IconTextDialogView;

import org.json.JSONObject;

        class ReadAwardCallback extends QDHttpCallback {

            final QDReaderActivity activity;

            ReadAwardCallback(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * getInt and getString throw when Result or Message is missing or has the wrong type;
             * the catch logs the exception and shows nothing. A Result other than 0 is ignored
             * silently.
             */
            @Override
            public void onSuccess(QDHttpResp resp) {
                try {
                    JSONObject result = resp.getJson();
                    if (result != null) {
                        int resultCode = result.getInt("Result");
                        if (resultCode == 0) {
                            String message = result.getString("Message");
                            String title = activity.getString(R.string.main_award_awarded);
                            IconTextDialogView mIconDialogView = new IconTextDialogView(activity, R.drawable.down_success, title, message, activity.getString(R.string.main_btn_sure), null);
                            mIconDialogView.show();
                            // The flag is set only after the dialog has been shown, so an
                            // exception while building the dialog leaves SettingGetReadAward
                            // unset.
                            QDConfig.getInstance().SetSetting("SettingGetReadAward", "1");
                        }
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                }
            }

            @Override
            public void onError(QDHttpResp resp) {
                // -10004: no network connection
                if (resp.getErrorCode() == -10004) {
                    // The hint flag defaults to "0" and is set to "1" before the dialog appears.
                    // The dialog therefore shows on the first no-network error only, and later
                    // ones, like all other error codes, are ignored.
                    if ("0".equals(QDConfig.getInstance().GetSetting("SettingGetReadAwardNoNetworkHint", "0"))) {
                        QDConfig.getInstance().SetSetting("SettingGetReadAwardNoNetworkHint", "1");
                        String title = activity.getString(R.string.main_no_award_title);
                        String message = activity.getString(R.string.main_no_award_content);
                        IconTextDialogView mIconDialogView = new IconTextDialogView(activity, R.drawable.down_fail, title, message, activity.getString(R.string.main_btn_networkset), activity.getString(R.string.tip_know));
                        // Passing this lets OpenSettingsDialogListener reach the activity, where
                        // index 0 opens the system settings.
                        mIconDialogView.setListener(new OpenSettingsDialogListener(this));
                        mIconDialogView.show();
                    }
                }
            }
        }
