/*
 * Click handler set on the root of an image review row; it forwards the bound message's actionUrl,
 * the message and false to MsgActivity.handleUrl.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MessageCoverClickListener implements View.OnClickListener {
    final MessageAdapter outer;
    final NoticeMessage message;

    MessageCoverClickListener(MessageAdapter outer, NoticeMessage message) {
        this.outer = outer;
        this.message = message;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        outer.activity.handleUrl(message.actionUrl, message, false);
    }
}
