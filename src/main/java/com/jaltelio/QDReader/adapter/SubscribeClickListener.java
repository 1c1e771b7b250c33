/*
 * Handles a tap on a card's add-to-shelf button by calling RecommendAdapter.toggleSubscribe with
 * the tapped view, the same card's tagOneText and the book captured at bind time. Action A36 is
 * reported on every tap, whether or not the add succeeds.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.bookitem.LargeBookHolder;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.ChannelStats;

class SubscribeClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final DailyReadingBook book;
    final LargeBookHolder holder;

    SubscribeClickListener(RecommendAdapter adapter, LargeBookHolder holder, DailyReadingBook book) {
        this.adapter = adapter;
        this.holder = holder;
        this.book = book;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.adapter.toggleSubscribe(v, this.holder.tagOneText, this.book);
        ChannelStats.reportAction(true, -1L, -1L, null, "A36");
    }
}
