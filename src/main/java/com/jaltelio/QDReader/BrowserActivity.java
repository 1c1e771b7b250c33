/*
 * Shows a web page in a WebView, with an app title bar, optional share and refresh buttons, and a
 * tag link read from the page URL. When the activity has a launching intent, onCreate hands that
 * intent to QDBrowserActivity and finishes. The rest of onCreate reads the intent extras and sets
 * which buttons show; initWebView then attaches the listeners, sets the page options and loads the
 * URL through loadPage, which adds an extra header. In check-in mode the charge receiver is
 * registered in onStop and removed in onResume, and a pending needReload flag makes onResume
 * reload the page. Back presses walk the WebView history and the historyStack of titles in step,
 * and setMaskVisible switches between the web view and a scrolling text message view.
 */
package com.jaltelio.QDReader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.layasdk.laya.LayaLauncher;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class BrowserActivity extends BaseActivity implements Handler.Callback {

    private DownloadListener downloadListener;
    private WebChromeClient chromeClient;
    private WebViewClient chromeClient1;
    /**
     * Set to true in onCreate only when the app channel equals "jiechi".
     */
    boolean isJieChi;
    View.OnClickListener clickListener;
    protected WebView webView;
    private TextView messageView;
    private ScrollView scrollView;
    QDRefreshRecyclerView mRecyclerView;
    /**
     * Title string that stands for an empty page; goBackHistory skips history entries equal to it.
     */
    private String blankPageTitle;
    TextView titleView;
    ImageView shareButton;
    ImageView refreshButton;
    TextView tagTitleView;
    String tagName;
    String tagUrl;
    ProgressBar progressBar;
    TextView backButton;
    private RelativeLayout titleBar;
    private View toolbarContainer;
    private String url;
    private boolean isShowShare;
    private boolean isShowRefresh;
    private boolean isShowTop;
    /**
     * Read from the isCheckIn extra; it gates the charge receiver and the reload on resume.
     */
    boolean isCheckIn;
    /**
     * onResume reloads the page once when this is set, then clears it.
     */
    boolean needReload;
    /**
     * Keeps chargeReceiver from being registered twice or unregistered when it was never
     * registered.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver chargeReceiver;
    private LayaLauncher presenter;
    /**
     * Page titles in visit order, with the last entry being the current page; goBackHistory pops
     * from the end to restore the earlier title.
     */
    ArrayList<String> historyStack;
    /**
     * 1 shows the web view and 2 shows the message view. It starts at 1, and setMaskVisible
     * ignores a call that asks for the current state.
     */
    int viewState;
    private UiHandler activityHelper;
    private boolean debugFlag;

    /**
     * Sets the defaults before onCreate reads the intent extras. Each listener is built once with
     * this activity, so every view shares the same instance.
     */
    public BrowserActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        isShowShare = false;
        isShowRefresh = true;
        isShowTop = true;
        isCheckIn = false;
        needReload = false;
        receiverRegistered = false;
        historyStack = new ArrayList<>();
        presenter = null;
        debugFlag = false;
        tagName = null;
        tagUrl = null;
        viewState = 1;
        chargeReceiver = new ChargeReceiver(this);
        downloadListener = new DownloadHandler(this);
        chromeClient = new ChromeClient(this);
        chromeClient1 = new BrowserWebViewClient(this);
        clickListener = new BrowserClickListener(this);
    }

    private void initDebug() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A launching intent is forwarded unchanged to QDBrowserActivity, and this activity
        // finishes at once.
        Intent localIntent = getIntent();
        if (localIntent != null) {
            localIntent.setClass(this, QDBrowserActivity.class);
            startActivity(localIntent);
            finish();
        } else {
            blankPageTitle = getString(2131166450);
            if (debugFlag) {
                initDebug();
            }
            // The Url extra is both the page to load and the source of the tag parameters.
            url = localIntent.getStringExtra("Url");
            Urls.getH5GameUrl();
            Urls.getH5GameDebugUrl();
            setContentView(R.layout.browser);
            QDLog.d("webview onCreate");
            refreshButton = (ImageView) findViewById(R.id.browser_refresh);
            shareButton = (ImageView) findViewById(R.id.browser_share_btn);
            tagTitleView = (TextView) findViewById(R.id.browser_tag);
            backButton = (TextView) findViewById(R.id.browser_back);
            messageView = (TextView) findViewById(R.id.browser_message);
            titleBar = (RelativeLayout) findViewById(R.id.title_bar);
            titleView = (TextView) findViewById(R.id.browser_title);
            toolbarContainer = findViewById(R.id.browser_toolbar);
            webView = (WebView) findViewById(R.id.browser_contentwebview);
            scrollView = (ScrollView) findViewById(R.id.browser_message_view);
            mRecyclerView = (QDRefreshRecyclerView) findViewById(R.id.browser_recyclerview);
            mRecyclerView.setOnRefreshListener(new RefreshListener(this));
            activityHelper = new UiHandler(this);
            // Missing extras leave share hidden and the top bar and refresh shown.
            isShowShare = localIntent.getBooleanExtra("isShowShare", false);
            isShowTop = localIntent.getBooleanExtra("isShowTop", true);
            isShowRefresh = localIntent.getBooleanExtra("isShowRefresh", true);
            if (!TextUtils.isEmpty(url)) {
                parseTagParams(url);
            }
            progressBar = (ProgressBar) findViewById(R.id.browser_progress);
            isCheckIn = localIntent.getBooleanExtra("isCheckIn", false);
            if ((!TextUtils.isEmpty(AppConfig.getInstance().getChannel())) && ("jiechi".equals(AppConfig.getInstance().getChannel()))) {
                isJieChi = true;
            }
            backButton.setOnClickListener(clickListener);
            // A visible tag title takes the refresh button's place, so refresh is turned off
            // whenever tagname and tagurl are both present.
            if (showTagTitle()) {
                isShowRefresh = false;
            }
            if (!isShowRefresh) {
                refreshButton.setVisibility(View.GONE);
            }
            refreshButton.setOnClickListener(clickListener);
            if (isShowShare) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
            shareButton.setOnClickListener(clickListener);
            if (!isShowTop) {
                titleBar.setVisibility(View.GONE);
            }
            toolbarContainer.setOnClickListener(clickListener);
            // Progress counts up to 100, and the bar starts hidden.
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            // Runs last because it loads the URL, which needs the views and flags above already
            // set.
            initWebView();
        }
    }

    /**
     * Reads the tagname and tagurl query parameters from the URL and shows or hides the tag title
     * to match.
     */
    void parseTagParams(String tag) {
        // Cleared first, so a URL without the parameters hides a tag left over from an earlier
        // call.
        tagName = null;
        tagUrl = null;
        // The whole URL is lowercased before parsing, so parameter names match in any case and
        // both values come out lowercase. For example, "...?TagName=Top%20Books&tagUrl=X" gives
        // tagName "top books" and tagUrl "x".
        Uri localUri = Uri.parse(tag.toLowerCase());
        // Opaque URIs such as "mailto:x" have no query to read, and getQueryParameter throws on
        // them.
        if ((localUri != null) && (!localUri.isOpaque())) {
            String encodedTagName = localUri.getQueryParameter("tagname");
            String tagUrlParam = localUri.getQueryParameter("tagurl");
            if (!TextUtils.isEmpty(encodedTagName)) {
                try {
                    // The value is URL-decoded once more here; if that fails, tagName stays null,
                    // which hides the tag title.
                    tagName = URLDecoder.decode(encodedTagName, "UTF-8");
                } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                    localUnsupportedEncodingException.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(tagUrlParam)) {
                tagUrl = tagUrlParam;
            }
            showTagTitle();
        }
    }

    /**
     * Returns true and shows tagName only when both tagName and tagUrl are set; the click listener
     * is attached either way.
     */
    private boolean showTagTitle() {
        boolean bool = true;
        if ((tagName != null) && (tagUrl != null)) {
            tagTitleView.setText(tagName);
            tagTitleView.setVisibility(View.VISIBLE);
        } else {
            tagTitleView.setVisibility(View.GONE);
            bool = false;
        }
        tagTitleView.setOnClickListener(clickListener);
        return bool;
    }

    /**
     * Attaches the download, chrome and page clients before the first load so that all of that
     * load's callbacks reach them, then sets the page options and loads url.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        webView.setDownloadListener(downloadListener);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(chromeClient1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        // An exception from the settings or the load is logged, leaving the page unloaded instead
        // of ending the activity.
        try {
            WebSettings webViewSettings = webView.getSettings();
            if (webViewSettings != null) {
                webViewSettings.setJavaScriptEnabled(true);
                webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                String userAgent = webViewSettings.getUserAgentString();
                // The app suffix is appended to the engine's default user agent rather than
                // replacing it.
                webViewSettings.setUserAgentString(userAgent + AppConfig.getInstance().getUserAgentSuffix());
                QDLog.d("browser UA: " + webViewSettings.getUserAgentString());
                webViewSettings.setDomStorageEnabled(true);
                webViewSettings.setDatabaseEnabled(true);
                webViewSettings.setAppCacheEnabled(true);
                // Wide viewport together with overview mode lays the page out at its declared
                // width and zooms out to fit the screen.
                webViewSettings.setUseWideViewPort(true);
                webViewSettings.setLoadWithOverviewMode(true);
            }

            applyTheme();
            loadPage(webView, url);
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    public void applyTheme() {
        CookieStore.getInstance().flush();
    }

    /**
     * Adds a QDInfo header only when the app has a non-empty QDInfo; otherwise the header map
     * stays empty and the load is plain.
     */
    private void loadPage(WebView paramWebView, String url) {
        Map<String, String> headers = new HashMap<>();
        String qdInfo = AppConfig.getInstance().getQDInfo();
        if ((qdInfo != null) && (qdInfo.length() > 0)) {
            headers.put("QDInfo", qdInfo);
        }
        paramWebView.loadUrl(url, headers);
        QDLog.d("webview loadurl:" + url);
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    /**
     * Registers only in check-in mode and only once; a second call before an unregister does
     * nothing.
     */
    private void registerChargeReceiver() {
        if ((this.isCheckIn) && (!this.receiverRegistered)) {
            IntentFilter paramIntent = new IntentFilter();
            paramIntent.addAction("android.intent.action.CHARGE_ACTION");
            registerReceiver(this.chargeReceiver, paramIntent);
            this.receiverRegistered = true;
            QDLog.d("receiver,start for change action");
        }
    }

    private void unregisterChargeReceiver() {
        if ((this.isCheckIn) && (this.receiverRegistered)) {
            unregisterReceiver(this.chargeReceiver);
            this.receiverRegistered = false;
            QDLog.d("receiver,remove");
        }
    }

    /**
     * Back in the foreground, a pending needReload reloads the page once, and the receiver is
     * dropped because it listens only while the activity is stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.isCheckIn) {
            if (this.needReload) {
                if (this.webView != null) {
                    QDLog.d("user may charge QD money by receiver mode,so try to refresh");
                    this.webView.reload();
                }

                this.needReload = false;
            }

            unregisterChargeReceiver();
        }

    }

    /**
     * Starts listening for the charge action while the page is out of view. This pairs with the
     * unregister in onResume and onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.isCheckIn) {
            registerChargeReceiver();
        }

    }

    @Override
    protected void onDestroy() {
        if (this.isCheckIn) {
            unregisterChargeReceiver();
        }

        // The WebView is removed from its parent before destroy and the field is nulled, so later
        // null checks, such as the reload in onResume, skip it.
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }

        if (this.presenter != null) {
            this.presenter.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // Every key but KEYCODE_BACK goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, paramKeyEvent);
        }
        // With page history, the title stack is popped in step with goBack so titleView shows the
        // earlier page. With no history, a PacketSquare launch goes on to the main or guide
        // screen, and any other launch finishes with RESULT_CANCELED.
        if (this.webView.canGoBack()) {
            goBackHistory();
            this.webView.goBack();
        } else if (hasPacketSquare()) {
            goToMainOrGuide();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

        // Back is always consumed here, so the default back handling never runs after these
        // branches.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        // Code 100 with RESULT_OK reloads the original URL with freshly built headers. Code
        // 4001 reloads whatever the result was.
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            loadPage(this.webView, this.url);
        } else if (requestCode == 4001) {
            this.webView.reload();
        } else if ((requestCode == 4003) && (resultCode == RESULT_OK) && (!TextUtils.isEmpty(paramIntent.getStringExtra("exp")))) {
            loadPage(this.webView, this.url + "&exp=" + paramIntent.getStringExtra("exp"));
        }
    }

    /**
     * Turns the query of a result URL into OutSiteId, OutSiteToken and Message extras, returns
     * them with RESULT_OK and closes. Any failure in parsing or decoding is logged, and the
     * activity stays open.
     */
    public void handleOutSitePayResult(String resultUrl) {
        try {
            Object params = parseQueryParams(resultUrl);
            Intent localIntent = new Intent();
            localIntent.putExtra("OutSiteId", (String) ((Map) params).get("OutSiteId"));
            localIntent.putExtra("OutSiteToken", (String) ((Map) params).get("OutSiteToken"));
            // Only Message is URL-decoded, using the one-argument decode and so the platform
            // default charset.
            localIntent.putExtra("Message", URLDecoder.decode((String) ((Map) params).get("Message")));
            setResult(RESULT_OK, localIntent);
            finish();
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    /**
     * Splits everything after the first '?' on '&' into key/value pairs, and a later duplicate key
     * overwrites an earlier one. Without a '?', indexOf returns -1, so the whole string is parsed.
     * For "a?x=1&y=b=c" the map is {x=1, y=b=c}, and an empty url gives an empty map.
     */
    private Map<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (!"".equals(url)) {
            String[] arrayOfString1 = url.substring(url.indexOf('?') + 1).split("&");
            String[] arrayOfString2 = arrayOfString1;
            int i = arrayOfString2.length;
            for (int j = 0; j < i; j++) {
                String keyValue = arrayOfString2[j];
                // Only the first '=' separates key and value, so a value may contain '='. A pair
                // such as "a" has no second element and throws.
                String[] arrayOfString3 = keyValue.split("=", 2);
                ((Map) params).put(arrayOfString3[0], arrayOfString3[1]);
            }

        }

        return params;
    }

    /**
     * Drops the current page's title and shows the previous one. If that title is blankPageTitle,
     * it is dropped too and the one before it is used. If the blank entry was the last one left,
     * lastTitle still holds the blank title and that is shown.
     */
    private void goBackHistory() {
        if (this.historyStack.size() > 0) {
            this.historyStack.remove(this.historyStack.size() - 1);
        }

        if (this.historyStack.size() > 0) {
            String lastTitle = this.historyStack.get(this.historyStack.size() - 1);
            if (this.blankPageTitle.equals(lastTitle)) {
                this.historyStack.remove(this.historyStack.size() - 1);
                if (this.historyStack.size() > 0) {
                    lastTitle = this.historyStack.get(this.historyStack.size() - 1);
                }
            }

            if (lastTitle != null) {
                // Cut to 15 characters first; StringUtils.ellipsize then gets that string with a
                // limit of 10.
                if (lastTitle.length() > 15) {
                    lastTitle = lastTitle.substring(0, 15);
                }

                this.titleView.setText(StringUtils.ellipsize(lastTitle, 10, true));
            }
        }

    }

    /**
     * Parses an sms: link and opens the SMS composer for its number, adding a body when one
     * follows '='. "sms:12345?body=hi" gives number "12345" and body "hi", and "sms:12345" gives
     * no body. Text that does not start with "sms:" after trimming does nothing.
     */
    final void handleSmsLink(String smsLink) {
        String phoneNumber = null;
        String smsBody = null;
        boolean bool = false;
        if ((smsLink != null) && (smsLink.length() > 0)) {
            smsLink = smsLink.trim();
            if (smsLink.startsWith("sms:")) {
                bool = true;
                if (smsLink.indexOf("?") != -1) {
                    phoneNumber = smsLink.substring(4, smsLink.indexOf("?"));
                    // A link that ends in '?' has no body. Otherwise the body is all the text
                    // after the first '=' in the link, whatever parameter name comes before it, so
                    // "sms:1?a=b=c" gives "b=c".
                    if ((!smsLink.endsWith("?")) && (smsLink.indexOf("=") != -1)) {
                        smsBody = smsLink.substring(1 + smsLink.indexOf("="));
                    }
                } else {
                    phoneNumber = smsLink.substring(4);
                }
            }
        }
        Uri localUri;
        if (bool) {
            // The number is rebuilt as an smsto: URI for the SENDTO action, and sms_body is the
            // extra that messaging apps read for prefilled text.
            localUri = Uri.parse("smsto:" + phoneNumber);
            Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
            if ((smsBody != null) && (smsBody.length() > 0)) {
                localIntent.putExtra("sms_body", smsBody);
            }
            startActivity(localIntent);
        }
    }

    /**
     * Only the presence of the PacketSquare extra matters, not its value.
     */
    final boolean hasPacketSquare() {
        return getIntent().hasExtra("PacketSquare");
    }

    /**
     * When the isActiveAdd setting is YES, in any case, opens MainGroupActivity. The
     * ShowBShelfHongbaoPopup extra is sent only while SettingBookShelfHongbaoPopup is "1", its
     * default, and the setting is then set to "0". Otherwise opens ActiveGuideActivity and resets
     * that setting to "1", so the next main launch sends the extra again.
     */
    final void goToMainOrGuide() {
        Intent localIntent = new Intent();
        if ("YES".equalsIgnoreCase(QDConfig.getInstance().GetSetting("isActiveAdd", "NO"))) {
            if ("1".equals(QDConfig.getInstance().GetSetting("SettingBookShelfHongbaoPopup", "1"))) {
                localIntent.putExtra("ShowBShelfHongbaoPopup", true);
                QDConfig.getInstance().SetSetting("SettingBookShelfHongbaoPopup", "0");
            }

            localIntent.setClass(this, MainGroupActivity.class);
        } else {
            QDConfig.getInstance().SetSetting("SettingBookShelfHongbaoPopup", "1");
            localIntent.setClass(this, ActiveGuideActivity.class);
        }

        startActivity(localIntent);
        finish();
    }

    @Override
    protected com.jaltelio.QDReader.service.RefreshListener getNetworkListener() {
        return new BrowserRefreshListener(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only arg1 == 2 is handled: it switches to the message view and shows message.obj, which
        // must be a String. Returning false lets the Handler run its own handleMessage as well.
        switch (message.arg1) {
            case 2:
                setMaskVisible(2);
                messageView.setText((String) message.obj);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * State 1 shows the web view and sets refresh and share from their flags; state 2 hides the
     * web view behind the message text and hides refresh. Any other value changes no views but is
     * still stored. When webView is null, only viewState changes.
     */
    void setMaskVisible(int newState) {
        if (viewState != newState) {
            switch (newState) {
                case 1:
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        if (isShowRefresh) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.GONE);
                        }
                        if (isShowShare) {
                            shareButton.setVisibility(View.VISIBLE);
                        } else {
                            shareButton.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 2:
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.GONE);
                        if (!isShowShare) {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                default:
                    break;
            }

            viewState = newState;
        }

    }

    /**
     * Shares the message view's text through a chooser titled with the page title, copies the text
     * to the clipboard and shows a toast. An empty message does nothing.
     */
    final void shareContent() {
        if (this.messageView != null) {
            String cont = (String) this.messageView.getText();
            String title = (String) this.titleView.getText();
            if (!TextUtils.isEmpty(cont)) {
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }

                Intent localIntent = new Intent("android.intent.action.SEND");
                localIntent.setType("text/*");
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.putExtra("android.intent.extra.SUBJECT", title);
                localIntent.putExtra("android.intent.extra.TEXT", cont);
                startActivity(Intent.createChooser(localIntent, title));
                // From API 11 the ClipData clipboard is used; older devices use the text-only
                // clipboard class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, cont));
                } else {
                    ((android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(cont);
                }

                QDToast.Show(this, this.getString(R.string.shop_share_ok), 0, DensityUtil.getBottomOffset(this));
            }
        }

    }
}
