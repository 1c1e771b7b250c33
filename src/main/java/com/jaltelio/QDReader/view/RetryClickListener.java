/*
 * The error screen's retry button runs the owner's loadChapters again, but only when the network
 * is available; otherwise the tap does nothing.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.network.NetworkUtil;

class RetryClickListener implements View.OnClickListener {
    final DirectoryView owner;

    RetryClickListener(DirectoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(NetworkUtil.isNetworkAvailable(owner.context))
        {
            owner.loadChapters();
        }
    }

}
