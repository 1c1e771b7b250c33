/*
 * Listens for the broadcast sent when cloud configuration has finished loading, then acts on the
 * first new-user task it holds. An unfinished task is requested from the activity, and a finished
 * one produces a toast naming the current user.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.DisplayUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

        class CloudConfigReceiver extends BroadcastReceiver {

            final QDReaderActivity activity;

            CloudConfigReceiver(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any other action is ignored, and so is a null first task.
                if ("com.jaltelio.QDReader.ACTION_CLOUD_CONFIG_COMPLETED".equals(intent.getAction())) {
                    JSONObject mStartTask = CloudConfig.getInstance().getFirstTask();
                    if (mStartTask != null) {
                        // optInt returns 0 when IsCompleted is missing or not a number. Such a
                        // task is therefore treated as unfinished and requested with arguments 1
                        // and true.
                        if (mStartTask.optInt("IsCompleted") == 0) {
                            activity.requestNewUserTask(1, true);
                        } else {
                            QDToast.Show(activity, String.format(activity.getString(R.string.guide_task_new_user_finished_text), QDUserManager.getInstance().getUserName()), true, DisplayUtil.getBottomOffset(activity));
                        }
                    }
                }
            }
        }
