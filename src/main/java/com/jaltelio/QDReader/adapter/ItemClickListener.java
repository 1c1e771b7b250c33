/*
 * Reports a click on one user row's action button to the adapter's UserListListener with the
 * UserProfile at the stored position, and does nothing without a listener.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ItemClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    final int position;

    ItemClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The list is read at click time, so the position fixed at bind time is looked up in
            // the current list.
            adapter.listener.onItemClick(adapter.users.get(position));
        }
    }
}
