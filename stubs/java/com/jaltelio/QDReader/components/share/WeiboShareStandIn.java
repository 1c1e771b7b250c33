package com.jaltelio.QDReader.components.share;

import android.os.Handler;
import android.os.Looper;

import com.jaltelio.QDReader.R;

/**
 * Stand-in for the Weibo share plugin ("WeiboShare": the Sina Weibo SDK, an outside service that
 * can't be had here). A share comes back, on the main thread, as the SDK reports a user who turned
 * it down: cancelled. Nothing is shared.
 */
public class WeiboShareStandIn extends ShareBase {
    @Override
    protected void doShare() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shareCompleted(false, ctx.getString(R.string.share_canceled), mShareItem);
            }
        });
    }
}
