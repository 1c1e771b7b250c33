/*
 * Forwards a click on the user list header to the adapter's UserListListener as applyTheme, and
 * does nothing when no listener is set; UserListAdapter attaches it to the delete area only in
 * editable mode.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HeaderClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    HeaderClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.applyTheme();
        }
    }
}
