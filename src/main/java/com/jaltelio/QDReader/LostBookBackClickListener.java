/*
 * Click listener for ShowLostBookActivity that finishes the activity when the clicked view is the
 * back action.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LostBookBackClickListener implements View.OnClickListener {

    final ShowLostBookActivity activity;

    LostBookBackClickListener(ShowLostBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.action_back:
                activity.finish();
                break;
        }
    }
}
