/*
 * One posted step of the loading demo. For index i it sets textProgressBar to i*10, or hides the
 * bar once i*10 reaches 90.
 */
package com.jaltelio.QDReader.test;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoadingProgressTask implements Runnable{

    final LoadingViewTestActivity activity;
    final int index;

    LoadingProgressTask(LoadingViewTestActivity activity, int index){
        this.activity = activity;
        this.index = index;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Indices 0 to 8 set progress to 0, 10 and so on up to 80. Index 9 gives 90, so the last
        // step hides the bar instead of showing 90.
        if(index*10>=90){
            activity.textProgressBar.setVisibility(View.GONE);
        }else {
            activity.textProgressBar.setProgress(index * 10);
        }
    }
}
