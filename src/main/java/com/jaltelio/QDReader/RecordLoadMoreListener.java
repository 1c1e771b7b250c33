package com.jaltelio.QDReader;

import android.support.v4.widget.bd;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecordLoadMoreListener implements bd
{
    final SubmitFeedBackRecordActivity activity;
    
    RecordLoadMoreListener(final SubmitFeedBackRecordActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void a() {
        this.activity.recyclerView.setLoadMoreComplete(false);
        this.activity.setStatusBarTranslucent(false);
    }
}
