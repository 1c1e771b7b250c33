/*
 * Drives the browser screen's page lifecycle: it shows and hides the progress bar, the WebView and
 * the error state as pages start, finish or fail. It also decides for each URL whether the WebView
 * loads it or the app handles it. All state lives on the shared BrowserActivity. onPageStarted
 * sets visibility from the network check and the tag title, and onPageFinished passes the URL to
 * parseTagParams.
 */
package com.jaltelio.QDReader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.other.UriRouter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity browseractivity)
    {
        activity = browseractivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Cancels any page that reports an SSL error instead of proceeding, so such a page never
        // loads.
        sslerrorhandler.cancel();
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // On a load error the WebView is hidden and the list shows an error. When both network
        // checks fail it shows the message for code -10004; otherwise it shows the description
        // passed in.
        if (activity.webView != null)
            activity.webView.setVisibility(View.GONE);
        if (activity.mRecyclerView != null)
            if (!NetworkUtil.isNetworkAvailable(activity) && !NetworkUtil.isNetworkConnected(activity))
                activity.mRecyclerView.setLoadingError(ErrorCode.getResultMessage(-10004));
            else
                activity.mRecyclerView.setLoadingError(description);
    }

    @SuppressLint({"DefaultLocale"})
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        QDLog.d((new StringBuilder()).append("webview shouldOverrideUrlLoading:").append(url).toString());
        // Schemes are matched on the lower-cased URL, so 'SMS:' and 'sms:' take the same path.
        // Every branch except ordinary http loading returns true, which means the WebView does not
        // load the URL itself.
        if (url.toLowerCase().startsWith("sms:"))
            activity.handleSmsLink(url);
        else
        if (url.toLowerCase().startsWith("http"))
        {
            if (url.toLowerCase().contains("QQLoginReValidate=1".toLowerCase()))
            {
                activity.handleOutSitePayResult(url);
                return true;
            }
            // Returning false lets the WebView load the page normally.
            return false;
        } else
        if (url.toLowerCase().startsWith("qdreader"))
        {
            UriRouter.openUri(activity, Uri.parse(url));
            // A 'finish=1' anywhere in the URL also closes the browser once the route has been
            // opened.
            if (url.toLowerCase().contains("finish=1"))
                activity.finish();
        } else
        {
            // Any other scheme is offered to other apps as a browsable VIEW intent. If starting it
            // throws, the exception is only logged and the URL still counts as handled.
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
            catch (Exception exception)
            {
                QDLog.exception(exception);
            }
        }
        return true;
    }

    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        QDLog.d((new StringBuilder()).append(url).append("").toString());
        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
        // parseTagParams runs after every finished page, so the tag state follows the last loaded
        // URL.
        activity.parseTagParams(url);
        if (activity.isJieChi)
            activity.backButton.setVisibility(View.VISIBLE);
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
        QDLog.d((new StringBuilder()).append(url).append("").toString());
        if (activity.tagTitleView != null && activity.tagTitleView.getVisibility() == View.VISIBLE)
            activity.tagTitleView.setVisibility(View.GONE);
        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.VISIBLE);
        // The steps below need the WebView, so a null webView skips the network and tag-title
        // updates.
        if (activity.webView == null)
            return;
        if (NetworkUtil.isNetworkAvailable(activity) || NetworkUtil.isNetworkConnected(activity))
        {
            activity.webView.setVisibility(View.VISIBLE);
        } else
        {
            if (activity.mRecyclerView != null)
                activity.mRecyclerView.setLoadingError(ErrorCode.getResultMessage(-10004));
            activity.webView.setVisibility(View.GONE);
        }
        // When a tag is set, the tag title is hidden on the tag's own page and shown on any other
        // page. With no tagName it stays not visible after the check at the top.
        if (!TextUtils.isEmpty(url) && activity.tagName != null)
            if (url.equals(activity.tagUrl))
                activity.tagTitleView.setVisibility(View.GONE);
            else
                activity.tagTitleView.setVisibility(View.VISIBLE);
    }
}
