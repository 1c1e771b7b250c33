/*
 * Resends a message when its text is tapped, but only in the state that shows the retry icon,
 * state 0 with isRead false; any other tap does nothing.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MessageToggleClickListener implements View.OnClickListener {
    final MessageAdapter outer;
    final NoticeMessage message;

    MessageToggleClickListener(MessageAdapter outer, NoticeMessage message) {
        this.outer = outer;
        this.message = message;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (message.state == 0 && !message.isRead) {
            outer.activity.resendMessage(message);
            // Rebinds every row so the progress and retry icons reflect whatever state
            // resendMessage left.
            outer.notifyDataSetChanged();
        }
    }
}
