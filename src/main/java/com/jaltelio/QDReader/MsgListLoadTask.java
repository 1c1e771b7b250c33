/*
 * Refreshes the activity's messages list off the UI thread. onPreExecute shows the refresh
 * indicator, and doInBackground may ask msgService to fetch, depending on the mode, before reading
 * the user's list. onPostExecute replaces the list, notifies the adapter and hides the indicator.
 * If msgService is null, the result is an empty list, which clears what is shown.
 */
package com.jaltelio.QDReader;

import android.os.AsyncTask;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class MsgListLoadTask extends AsyncTask
{
    final MsgListActivity activity;
    /**
     * Starting id passed to loadMoreMessages in mode 1; it is -1 unless set after construction.
     */
    long lastId;
    public boolean loadMore;

    MsgListLoadTask(MsgListActivity a)
    {
        super();
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        lastId = -1L;
        loadMore = false;
        activity = a;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // Copies the raw Object[] parameters into an Integer[]. A non-Integer element throws
        // ArrayStoreException, and only the first element is read.
        return loadMessages(java.util.Arrays.copyOf(aobj, aobj.length, Integer[].class));
    }

    @Override
    protected void onPostExecute(Object sessions)
    {
        showMessages((ArrayList)sessions);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.recyclerView.setRefreshing(true);
    }

    // 1 loads older messages, 2 loads the latest ones, anything else only reads the cached list
    protected ArrayList loadMessages(Integer... aintger)
    {
        ArrayList arraylist;
        if(activity.msgService == null)
            arraylist = new ArrayList();
        else
        {
            if(aintger[0].intValue() == 1)
                activity.msgService.loadMoreMessages(lastId, QDUserManager.getInstance().getUserId());
            else
            if(aintger[0].intValue() == 2)
                activity.msgService.loadLatestMessages(QDUserManager.getInstance().getUserId());
            // Read whatever the mode, so mode 0 returns the list the service already holds.
            arraylist = activity.msgService.getMessages(QDUserManager.getInstance().getUserId());
        }
        return arraylist;
    }

    protected void showMessages(ArrayList arraylist)
    {
        super.onPostExecute(arraylist);
        // Cleared and refilled in place because the adapter reads this same list; the notify call
        // must come after.
        activity.messages.clear();
        activity.messages.addAll(arraylist);
        activity.messageAdapter.notifyDataSetChanged();
        activity.recyclerView.setRefreshing(false);
    }
}
