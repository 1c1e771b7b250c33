package com.tencent.assistant.download;

import android.widget.Toast;

import com.tencent.assistant.global.GlobalManager;

/**
 * Tells the user that a download broke off on the network.
 */
final class TaskFailedRunnable implements Runnable {
    TaskFailedRunnable(DownloadProxy proxy) {
    }

    @Override
    public void run() {
        Toast.makeText(GlobalManager.self().getContext(), "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc",
                Toast.LENGTH_SHORT).show();
    }
}
