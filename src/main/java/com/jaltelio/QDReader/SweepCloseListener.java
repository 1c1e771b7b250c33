/*
 * Click handler that finishes SweepActivity whichever view was clicked, since it never looks at
 * the view id.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SweepCloseListener implements View.OnClickListener
{
    final SweepActivity activity;
    
    SweepCloseListener(final SweepActivity activity) {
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
