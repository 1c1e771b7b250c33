/*
 * Service connection that keeps the activity's msgService field in step with the bound message
 * service. The field is set from the binder on connect and cleared on disconnect, so code that
 * uses it sees null while unbound.
 */
package com.jaltelio.QDReader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

class DiscussAreaServiceConnection implements ServiceConnection {

    final DiscussAreaActivity activity;

    DiscussAreaServiceConnection(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName comp) {
        activity.msgService = null;
    }

    @Override
    public void onServiceConnected(ComponentName comp, IBinder binder) {
        // The binder is cast to MsgBinder, so binding this connection to a service returning
        // another binder type throws ClassCastException.
        activity.msgService = (MsgService) ((MsgBinder) binder).getService();
    }
}
