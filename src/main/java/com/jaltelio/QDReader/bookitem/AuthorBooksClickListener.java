/*
 * Handles a tap on an author row by starting AuthorWritedBooksActivity with the author name and id
 * from the holder's item data. It then reports a page statistic, but only when the holder has a
 * list adapter.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AuthorBooksClickListener implements View.OnClickListener
{
    final AuthorBooksHolder holder;

    AuthorBooksClickListener(AuthorBooksHolder paramAuthorBooksHolder)
    {
        holder = paramAuthorBooksHolder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(holder.context, AuthorWritedBooksActivity.class);
        intent.putExtra("AuthorName", holder.itemData.authorName);
        // The id goes out as a String extra, so the receiving activity has to read it with a
        // string getter, not a numeric one.
        intent.putExtra("AuthorId", String.valueOf(holder.itemData.authorId));
        holder.context.startActivity(intent);

        // The activity is started whether or not an adapter is set; only the statistics report
        // depends on it.
        if (holder.listAdapter != null) {

            StatEvent event2 = new StatEvent(20161024, holder.itemData.statValue);
            StatEvent event3 = new StatEvent(20161025, holder.itemData.statExtraValue);
            StatReporter.reportPage("qd_G20", false, event2, event3, new StatEvent(20162009, "search"));
        }

    }
}
