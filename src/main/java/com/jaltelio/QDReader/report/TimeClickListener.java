/*
 * Click handler for an entry in the forbid-duration list. It closes the popup and applies the
 * chosen duration to the message using the helper's current timeMode. It then logs a stat event
 * when reportManager reports the origin as QDReaderActivity.
 */
package com.jaltelio.QDReader.report;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

/**
 * 选择禁言时间 出现所有时间列表时相应点击
 */
class TimeClickListener implements View.OnClickListener {
    final ChatMessage item;
    final DiscussDialogHelper owner;

    TimeClickListener(DiscussDialogHelper owner, ChatMessage item) {
        this.owner = owner;
        this.item = item;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }

        if (item != null) {
            DiscussDialogHelper.applyTime(owner, item, owner.timeMode);
        }

        // 埋点上报
        if (owner.reportManager.isFromPage("QDReaderActivity")) {
            StatEvent statEvent = new StatEvent(20161017, item != null ? String.valueOf(item.bookId) : "");
            // timeMode 0 and 1 report under different page ids, and any other mode reports
            // nothing. The book id is sent as text, or as an empty string when there is no
            // message.
            if (owner.timeMode == 0) {
                StatReporter.reportPage("qd_F87", false, statEvent);
            } else if (owner.timeMode == 1) {
                StatReporter.reportPage("qd_F89", false, statEvent);
            }
        }
    }
}
