/*
 * One click handler shared by several chat-screen controls, branching on the clicked view's id.
 * The emoji button's tag holds the drawable id it currently shows and doubles as the panel's open
 * or closed flag; EditTouchListener resets it to the normal drawable. The other branches swap the
 * tag and reply layouts, close the activity, or send typed text.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgClickListener implements View.OnClickListener {
    final MsgActivity activity;

    MsgClickListener(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.emojiButton:
                // The tag must already be an Integer drawable id. Normal means the panel is
                // closed, so the keyboard is hidden and the panel opened; emoji means the reverse.
                if (((Integer) this.activity.emojiButton.getTag()).intValue() == R.drawable.emotion_button_normal) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);
                    this.activity.emojiButton.setImageResource(R.drawable.emotion_button_emoji);
                    this.activity.emojiButton.setTag(R.drawable.emotion_button_emoji);
                    this.activity.emojiView.setVisibility(View.VISIBLE);
                } else if (((Integer) this.activity.emojiButton.getTag()).intValue() == R.drawable.emotion_button_emoji) {
                    this.activity.emojiButton.setImageResource(R.drawable.emotion_button_normal);
                    this.activity.emojiButton.setTag(R.drawable.emotion_button_normal);
                    // toggleSoftInput flips the keyboard between shown and hidden rather than
                    // forcing one state.
                    this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    this.activity.emojiView.setVisibility(View.GONE);
                }
                break;
            case R.id.funButton:
                // The emoji button and panel are reset to closed before the swap, so tag and panel
                // stay in step.
                this.activity.emojiView.setVisibility(View.GONE);
                this.activity.emojiButton.setImageResource(R.drawable.emotion_button_normal);
                this.activity.emojiButton.setTag(R.drawable.emotion_button_normal);
                this.activity.tagLayout.setVisibility(View.VISIBLE);
                this.activity.replyLayout.setVisibility(View.GONE);
                this.activity.animateSwitch(this.activity.replyLayout, this.activity.tagLayout);
                break;
            case R.id.moreButton:
                // listContainer is hidden here, and this listener never shows it again.
                this.activity.listContainer.setVisibility(View.GONE);
                this.activity.tagLayout.setVisibility(View.GONE);
                this.activity.replyLayout.setVisibility(View.VISIBLE);
                this.activity.animateSwitch(this.activity.tagLayout, this.activity.replyLayout);
                break;
            case R.id.backIcon:
                this.activity.finish();
                break;
            case R.id.title:
                // Empty input is ignored; only non-empty text reaches sendText.
                if (this.activity.inputEdit.getText().toString().length() > 0)
                    this.activity.sendText();
                break;
        }
    }
}
