/*
 * Click handler that finishes UserTaskActivity on any click. The clicked view is not examined, so
 * one instance can serve every view it is attached to.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UserTaskCloseListener implements View.OnClickListener
{
    final UserTaskActivity activity;
    
    UserTaskCloseListener(final UserTaskActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
