/*
 * Routes the three broadcasts registered by MsgServiceComponents to its connection manager.
 * Connectivity changes trigger onNetworkChange. Login completion is forwarded as a
 * reopen-connection broadcast that carries the original intent. Position broadcasts pass their
 * position, book id and chapter id to sendPosition.
 */
package com.jaltelio.QDReader.components.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class ConnectivityReceiver extends BroadcastReceiver {
    final MsgServiceComponents service;

    ConnectivityReceiver(final MsgServiceComponents service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        QDLog.message("onReceive:"+intent.getAction());
        // Only the three actions in the service's IntentFilter reach this receiver.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            service.msgManager.onNetworkChange();
        } else if ("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE".equals(intent.getAction())) {
            service.msgManager.onBroadcast("com.jaltelio.QDReader.message.ACTION_REOPEN_CONNECTION", intent);
        }else if("com.jaltelio.QDReader.service.ACTION_SEND_POSITION".equals(intent.getAction())){
            String pos = intent.getStringExtra("position");
            // Missing book or chapter ids arrive as -1, and pos is null when the position extra is
            // absent.
            int bookId = intent.getIntExtra("bookid",-1);
            int chapterId = intent.getIntExtra("chapterid",-1);
            if(service.msgManager!=null){
                service.msgManager.sendPosition(pos,bookId, chapterId);
            }
        }


    }
}
