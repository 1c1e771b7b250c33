/*
 * Runnable that reports a shared item to the share-success status URL with a synchronous QDHttp
 * POST. The form pairs carry the item's target, book id, share type, description and chapter id,
 * plus the user's GUID.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class ShareStatusRunnable implements Runnable {

    final ShareActivity activity;
    final ShareItem item;

    ShareStatusRunnable(ShareActivity activity, ShareItem item) {
        this.activity = activity;
        this.item = item;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        QDHttp http = new QDHttp();
        // Sync mode is set before post is called, and the response is not read here.
        http.setSync(true);
        List<BasicNameValuePair> oprps = new ArrayList<BasicNameValuePair>();
        // Each field is turned into text with String.valueOf, e.g. a BookId of 1001 is sent as
        // bid=1001.
        oprps.add(new BasicNameValuePair("tg", String.valueOf(item.ShareTarget)));
        oprps.add(new BasicNameValuePair("bid", String.valueOf(item.BookId)));
        oprps.add(new BasicNameValuePair("t", String.valueOf(item.ShareType)));
        // The s pair is always the string 1, whatever the item holds.
        oprps.add(new BasicNameValuePair("s", "1"));
        // The GUID is read from the QDUserManager singleton at run time.
        oprps.add(new BasicNameValuePair("gid", QDUserManager.getInstance().getGUID()));
        oprps.add(new BasicNameValuePair("sw", String.valueOf(item.Description)));
        oprps.add(new BasicNameValuePair("cid", String.valueOf(item.ChapterId)));
        http.post(Urls.getShareSuccessAddStatusUrl(), oprps);
    }
}
