/*
 * Routes clicks from the browser screen's controls to actions on the shared BrowserActivity. The
 * action is picked by the clicked view's id and by the activity's isJieChi, viewState and webView
 * fields. A click on any other id does nothing.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BrowserClickListener
    implements android.view.View.OnClickListener
{
    final BrowserActivity activity;

    BrowserClickListener(BrowserActivity browseractivity)
    {
        activity = browseractivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        // If hasPacketSquare() is false, isCheckIn is cleared and the screen closes with
        // RESULT_CANCELED, so the caller sees a cancelled result.
        if (view.getId() == 2131361834)
        {
            if (activity.hasPacketSquare())
                activity.goToMainOrGuide();
            else
            {
                activity.isCheckIn = false;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } else
        if (view.getId() == 2131362325)
        {
            if (activity.isJieChi && activity.viewState == 2)
                activity.shareContent();
        } else
        if (view.getId() == 2131362327)
        {
            if (activity.webView != null)
                activity.webView.reload();
        } else
        if (view.getId() == 2131362324)
        {
            // Without isJieChi the clicked view hides itself. With it, viewState 2 switches the
            // back button text and shows the mask, and any other state asks the page for its
            // source.
            if (!activity.isJieChi)
                view.setVisibility(View.GONE);
            else
            if (activity.viewState == 2)
            {
                activity.backButton.setText(2131165383);
                activity.setMaskVisible(1);
            } else
            if (activity.webView != null)
            {
                // Passes the page's html innerHTML, with a '<head>' prefix and a '</head>' suffix,
                // to the JavaScript bridge method showSource.
                activity.webView.loadUrl("javascript:window.QidianPlugin.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                activity.backButton.setText(2131165382);
            }
        } else
        if (view.getId() == 2131362326)
        {
            activity.trackEvent("", false);
            if (!TextUtils.isEmpty(activity.tagUrl) && activity.webView != null)
                activity.webView.loadUrl(activity.tagUrl);
        }
    }
}
