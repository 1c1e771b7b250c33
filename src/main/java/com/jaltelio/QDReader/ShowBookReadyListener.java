/*
 * Callback that marks the ShowBookActivity as scheduled and then calls scheduleLoad, so
 * scheduleLoad already sees the flag as true.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.ShowBookCallback;

class ShowBookReadyListener implements ShowBookCallback {

    final ShowBookActivity activity;

    ShowBookReadyListener(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAction() {
        activity.scheduled = true;
        activity.scheduleLoad();
    }
}
