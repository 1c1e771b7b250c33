package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EditTouchListener implements View.OnTouchListener {
    final MsgActivity activity;

    EditTouchListener(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Keeps the parent from intercepting the gesture, hides the emoji panel (GONE) and resets
     * the button tag. Returns false so the edit still handles the touch.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        paramView.getParent().requestDisallowInterceptTouchEvent(true);
        this.activity.emojiView.setEditTouched(true);
        this.activity.emojiView.setVisibility(View.GONE);
        this.activity.emojiButton.setImageResource(R.drawable.emotion_button_normal);
        this.activity.emojiButton.setTag(R.drawable.emotion_button_normal);
        return false;
    }
}
