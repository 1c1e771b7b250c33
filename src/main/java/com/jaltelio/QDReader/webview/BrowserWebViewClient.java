/*
 * Feeds the browser WebView's navigation and page callbacks back into QDBrowserActivity.
 * shouldOverrideUrlLoading splits URLs by scheme: sms: opens the SMS composer, http(s) loads in
 * place unless it carries QQLoginReValidate=1, qdreader goes to UriRouter and is never loaded, and
 * anything else falls to BaseWebViewClient. On page start it shows the progress bar, handles the
 * offline state and sets the tag label. On page finish it re-reads the tag parameters and shows
 * the source button.
 */
package com.jaltelio.QDReader.webview;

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
import com.jaltelio.QDReader.webview.engine.BaseWebViewClient;
import com.jaltelio.QDReader.webview.engine.PluginEngine;
import com.tencent.smtt.sdk.WebView;

class BrowserWebViewClient extends BaseWebViewClient {

	final QDBrowserActivity activity;
	
	public BrowserWebViewClient(QDBrowserActivity activity, PluginEngine plugin)
	{
		super(plugin);
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView, String url)
	{
		QDLog.d("webview shouldOverrideUrlLoading:" + url);
		boolean handled;
		// Each scheme test lowercases the URL, so SMS: and sms: match alike.
		if (url.toLowerCase().startsWith("sms:"))
		{
			activity.openSms(url);
			handled = true;
		}
		else
		{
			if (url.toLowerCase().startsWith("http"))
			{
				String lowerUrl = url.toLowerCase();
				// The marker is lowercased as well, so the match ignores case. Such a URL ends the
				// activity with its out-site query values as the result instead of loading.
				if (lowerUrl.contains("QQLoginReValidate=1".toLowerCase()))
				{
					activity.finishWithOutSite(url);
					handled = true;
				}
				else
				{
					// Returning false lets the WebView load ordinary http and https pages itself.
					handled = false;
				}
			}
			else
			{
				if (url.toLowerCase().startsWith("qdreader"))
				{
					UriRouter.handleUpdateConfig(this.activity, Uri.parse(url));
					// Every qdreader URL counts as handled, whether or not finish=1 also closes
					// the activity, so the WebView never tries to load the custom scheme.
					if (url.toLowerCase().contains("finish=1"))
					{
						activity.finish();
						handled = true;
					}
					else
					{
						handled = true;
					}
					return handled;
				}
				handled = super.shouldOverrideUrlLoading(paramWebView, url);
			}
		}
		return handled;
	}

	@Override
	public void onPageFinished(WebView paramWebView, String url)
	{
		super.onPageFinished(paramWebView, url);
		QDLog.d("" + url);
		if (!TextUtils.isEmpty(url)) {
			// parseTagParams first clears tagName and tagUrl, so a tag survives only while each
			// finished page carries its own tagname and tagurl.
			activity.parseTagParams(url);
		}
		if (activity.sourceEnabled) {
			activity.sourceButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPageStarted(WebView paramWebView, String url, Bitmap paramBitmap)
	{
		super.onPageStarted(paramWebView, url, paramBitmap);
		QDLog.d("" + url);
		if ((activity.tagView != null) && (activity.tagView.getVisibility() == View.VISIBLE)) {
			activity.tagView.setVisibility(View.GONE);
		}
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		if (activity.webView != null)
		{
			// The offline branch runs only when both checks fail. It hides the page and its
			// container and shows ErrorCode's message for -10004 in the refresh layout.
			if ((!NetworkUtil.isNetworkAvailable(activity)) && (!NetworkUtil.isNetworkConnected(activity)))
			{
				if (activity.refreshLayout != null) {
					activity.refreshLayout.setLoadingError(ErrorCode.getResultMessage(-10004));
				}
				activity.webView.setVisibility(View.GONE);
				activity.webContainer.setVisibility(View.GONE);
			}
			else
			{
				activity.webContainer.setVisibility(View.VISIBLE);
				activity.webView.setVisibility(View.VISIBLE);
			}
			// When a tag is set, the label hides on the tag's own URL and shows on every other
			// page.
			if ((!TextUtils.isEmpty(url)) && (activity.tagName != null))
			{
				if (url.equals(activity.tagUrl)) {
					activity.tagView.setVisibility(View.GONE);
				} else {
					activity.tagView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
