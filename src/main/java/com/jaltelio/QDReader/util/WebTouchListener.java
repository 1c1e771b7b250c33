/*
 * Attached by showWebLoginDialog to its WebView. Releasing a finger reloads the dialog's url, and
 * any touch makes the code field focusable and focuses it.
 */
package com.jaltelio.QDReader.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.sdk.WebView;

 class WebTouchListener implements View.OnTouchListener {
    final LoginDialogHelper owner;
    final WebView webView;
    /**
     * The same url the dialog first loaded, so a reload shows that page again.
     */
    final String url;
   final EditText input;

    WebTouchListener(LoginDialogHelper owner, WebView webView, String url, EditText input) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
        this.input = input;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_UP falls through, so a release reloads the URL and every
            // touch event focuses the input.
            case MotionEvent.ACTION_UP:
                webView.loadUrl(url);
            default:
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                // Returning false leaves the event unconsumed, so the WebView still gets its
                // normal touch handling.
                return false;
        }
    }
}
