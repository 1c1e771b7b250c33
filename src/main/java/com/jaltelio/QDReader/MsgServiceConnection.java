/*
 * Binding callback that hands the activity its MsgService. On connect it stores the service, shows
 * the refresh spinner and starts LoadLatestMsgTask for the first page; on disconnect it clears the
 * reference. Tasks that read activity.msgService must therefore start only after connection.
 */
package com.jaltelio.QDReader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

class MsgServiceConnection implements ServiceConnection {
    final MsgActivity activity;

    MsgServiceConnection(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        // The binder must be a MsgBinder; any other type fails this cast.
        this.activity.msgService = ((MsgService) ((MsgBinder) paramIBinder).getService());
        this.activity.recyclerView.setRefreshing(true);
        new LoadLatestMsgTask(this.activity).execute(new Integer[]{Integer.valueOf(0)});
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
        // msgService stays null from here until the next connection.
        this.activity.msgService = null;
    }
}
