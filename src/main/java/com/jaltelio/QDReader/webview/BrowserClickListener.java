/*
 * Routes taps on the browser screen's buttons by view id, reading and changing package-visible
 * fields on the owning QDBrowserActivity. The back button leaves through the main-or-guide path or
 * cancels the activity. Share and the source button depend on sourceEnabled and pageState, where 2
 * means the page text is showing. The tag label loads tagUrl in the web view.
 */
package com.jaltelio.QDReader.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BrowserClickListener implements View.OnClickListener {
	final QDBrowserActivity activity;
	BrowserClickListener(QDBrowserActivity paramQDBrowserActivity)
	{
		this.activity = paramQDBrowserActivity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	public void onClick(View v)
	{
		if (v.getId() == R.id.back)
		{
			// Launches carrying the PacketSquare extra go on to the main or guide screen instead
			// of returning a cancelled result.
			if (this.activity.hasPacketSquareExtra()) {
				this.activity.goToMainOrGuide();
			} else {
				// Unlike the back key in onKeyDown, this button never steps back through web
				// history; it leaves at once.
				this.activity.receiverMode = false;
				this.activity.setResult(Activity.RESULT_CANCELED);
				this.activity.finish();
			}
		}
		else if (v.getId() == R.id.share)
		{
			if ((this.activity.sourceEnabled) && (this.activity.pageState == 2)) {
				this.activity.shareContent();
			}
		}
		else if (v.getId() == R.id.refresh)
		{
			if (this.activity.webView != null) {
				this.activity.webView.reload();
			}
		}
		else if (v.getId() == R.id.sourceButton)
		{
			// With source viewing off, the first tap simply hides the button.
			if (!this.activity.sourceEnabled)
			{
				v.setVisibility(View.GONE);
			}
			else
			{
				// In state 2 the tap switches back to the web view. Otherwise the page's HTML goes
				// to the showSource method of the QidianPlugin JavaScript interface, and the label
				// changes to the read-web text.
				if (this.activity.pageState == 2)
				{
					this.activity.sourceButton.setText(R.string.string_share_readsource);
					this.activity.setMaskVisible(1);
				}
				else if (this.activity.webView != null)
				{
					this.activity.webView.loadUrl("javascript:window.QidianPlugin.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					this.activity.sourceButton.setText(R.string.string_share_readweb);
				}
			}
		}
		else if (v.getId() == R.id.tag)
		{
			// The event is tracked before the URL check, so it fires even when no tag URL is set.
			this.activity.trackEvent("", false);
			if ((!TextUtils.isEmpty(this.activity.tagUrl)) && (this.activity.webView != null)) {
				this.activity.webView.loadUrl(this.activity.tagUrl);
			}
		}
	}
}
