/*
 * Receives the book share data for a ShareDialog and turns it into a ShareItem for ShareActivity.
 * The title comes from ShareHelper's format and the book name, the image is the book cover URL,
 * and the link is the book's share URL, wrapped in a page address for targets 1 and 2. After
 * starting ShareActivity it dismisses the share dialog; a null payload or a message response shows
 * a toast instead.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Intent;

import com.jaltelio.QDReader.ShareActivity;
import com.jaltelio.QDReader.components.api.DataListener;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 分享回调
 */
class ShareCallback implements DataListener {
    /**
     * Target code chosen by the user; it selects the URL form and is passed on to ShareActivity
     * unchanged.
     */
    final int shareTarget;
    final ShareDialog owner;

    ShareCallback(ShareDialog dialog, int targetCode) {
        owner = dialog;
        shareTarget = targetCode;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onData(JSONObject json,
                       JSONObject outer) {
        // The loading indicator is dismissed before the payload is checked, so it closes on both
        // the null and the non-null path.
        owner.dismissLoading();
        if (json != null) {
            String shareDesc = json.optString("Description");
            String shareTitle = String.format(ShareHelper.titleFormat,
                    json.optString("BookName"));
            String shareImg = Urls.getBookCoverUrl(ShareHelper.bookId);
            String shareRawUrl = Urls.getShareUrl(0, ShareHelper.bookId,
                    0, 0, QDUserManager.getInstance().getUserId(),
                    null, null);
            ShareItem item = new ShareItem();
            // WeChat and WeChat moments go through the wrapper page
            if (shareTarget == 1
                    || shareTarget == 2) {
                try {
                    // The raw share URL is percent-encoded into the furl parameter, so characters
                    // such as & and = in it cannot split the wrapper's own query; a space becomes
                    // +.
                    String encoded = URLEncoder.encode(shareRawUrl,
                            "UTF-8");
                    String shareWrapperUrl = "?tdcid=2&bookid="
                            + ShareHelper.bookId + "&furl="
                            + encoded;
                    shareWrapperUrl = RequestConst.toServer("http://pages.book.qq.com/pages/qidian/callqdreader/index.htm")
                            + shareWrapperUrl;
                    item.Url = shareWrapperUrl;
                } catch (UnsupportedEncodingException e) {
                    QDLog.exception(e);
                    item.Url = shareRawUrl;
                }
            } else {
                item.Url = shareRawUrl;
            }
            item.Title = shareTitle;
            item.Description = shareDesc;
            item.ImageUrl = shareImg;
            // ShareType is fixed at 0; only the target varies between calls.
            item.ShareType = 0;
            item.BookId = ShareHelper.bookId;
            Intent intent = new Intent();
            item.ShareTarget = shareTarget;
            intent.putExtra("ShareItem", item);
            intent.setClass(owner.activity, ShareActivity.class);
            owner.activity.startActivity(intent);
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        } else {
            // A null payload shows the message ErrorCode maps to -10006.
            QDToast.Show(owner.activity, ErrorCode
                    .getResultMessage(-10006), false);
        }
    }

    @Override
    public void onMessage(String msg) {
        // Nothing is shown while the activity is finishing, so no toast appears for a closing
        // screen.
        if (!owner.activity.isFinishing()) {
            owner.dismissLoading();
            QDToast.Show(owner.activity, msg, false);
        }
    }
}
