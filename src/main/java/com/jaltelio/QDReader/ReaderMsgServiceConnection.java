/*
 * Keeps the activity's msgService field in step with the service binding: it sets the field on
 * connect, clears it on disconnect, and on connect asks the service to notify for the open book.
 * Any failure while connecting starts a reset task on a new thread.
 */
package com.jaltelio.QDReader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;

        class ReaderMsgServiceConnection implements ServiceConnection {

            final QDReaderActivity activity;

            ReaderMsgServiceConnection(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field keeps the activity from using a service that is no longer
                // bound.
                activity.msgService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // A binder that is not a MsgBinder throws here and falls into the catch below.
                    activity.msgService = (MsgService) ((MsgBinder)service).getService();
                    if (activity.bookItem != null) {
                        activity.msgService.sendNotification(activity.bookItem.bookId, activity.bookItem.qdBookId);
                    }
                } catch (Exception e) {
                    new Thread(new ResetNoticeCountTask(ReaderMsgServiceConnection.this)).start();
                }
            }
        }
