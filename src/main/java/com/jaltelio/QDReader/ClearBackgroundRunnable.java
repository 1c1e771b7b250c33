/*
 * Runnable that gives the activity's root view background resource 2131296498 and then removes the
 * window's background drawable.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClearBackgroundRunnable implements Runnable {

    final ShowBookActivity activity;

    ClearBackgroundRunnable(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        activity.rootView.setBackgroundResource(2131296498);
        // This runs after the root view has its own background assigned.
        activity.getWindow().setBackgroundDrawable(null);
    }
}
