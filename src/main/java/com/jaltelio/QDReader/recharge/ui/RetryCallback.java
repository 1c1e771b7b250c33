/*
 * Download listener that retries payment: when the download completes, it calls payWithChannel on
 * the fragment with the key stored at construction.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.PluginDownloadListener;

class RetryCallback implements PluginDownloadListener {
    final RechargeFragment target;
    final String key;

    RetryCallback(RechargeFragment fragment, String k) {
        target = fragment;
        key = k;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onComplete() {
        // The key is passed on unchanged, so payment goes through the same channel key that this
        // listener was created with.
        target.payWithChannel(key);
    }

    @Override
    public void onFailure(String message) {}
}
