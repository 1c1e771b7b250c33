/*
 * Carries local search results from SearchTask to the thread whose looper this Handler was created
 * on. For message 701 with arg1 0, it replaces resultList with the list in obj, reports the search
 * and rebuilds the adapter. Other messages are ignored.
 */
package com.jaltelio.QDReader.view;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

class SearchHandler extends Handler {

    final SearchItemView view;

    SearchHandler(SearchItemView view) {
        super();
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701: {
                if (msg.arg1 == 0) {
                    if (view.resultList.size() > 0)
                        view.resultList.clear();
                    // obj must be a List of BookShelfItem. The cast is unchecked, so a wrong
                    // element type only shows up later, when items are read.
                    view.resultList.addAll((List<BookShelfItem>) msg.obj);
                    view.reportSearchEvent();
                    view.setupAdapter();
                }
            }
        }
    }
}
