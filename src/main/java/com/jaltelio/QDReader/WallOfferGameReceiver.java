/*
 * Tracks the download of one offer for WallOfferGameDetailActivity from broadcasts. Each broadcast
 * carries an "id", which must match the activity's offerId, and an "action" string. Each known
 * action sets downloadState to its own code, from 0 for "Progess" to 8 for "OnlyOne". Most actions
 * also set the mask, the action button's text and enabled state, and taskRewardId from "taskid".
 * Action strings that match no branch are ignored.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

class WallOfferGameReceiver extends BroadcastReceiver
{
    final WallOfferGameDetailActivity activity;
    
    WallOfferGameReceiver(final WallOfferGameDetailActivity activity) {
        super();
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        // Broadcasts for other offers, or without an action key, are dropped before any state
        // changes.
        if (extras.getInt("id") != this.activity.offerId || !extras.containsKey("action")) {
            return;
        }
        final String string = extras.getString("action");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Progress re-enables the button and formats the percent from the extra of the same key
        // into the button text; for example, 45 is shown as "45%".
        if (string.equals("Progess")) {
            QDLog.e("");
            this.activity.actionButton.setEnabled(true);
            this.activity.setMaskVisible(2);
            this.activity.downloadState = 0;
            this.activity.taskRewardId = extras.getInt("taskid");
            this.activity.actionButton.setText(String.format(this.activity.getString(2131166438), new Object[] { extras.getInt("Progess") + "%" }));
        }
        else if (string.equals("Failed")) {
            this.activity.taskRewardId = extras.getInt("taskid");
            this.activity.actionButton.setEnabled(true);
            this.activity.downloadState = 1;
            this.activity.setMaskVisible(1);
            QDToast.Show(this.activity, this.activity.getString(2131166491), 1);
            this.activity.actionButton.setText(this.activity.getString(2131165850));
        }
        else if (string.equals("Complete")) {
            this.activity.taskRewardId = extras.getInt("taskid");
            this.activity.actionButton.setEnabled(true);
            this.activity.downloadState = 2;
            this.activity.setMaskVisible(3);
            QDToast.Show(this.activity, this.activity.getString(2131166490), 1);
            this.activity.installDownloadedApk(this.activity.offerId);
            this.activity.actionButton.setText(this.activity.getString(2131166437));
        }
        else if (string.equals("Start")) {
            QDLog.e("Start");
            this.activity.setMaskVisible(2);
            this.activity.downloadState = 3;
            this.activity.taskRewardId = extras.getInt("taskid");
            this.activity.actionButton.setEnabled(true);
            this.activity.actionButton.setText(String.format(this.activity.getString(2131166438), new Object[] { "0%" }));
        }
        else if (string.equals("Del") || string.equals("Pause")) {
            this.activity.setMaskVisible(1);
            if (string.equals("Del")) {
                QDLog.e("Del");
                this.activity.downloadState = 4;
            }
            if (string.equals("Pause")) {
                QDLog.e("Pause");
                this.activity.downloadState = 5;
            }
            this.activity.actionButton.setEnabled(true);
            this.activity.actionButton.setText(this.activity.getString(2131165850));
        }
        else if (string.equals("reclick")) {
            if (string.equals("reclick")) {
                this.activity.downloadState = 6;
            }
            QDLog.e("reclick");
        }
        else if (string.equals("preStart")) {
            if (string.equals("preStart")) {
                this.activity.downloadState = 7;
            }
            this.activity.actionButton.setEnabled(false);
            QDLog.e("");
            this.activity.actionButton.setText(this.activity.getString(2131166092));
        }
        else if (string.equals("OnlyOne")) {
            this.activity.setMaskVisible(1);
            this.activity.downloadState = 8;
            QDLog.e("OnlyOne");
            QDToast.Show(this.activity, this.activity.getString(2131166440), 1);
        }
    }
}
