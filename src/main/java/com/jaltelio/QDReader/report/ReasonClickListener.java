/*
 * Click handler for an entry in the reason list. It closes the popup and applies the chosen reason
 * to the message using the helper's current reasonMode. It then logs a stat event when
 * reportManager reports the origin as QDReaderActivity.
 */
package com.jaltelio.QDReader.report;

import android.view.View;

import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

/**
 * 选择 具体原因 出现所有原因列表时相应点击事件
 */
class ReasonClickListener implements View.OnClickListener {
    final ChatMessage item;
    final DiscussDialogHelper owner;

    ReasonClickListener(DiscussDialogHelper owner, ChatMessage item) {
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
            DiscussDialogHelper.applyReason(owner, item, owner.reasonMode);
        }

        // 埋点上报
        if (owner.reportManager.isFromPage("QDReaderActivity")) {
            // The event carries the book id as text, or an empty string when there is no message.
            // reasonMode 1 and 2 map to different page ids, and any other mode reports nothing.
            StatEvent statEvent = new StatEvent(20161017, item != null ? String.valueOf(item.bookId) : "");
            if (owner.reasonMode == 1) {
                StatReporter.reportPage("qd_F90", false, statEvent);
            } else if (owner.reasonMode == 2) {
                StatReporter.reportPage("qd_F88", false, statEvent);
            }
        }
    }
}
