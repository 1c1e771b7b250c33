/*
 * Highlights the discussion strip on the last page while it is pressed. When the press is released
 * over it, opens DiscussAreaActivity with the book id and name.
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaTouchListener implements View.OnTouchListener {
    final BookLastPageView owner;
    DiscussAreaTouchListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event first resets the background, so the pressed colour set on ACTION_DOWN lasts
        // only until the next event, such as a move.
        owner.barrageLayout.setBackgroundColor(owner.hostActivity.getResources().getColor(R.color.content_bg));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Only the strip layout and the barrage view react; any other view given this
                // listener keeps the default background.
                if (v.getId() == R.id.layoutBarrage || v.getId() == R.id.barrageView) {
                    owner.barrageLayout.setBackgroundColor(owner.hostActivity.getResources().getColor(R.color.last_page_touch_bg));
                }
                break;
            case MotionEvent.ACTION_UP:

                if (v.getId() == R.id.layoutBarrage || v.getId() == R.id.barrageView) {
                    Intent intent = new Intent();
                    intent.putExtra("QDBookId", owner.bookId);

                    intent.putExtra("BookName", owner.bookName);
                    intent.setClass(owner.hostActivity, DiscussAreaActivity.class);
                    owner.hostActivity.startActivity(intent);

                    owner.barrageLayout.setBackgroundColor(owner.hostActivity.getResources().getColor(R.color.content_bg));

                }
                break;
            // Cancel needs no work, because the reset at the top has already cleared the
            // highlight.
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true consumes every event, so the view's own touch handling, including its
        // click listener, never runs.
        return true;
    }

}
