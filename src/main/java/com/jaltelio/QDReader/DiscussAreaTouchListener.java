/*
 * Touch listener on the text input. On every touch event it stops the parent from intercepting the
 * gesture, marks the emoji view as edit-touched, hides the emoji panel, and resets the switch to
 * its emoji icon and tag.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaTouchListener implements View.OnTouchListener {

    final DiscussAreaActivity activity;

    DiscussAreaTouchListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        activity.emojiView.setEditTouched(true);
        activity.emojiView.setVisibility(View.GONE);
        activity.emojiSwitch.setImageResource(R.drawable.bottom_emoji_normal);
        activity.emojiSwitch.setTag(Integer.valueOf(R.drawable.bottom_emoji_normal));
        // Returning false leaves the event unconsumed, so the input view still receives and
        // handles it normally.
        return false;
    }
}
