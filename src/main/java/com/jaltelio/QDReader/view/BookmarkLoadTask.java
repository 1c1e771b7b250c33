/*
 * Loads the volume records for panel.bookId in the background. On the UI thread it copies them
 * into panel.bookMarks, updates bookMarkCount and notifies the panel's adapter.
 */
package com.jaltelio.QDReader.view;

import android.os.AsyncTask;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class BookmarkLoadTask extends AsyncTask {
    final BookmarkPanel panel;
    
    BookmarkLoadTask(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The Integer parameters are passed on, but loadBookmarks ignores them.
        return loadBookmarks((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onBookmarksLoaded((ArrayList)result);
    }

    protected ArrayList<ReadRecord> loadBookmarks(Integer... params)
    {
        return BookDataManager.getVolumes(panel.bookId);
    }

    protected void onBookmarksLoaded(ArrayList<ReadRecord> arraylist)
    {
        super.onPostExecute(arraylist);
        // The list is cleared and refilled in place, so the adapter keeps the same list object,
        // and bookMarkCount then equals the new size.
        panel.bookMarks.clear();
        panel.bookMarks.addAll(arraylist);
        panel.bookMarkCount = panel.bookMarks.size();
        panel.adapter.notifyDataSetChanged();
    }
}
