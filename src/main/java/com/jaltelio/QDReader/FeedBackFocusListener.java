/*
 * Restyles the activity's rootView when a watched view gains or loses focus. On focus it sets one
 * colour and a height of 2dp converted to pixels; otherwise it sets another colour and a height of
 * 1 pixel. The params are stored in the activity's shared layoutParams field.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

class FeedBackFocusListener implements View.OnFocusChangeListener
{
    final SubmitFeedBackActivity activity;
    
    FeedBackFocusListener(final SubmitFeedBackActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        // The current params are read on every change, so the edits below always act on the params
        // the view holds now.
        this.activity.layoutParams = this.activity.rootView.getLayoutParams();
        if (b) {
            this.activity.rootView.setBackgroundColor(this.activity.getResources().getColor(2131296397));
            this.activity.layoutParams.height = DensityUtil.toPx(this.activity, 2.0f);
        }
        else {
            this.activity.rootView.setBackgroundColor(this.activity.getResources().getColor(2131296398));
            // The unfocused height is a raw 1 pixel, not converted with DensityUtil, so it stays
            // one pixel at every screen density.
            this.activity.layoutParams.height = 1;
        }
        // Setting the params back is what makes the view lay out again; changing the height field
        // alone would not request a layout.
        this.activity.rootView.setLayoutParams(this.activity.layoutParams);
    }
}
