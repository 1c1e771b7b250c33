/*
 * Handler for QDRefreshRecyclerViewTest's background tasks. Every message clears the refreshing
 * indicator, but only a message with what 0 also calls notifyDataSetChanged.
 * SendRefreshMessageTask sends 0, while SendMessageTask sends 1, which only stops the indicator.
 */
package com.jaltelio.QDReader.test;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshHandler extends Handler{

    final QDRefreshRecyclerViewTest test;

    RefreshHandler(QDRefreshRecyclerViewTest test){
        this.test = test;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        test.recyclerView.setRefreshing(false);
        switch (msg.what){
            case 0:
                test.adapter.notifyDataSetChanged();
                break;
        }
    }
}
