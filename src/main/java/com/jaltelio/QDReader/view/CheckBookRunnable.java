/*
 * Worker-thread task from HongBaoView.checkBookInShelf that records the item's book and, only on
 * success with a shelf listener set, hands notification to the main thread.
 */
package com.jaltelio.QDReader.view;

import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.components.book.ShelfBookManager;

class CheckBookRunnable implements Runnable
{
    final HongBaoView owner;

    CheckBookRunnable(HongBaoView hongbaoview)
    {
        owner = hongbaoview;
    }

    @Override
    public void run()
    {
        // Posting to the main looper runs the listener off the pool thread.
        if(ShelfBookManager.getInstance().addBookRecord(owner.item.getBookId(), owner.item.getBookName(), owner.item.getNickName()) && owner.addToShelfListener != null)
            new Handler(Looper.getMainLooper()).post(new NotifyCallbackRunnable(this));
    }
}
