package com.jaltelio.QDReader.components.messagesync;

import android.content.Intent;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.msg.MsgServiceComponents;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the discussion-area messages one after another. Each send ends with the broadcast the
 * discussion page waits for ("...MDSHandler.ACTION_SEND_COMOLATE": the message as "msg",
 * "success" when the server answered, its reply as "httpresp"). Messages whose send failed are
 * kept and sent again by redo(bookId).
 */
public class MdsTaskQueue {
    public static final String ACTION_SEND_COMPLETE = "com.jaltelio.QDReader.components.push.MDSHandler.ACTION_SEND_COMOLATE";

    private final MsgServiceComponents service;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final ArrayList<ChatMessage> failed = new ArrayList<ChatMessage>();

    public MdsTaskQueue(MsgServiceComponents service) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.service = service;
    }

    public void enqueue(final ChatMessage message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(message);
            }
        });
    }

    public void redo(int bookId) {
        synchronized (failed) {
            for (int i = 0; i < failed.size(); i++) {
                if (failed.get(i).bookId == bookId) {
                    enqueue(failed.remove(i--));
                }
            }
        }
    }

    private void send(ChatMessage message) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("BookId", String.valueOf(message.bookId)));
        params.add(new BasicNameValuePair("Message", message.message));
        params.add(new BasicNameValuePair("Type", String.valueOf(message.type)));
        params.add(new BasicNameValuePair("TimeSpan", String.valueOf(message.timeSpan)));
        QDHttpResp resp = new QDHttp(true).postSync(Urls.getHongBaoChatSendMessageUrl(), params);
        boolean success = resp != null && resp.isSuccess() && resp.hasJson();
        if (!success) {
            QDLog.message("discuss send failed:" + message.timeSpan);
            synchronized (failed) {
                failed.add(message);
            }
        }
        Intent intent = new Intent(ACTION_SEND_COMPLETE);
        intent.putExtra("msg", message);
        intent.putExtra("success", success);
        if (success) {
            intent.putExtra("httpresp", resp.getJson().toString());
        }
        service.sendBroadcast(intent);
    }
}
