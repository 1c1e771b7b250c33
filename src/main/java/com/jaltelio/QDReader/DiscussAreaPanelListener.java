/*
 * Load-more listener on the discussion panel. Whenever more content is requested, it closes the
 * emoji panel if it was open, resets the switch to the emoji icon and tag, and hides the soft
 * keyboard.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnLoadMoreListener;

class DiscussAreaPanelListener implements OnLoadMoreListener {

    final DiscussAreaActivity activity;

    DiscussAreaPanelListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoadMore() {
        // The switch is reset only when the panel was visible, which keeps its tag in line with
        // the icon that the click handler reads. The keyboard is hidden either way.
        if (activity.emojiView.getVisibility() == View.VISIBLE) {
            activity.emojiView.setVisibility(View.GONE);
            activity.emojiSwitch.setImageResource(R.drawable.bottom_emoji_normal);
            activity.emojiSwitch.setTag(Integer.valueOf(R.drawable.bottom_emoji_normal));
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
    }
}
