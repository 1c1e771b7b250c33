package com.jaltelio.QDReader.components.messagesync;

import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Queue of the card messages shown as an in-app banner. The banner last registered (the screen
 * in front) gets one message at a time, on the main thread; refresh, called when it has hidden
 * again, hands it the next one.
 */
public class MessageCache {
    private static MessageCache instance;

    private final ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();
    private final LinkedList<NoticeMessage> pending = new LinkedList<NoticeMessage>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    private MessageCache() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized MessageCache getInstance() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    public void addMessage(MessageListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
        if (!showing) {
            showNext();
        }
    }

    /**
     * A banner removed while showing counts as hidden.
     */
    public void removeListener(MessageListener listener) {
        boolean front = listeners.indexOf(listener) == listeners.size() - 1;
        if (listeners.remove(listener) && front) {
            showing = false;
        }
    }

    public void post(final NoticeMessage msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pending.add(msg);
                if (!showing) {
                    showNext();
                }
            }
        });
    }

    public void refresh() {
        showing = false;
        showNext();
    }

    private void showNext() {
        if (listeners.isEmpty() || pending.isEmpty()) {
            return;
        }
        showing = true;
        listeners.get(listeners.size() - 1).onMessage(pending.poll());
    }
}
