/*
 * Handles taps on the three kinds of link in message text by starting activities from the
 * adapter's MsgActivity.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.widget.OnMessageLinkListener;

class LinkActionHandler implements OnMessageLinkListener {
    final MessageAdapter outer;

    LinkActionHandler(MessageAdapter outer) {
        this.outer = outer;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onMentionClick(String uid) {
        try {
            // The uid string is parsed as a URI and opened with ACTION_VIEW; a failure, such as no
            // activity being able to handle it, is logged instead of thrown.
            outer.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uid)));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    @Override
    public void onTopicClick(String phoneNumber) {
        // Adds a tel: scheme and opens the dialer with the number filled in, without placing a
        // call.
        Uri number = Uri.parse("tel:" + phoneNumber);
        outer.activity.startActivity(new Intent(Intent.ACTION_DIAL, number));
    }

    @Override
    public void onUrlClick(String url) {
        UriRouter.openUri(outer.activity, Uri.parse(url));
    }
}
