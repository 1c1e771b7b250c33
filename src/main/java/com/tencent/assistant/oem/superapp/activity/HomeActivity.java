package com.tencent.assistant.oem.superapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.oem.superapp.js.JsCallbackHost;
import com.tencent.assistant.oem.superapp.js.JsWhitelist;
import com.tencent.assistant.oem.superapp.js.component.TxWebView;
import com.tencent.assistant.oem.superapp.js.component.TxWebView$ExtraSettings;
import com.tencent.assistant.oem.superapp.js.component.TxWebView$WebChromeClientListener;

/**
 * The SDK's screen: one of its web pages (the app wall, the score wall) in a TxWebView, with the
 * JS bridge that lets the page download and open apps.
 */
public class HomeActivity extends Activity implements JsCallbackHost, TxWebView$WebChromeClientListener {
    static final String EXTRA_URL = "url";

    private TxWebView webView;
    private JsBridge jsBridge;
    private TextView errorView;
    private FrameLayout fullscreenContainer;

    /** Opens the page at url, when it is one of the SDK's pages. */
    public static void launch(String url) {
        Context context = GlobalManager.self().getContext();
        if (context == null || !isUrlAllowed(url)) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isUrlAllowed(String url) {
        return !TextUtils.isEmpty(url) && JsWhitelist.getInstance().isTrusted(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new TxWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new TextView(this);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u8bd5");
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setErrorPageVisible(false, null);
                webView.reload();
            }
        });
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenContainer = new FrameLayout(this);
        fullscreenContainer.setVisibility(View.GONE);
        root.addView(fullscreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        jsBridge = new JsBridge(this, this, webView);
        webView.setup(jsBridge, this, new TxWebView$ExtraSettings());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (isUrlAllowed(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.getHandlers().notifyResume();
    }

    @Override
    protected void onPause() {
        jsBridge.getHandlers().notifyPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (jsBridge.getHandlers().isInterceptBtnBack()) {
            jsBridge.getHandlers().notifyBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        jsBridge.getHandlers().unregisterEvents();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void setErrorPageVisible(final boolean visible, final String url) {
        // A page may name its own error page; otherwise the screen's error view shows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ownPage = visible && isUrlAllowed(url);
                errorView.setVisibility(visible && !ownPage ? View.VISIBLE : View.GONE);
                if (ownPage) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public ViewGroup getFullscreenContainer() {
        return fullscreenContainer;
    }
}
