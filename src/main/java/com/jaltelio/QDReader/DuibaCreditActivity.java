package com.jaltelio.QDReader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.ActivityHelper;
import com.jaltelio.QDReader.other.ShareHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The credit mall page: the "Url" extra in a web view, with a bar to reload it and to share what
 * the page last offered for sharing (actionType, actionUrl, actionTitle, actionExtra).
 */
public class DuibaCreditActivity extends BaseActivity {
    WebView webView;
    WebViewActionListener webActionListener;
    String actionType;
    String actionUrl;
    String actionTitle;
    String actionExtra;

    public DuibaCreditActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("Url");
        actionUrl = url;
        actionTitle = getIntent().getStringExtra("Title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView refreshView = new TextView(this);
        refreshView.setText(R.string.shuaxin);
        refreshView.setOnClickListener(new DuibaCreditClickListener(this));
        TextView shareView = new TextView(this);
        shareView.setText(R.string.share_desc);
        shareView.setOnClickListener(new DuibaCreditShareClickListener(this));
        refreshView.setGravity(Gravity.CENTER);
        shareView.setGravity(Gravity.CENTER);
        bar.addView(refreshView, new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.length_48), 1));
        bar.addView(shareView, new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.length_48), 1));
        root.addView(bar);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new DuibaWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (statusBarTint != null) {
            ActivityHelper.applyStatusBarTint(this);
        }

        webActionListener = new WebViewActionListener() {
            @Override
            public void onWebAction(WebView view, String type, String shareUrl, String title, String extra) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareHelper.shareContent(DuibaCreditActivity.this, title, extra, shareUrl, "", 0);
                }
            }
        };
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    final void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
