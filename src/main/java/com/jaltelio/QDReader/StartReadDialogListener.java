/*
 * Handles a dialog button on the reader. It queues AddToShelfTask on a thread pool, closes the
 * dialog, returns to the shelf, and reports a page stat with the book id and the intent's
 * "AlgInfo" extra.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class StartReadDialogListener
    implements DialogInterface.OnClickListener
{
    final QDReaderActivity activity;

    StartReadDialogListener(QDReaderActivity paramQDReaderActivity)
    {
        activity = paramQDReaderActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which)
    {
        // The shelf add runs on pool 0 and may finish after finishToShelf, because submit does not
        // wait for it.
        QDThreadPool.getInstance(0).submit(new AddToShelfTask(this));
        paramDialogInterface.dismiss();
        activity.finishToShelf();
        // algInfo is null when the intent has no such extra, and is passed to StatEvent as it is.
        String algInfo = activity.getIntent().getStringExtra("AlgInfo");
        StatReporter.reportPage("qd_F51", false, new StatEvent(20161017, String.valueOf(activity.qdBookId)), new StatEvent(20161024, algInfo));
    }
}
