package com.jaltelio.QDReader.webview.engine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * Shows the load progress in the progress bar (hidden once complete), puts each page's title in
 * the title view and on the title history, and takes bridge calls pages make through prompt().
 */
public class BrowserChromeClient extends WebChromeClient {
    private PluginEngine pluginEngine;
    private ProgressBar progressBar;
    private TextView titleView;
    private ArrayList<String> titleHistory;

    public BrowserChromeClient() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void setPluginEngine(PluginEngine pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTitleView(TextView titleView, ArrayList<String> titleHistory) {
        this.titleView = titleView;
        this.titleHistory = titleHistory;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (titleHistory != null && (titleHistory.isEmpty() || !title.equals(titleHistory.get(titleHistory.size() - 1)))) {
            titleHistory.add(title);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (pluginEngine != null && pluginEngine.handleUrl(message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
