/*
 * Callback for a web action, given the WebView and the action's type, URL, title and extra
 * strings.
 */
package com.jaltelio.QDReader;

import com.tencent.smtt.sdk.WebView;

public abstract interface WebViewActionListener {
	public abstract void onWebAction(WebView webView, String actionType, String actionUrl, String actionTitle, String actionExtra);
}
