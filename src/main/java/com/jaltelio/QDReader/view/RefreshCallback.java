/*
 * Chapter-list callback for DirectoryView refreshes. On error or finish it hides the progress bar,
 * re-enables the activity's controls and shows a toast; finish also refreshes the adapter when one
 * exists.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.widget.QDToast;

class RefreshCallback
    implements ChapterListCallback
{

    final DirectoryView owner;

    RefreshCallback(DirectoryView directoryview)
    {
        owner = directoryview;
    }

    @Override
    public void onDataLoaded(JsonDataHolder jsondataholder, int i)
    {
    }

    @Override
    public void onError(String message, int code)
    {
        // The toast carries the error message passed in; the code is ignored.
        owner.progressBar.setVisibility(View.GONE);
        owner.activity.setControlsEnabled(true);
        QDToast.Show(owner.activity, message, false);
    }

    @Override
    public void onFinish(boolean flag)
    {
        owner.progressBar.setVisibility(View.GONE);
        owner.activity.setControlsEnabled(true);
        if(owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
        QDToast.Show(owner.activity, 2131166490, true);
    }

    @Override
    public void onProgress(String s, int i)
    {
        // Any progress report already hides the bar, so it can disappear before onFinish.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart()
    {
    }
}
