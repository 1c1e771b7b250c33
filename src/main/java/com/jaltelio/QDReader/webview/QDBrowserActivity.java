/*
 * Hosts a web page in an in-app browser screen. The address comes from the Url intent extra, and
 * the screen sets up a PluginEngine, JavaScript bridge plugins, chrome and view clients, cookies
 * and the QDInfo header before the first load. The helper listeners and BrowserWebViewClient read
 * and write the package-visible views and flags directly, so onCreate finds every view before
 * initWebView. Two display states share the screen: pageState 1 shows the web view and pageState 2
 * shows page text in a scroll view for sharing, and setMaskVisible switches between them. In
 * receiver mode a charge broadcast receiver is registered while the screen is stopped and removed
 * on resume or destroy.
 */
package com.jaltelio.QDReader.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.ActiveGuideActivity;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.GameBrowserActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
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
import com.jaltelio.QDReader.other.QidianPlugin;
import com.jaltelio.QDReader.other.UpdateDialogController;
import com.jaltelio.QDReader.service.RefreshListener;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.webview.engine.AuthorizeConfig;
import com.jaltelio.QDReader.webview.engine.BaseJsHandler;
import com.jaltelio.QDReader.webview.engine.BaseWebViewClient;
import com.jaltelio.QDReader.webview.engine.BrowserChromeClient;
import com.jaltelio.QDReader.webview.engine.CustomWebView;
import com.jaltelio.QDReader.webview.engine.PluginEngine;
import com.jaltelio.QDReader.webview.engine.PluginEngineConfig;
import com.jaltelio.QDReader.webview.engine.PluginInfo;
import com.jaltelio.QDReader.webview.engine.WebViewContext;
import com.jaltelio.QDReader.webview.jsbridge.JsDevicePlugin;
import com.jaltelio.QDReader.webview.jsbridge.JsDialogPlugin;
import com.jaltelio.QDReader.webview.jsbridge.JsEventPlugin;
import com.jaltelio.QDReader.webview.jsbridge.JsSdkBridge;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.layasdk.laya.LayaLauncher;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

@SuppressLint("NewApi")
public class QDBrowserActivity extends BaseActivity implements Handler.Callback
{
	protected CustomWebView webView;
	View.OnClickListener clickListener;
	private TextView titleView;
	private ImageView refreshButton;
	private ImageView shareImageView;
	private TextView shareTextView;
	private ScrollView scrollContainer;
	private String url;
	private String shareTitle;
	private boolean showShare = false;
	private boolean showRefresh = true;
	private boolean showTop = true;
	private UiHandler handler;
	TextView tagView;
	private BaseWebViewClient webClient;
	private BroadcastReceiver chargeReceiver;
	/**
	 * When true, a charge receiver covers the time the screen is stopped. It is read from a
	 * boolean intent extra in onCreate and cleared by the back button.
	 */
	boolean receiverMode = false;
	/**
	 * When true in receiver mode, onResume reloads the page once and clears the flag.
	 */
	boolean pendingReload = false;
	private boolean receiverRegistered = false;
	/**
	 * Page titles in visit order, shared with BrowserChromeClient through setTitleView.
	 * updateTitleFromHistory pops entries when the back key steps back.
	 */
	ArrayList<String> history = new ArrayList();
	QDRefreshRecyclerView refreshLayout;
	private UpdateDialogController pluginHost;
	private LayaLauncher launcher = null;
	private boolean launcherEnabled = false;
	private RelativeLayout titleBar;
	/**
	 * tagName and tagUrl come from the tagname and tagurl query parameters, and the tag label
	 * shows only when both are non-null.
	 */
	String tagName = null;
	String tagUrl = null;
	FrameLayout webContainer;
	private DownloadListener downloadListener;
	private static final int ShowShareData = 2;
	TextView sourceButton;
	/**
	 * Set only for the jiechi channel; it gates the source button and the share action.
	 */
	boolean sourceEnabled;
	/**
	 * 1 while the web view shows, 2 while page text fills scrollContainer; it changes only through
	 * setMaskVisible.
	 */
	int pageState = 1;
	private BrowserStateListener stateListener;
	private PluginEngine webEngine;
	private PluginInfo[] jsBridges;
	private BrowserChromeClient chromeClient;
	private View backButton;
	
	ProgressBar progressBar;
	
	public QDBrowserActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.webClient = null;
		// Each PluginInfo pairs a bridge plugin class with the name, description and version
		// strings that initWebView passes to PluginEngine.registerPlugins.
		this.jsBridges = new PluginInfo[] { new PluginInfo(JsEventPlugin.class, "event", "qdsdk.event.* API", "1.0"), new PluginInfo(JsDialogPlugin.class, "", "", "1.0"), new PluginInfo(JsSdkBridge.class, "app", "", "1.0"), new PluginInfo(JsDevicePlugin.class, "device", "qdsdk.device.* API", "1.0") };
		this.chargeReceiver = new ChargeReceiver(this);
		this.downloadListener = new BrowserDownloadListener(this);
		this.clickListener = new BrowserClickListener(this);
	}
	
	public void setPluginHost(UpdateDialogController paramUpdateDialogController)
	{
		this.pluginHost = paramUpdateDialogController;
	}
	
	/**
	 * Sets launcherEnabled, which onCreate and initWebView read, so it has effect only when called
	 * before onCreate.
	 */
	public void setStatusBarTranslucent(boolean paramBoolean)
	{
		this.launcherEnabled = paramBoolean;
	}
	
	private void prepareLauncher()
	{
		this.launcher = new LayaLauncher();
	}
	
	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		
		this.shareTitle = getString(R.string.share_desc);
		if (this.launcherEnabled) {
			prepareLauncher();
		}
		Intent localIntent = getIntent();
		this.url = localIntent.getStringExtra("Url");
		String gameUrl = Urls.getH5GameUrl();
		String gameDebugUrl = Urls.getH5GameDebugUrl();
		// The release and debug H5 game URLs are handed to GameBrowserActivity with the title bar
		// hidden, and this screen finishes without inflating its layout. The instanceof check
		// keeps GameBrowserActivity, which extends this class, from redirecting to itself again.
		if ((!StringUtils.isBlank(this.url)) && (!(this instanceof GameBrowserActivity)) && ((this.url.equals(gameUrl)) || (this.url.equals(gameDebugUrl)))) {
			localIntent.setClass(this, GameBrowserActivity.class);
			localIntent.putExtra("isShowTop", false);
			startActivity(localIntent);
			finish();
		}else{
            setContentView(R.layout.browser_activity);
            QDLog.d("");
            this.handler = new UiHandler(this);
            this.sourceButton = ((TextView)findViewById(R.id.sourceButton));
            this.shareTextView = ((TextView)findViewById(R.id.shareText));
            this.scrollContainer = ((ScrollView)findViewById(R.id.scrollContainer));

            this.refreshButton = ((ImageView)findViewById(R.id.refresh));
            this.shareImageView = ((ImageView)findViewById(R.id.share));
            this.tagView = ((TextView)findViewById(R.id.tag));
            this.titleBar = ((RelativeLayout)findViewById(R.id.title_bar));
            this.titleView = ((TextView)findViewById(R.id.title));
            this.backButton = findViewById(R.id.back);
            this.webView = ((CustomWebView)findViewById(R.id.browser));
            this.webContainer = ((FrameLayout)findViewById(R.id.content));
            this.refreshLayout = ((QDRefreshRecyclerView)findViewById(R.id.ptrFrameLayout));
            this.refreshLayout.setOnRefreshListener(new WebViewRefreshListener(this));
            progressBar = ((ProgressBar)findViewById(R.id.progress));

            this.showShare = localIntent.getBooleanExtra("isShowShare", false);
            this.showTop = localIntent.getBooleanExtra("isShowTop", true);
            this.showRefresh = localIntent.getBooleanExtra("isShowRefresh", true);
            this.receiverMode = localIntent.getBooleanExtra("", false);
            // Parsing the start URL fills tagName and tagUrl before updateTagView below decides
            // whether the tag is shown.
            if (!TextUtils.isEmpty(this.url)) {
                parseTagParams(this.url);
            }

            if ((!TextUtils.isEmpty(AppConfig.getInstance().getChannel())) && ("jiechi".equals(AppConfig.getInstance().getChannel()))) {
                this.sourceEnabled = true;
            }
            this.sourceButton.setOnClickListener(this.clickListener);

            // A visible tag hides the refresh button regardless of the isShowRefresh extra, and
            // showRefresh stays false for later setMaskVisible(1) calls.
            if (updateTagView()) {
                showRefresh = false;
            }

            setRefreshEnabled(showRefresh);
            this.refreshButton.setOnClickListener(this.clickListener);

            this.shareImageView.setOnClickListener(this.clickListener);
            if(showShare){
                shareImageView.setVisibility(View.VISIBLE);
            }else{
                shareImageView.setVisibility(View.GONE);
            }

            if (!this.showTop) {
                this.titleBar.setVisibility(View.GONE);
            }

            this.backButton.setOnClickListener(this.clickListener);

            this.progressBar.setMax(100);
            this.progressBar.setVisibility(View.GONE);
            // Runs last because it uses webView, progressBar and titleView found above and starts
            // the page load.
            initWebView();
		}
	}
	
	public void setRefreshEnabled(boolean enabled) {
		if(refreshButton != null) {
			if (!enabled) {
				this.refreshButton.setVisibility(View.GONE);
			} else {
				this.refreshButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void parseTagParams(String url)
	{
		// Both fields are reset first, so a URL without the parameters clears an earlier tag.
		tagName = null;
		tagUrl = null;
		Uri localUri = Uri.parse(url.toLowerCase());
		if ((localUri == null) || (localUri.isOpaque())) {
			return;
		}
		String tagName = localUri.getQueryParameter("tagname");
		String tagUrl = localUri.getQueryParameter("tagurl");
		if (!TextUtils.isEmpty(tagName)) {
			try
			{
				// Only the name is URL-decoded; if decoding throws, tagName stays null and the
				// label hides.
				this.tagName = URLDecoder.decode(tagName, "UTF-8");
			}
			catch (UnsupportedEncodingException localUnsupportedEncodingException)
			{
				localUnsupportedEncodingException.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(tagUrl)) {
			this.tagUrl = tagUrl;
		}
		updateTagView();
	}
	
	/**
	 * Lets callers set their own label text and listener; a later updateTagView rebinds
	 * clickListener.
	 */
	public void showTagView(String tagName, View.OnClickListener tagListener)
	{
		if ((!TextUtils.isEmpty(tagName)) && (tagListener != null) && (this.tagView != null))
		{
			if (this.tagView.getVisibility() != View.VISIBLE) {
				this.tagView.setVisibility(View.VISIBLE);
			}
			this.tagView.setText(tagName);
			this.tagView.setOnClickListener(tagListener);
		}
	}
	
	public void hideTagView()
	{
		if ((this.tagView != null) && (this.tagView.getVisibility() != View.GONE)) {
			this.tagView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the label only when both tag fields are set, always rebinds the shared click listener,
	 * and returns whether the label is visible.
	 */
	private boolean updateTagView()
	{
		boolean shown = true;
		if ((this.tagName != null) && (this.tagUrl != null))
		{
			this.tagView.setText(this.tagName);
			this.tagView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.tagView.setVisibility(View.GONE);
			shown = false;
		}
		this.tagView.setOnClickListener(this.clickListener);
		return shown;
	}
	
	/**
	 * A null listener leaves the previous one in place.
	 */
	public void setStateListener(BrowserStateListener listener)
	{
		if (listener != null) {
			this.stateListener = listener;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		// The engine wraps this web view and activity. Both the chrome client and
		// BrowserWebViewClient are given this same engine after its plugins are registered.
		this.webEngine = new PluginEngine(PluginEngineConfig.DEFAULT, new WebViewContext(this.webView, this));
		this.webEngine.registerPlugins(this.jsBridges);
		this.webView.setDownloadListener(downloadListener);
		
		this.chromeClient = new BrowserChromeClient();
		this.chromeClient.setPluginEngine(this.webEngine);
		this.chromeClient.setProgressBar(progressBar);
		this.chromeClient.setTitleView(titleView, history);
		
		this.webView.setWebChromeClient(this.chromeClient);
		this.webClient =new BrowserWebViewClient(this, webEngine);
		this.webView.setWebViewClient(webClient);
		this.webView.setScrollBarStyle(0);
		this.webView.requestFocusFromTouch();
		try
		{//------------------加载网页--------------------------------
			WebSettings localWebSettings = this.webView.getSettings();
			if (localWebSettings != null)
			{
				localWebSettings.setJavaScriptEnabled(true);
				localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				// The app suffix is appended to the WebView's default user agent rather than
				// replacing it.
				localWebSettings.setUserAgentString(localWebSettings.getUserAgentString() + AppConfig.getInstance().getUserAgentSuffix());
				localWebSettings.setDomStorageEnabled(true);
				localWebSettings.setDatabaseEnabled(true);
				localWebSettings.setAppCacheEnabled(true);
				localWebSettings.setUseWideViewPort(true);
				localWebSettings.setLoadWithOverviewMode(true);
				QidianPlugin localQidianPlugin = new QidianPlugin(this);
				if (this.launcherEnabled) {
					localQidianPlugin.setLauncher(this.launcher);
				}
				// Exposed to page scripts as window.QidianPlugin, the name the source button's
				// javascript: call uses.
				this.webView.addJavascriptInterface(localQidianPlugin, "QidianPlugin");
			}
			// Cookies are synced and QDAuthorizeConfig is installed as the AuthorizeConfig class
			// before loadPage issues the first request, and isAppPage later relies on that class.
			syncCookies();
			AuthorizeConfig.setClass(QDAuthorizeConfig.class);
			loadPage(this.webView,this.url);
		}
		catch (Exception e)
		{
			// Any failure in settings or loading is only logged, which leaves the screen without a
			// page.
			QDLog.exception(e);
		}
	}
	
	public void syncCookies()
	{
		CookieStore.getInstance().sync();
	}
	
	/**
	 * Whether the page now in the web view is one of the app's own, by the rule of the JS plugins
	 * (QDAuthorizeConfig). The QidianPlugin calls come on the bridge's thread, so the web view is
	 * asked on the main thread.
	 */
	public boolean isAppPage()
	{
		FutureTask<String> pageUrlTask = new FutureTask<String>(new PageUrlCallable(this));
		// runOnUiThread runs the task at once when already on the main thread and otherwise posts
		// it; get() then blocks until the URL has been read.
		runOnUiThread(pageUrlTask);
		try
		{
			return AuthorizeConfig.getInstance().isAuthorized(pageUrlTask.get(), "QidianPlugin");
		}
		catch (Exception e)
		{
			QDLog.exception(e);
			return false;
		}
	}
	
	private void loadPage(WebView paramWebView,String url)
	{
		// QDInfo is sent as an extra request header only when configured; otherwise the header map
		// stays empty.
		Map localMap = new HashMap();
		String qdInfo = AppConfig.getInstance().getQDInfo();
		if ((qdInfo != null) && (qdInfo.length() > 0)) {
			localMap.put("QDInfo", qdInfo);
		}
		paramWebView.loadUrl(url, localMap);
		QDLog.d("" + url);
	}
	
	@Override
	protected boolean isSlidrEnabled()
	{
		return false;
	}

	/**
	 * receiverRegistered keeps repeated onStop calls from registering the receiver twice.
	 */
	private void registerChargeReceiver() {
		if ((this.receiverMode) && (!this.receiverRegistered)) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.CHARGE_ACTION");
			registerReceiver(this.chargeReceiver, intentFilter);
			this.receiverRegistered = true;
			QDLog.d("receiver,start for change action");
		}
	}
	
	private void unregisterChargeReceiver()
	{
		if ((this.receiverMode) && (this.receiverRegistered))
		{
			unregisterReceiver(this.chargeReceiver);
			this.receiverRegistered = false;
			QDLog.d("receiver,remove");
		}
	}
	
	protected void onResume()
	{
		super.onResume();
		// On return in receiver mode, the page reloads once if pendingReload was set, and the
		// receiver registered in onStop is then removed.
		if (this.receiverMode)
		{
			if (this.pendingReload)
			{
				if (this.webView != null)
				{
					QDLog.d("user may charge QD money by receiver mode,so try to refreshBtn");
					this.webView.reload();
				}
				this.pendingReload = false;
			}
			unregisterChargeReceiver();
		}
		// The listener hears true on resume only while the web view still exists.
		if (this.stateListener != null)
		{
			if (this.webView != null) {
				this.stateListener.onStateChanged(true);
			} else {
				this.stateListener.onStateChanged(false);
			}
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		if (this.stateListener != null) {
			this.stateListener.onStateChanged(false);
		}
	}
	
	protected void onStop()
	{
		super.onStop();
		if (this.receiverMode) {
			registerChargeReceiver();
		}
	}
	
	protected void onDestroy()
	{
		if (this.receiverMode) {
			unregisterChargeReceiver();
		}
		if (this.webEngine != null) {
			this.webEngine.destroy();
		}
		// The web view is detached from its parent before destroy, and the field is nulled so
		// handlers that check for null skip it.
		if (this.webView != null)
		{
			ViewGroup viewGroup = (ViewGroup)this.webView.getParent();
			viewGroup.removeView(this.webView);
			this.webView.destroy();
			this.webView = null;
		}
		if (this.launcher != null) {
			this.launcher.destroy();
		}
		if (this.pluginHost != null) {
			this.pluginHost.unregisterReceiver();
		}
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back steps through web history first and pops the title history to match. Only at
			// the first page does it leave, by the same rule as the back button.
			if (this.webView.canGoBack())
			{
				updateTitleFromHistory();
				this.webView.goBack();
			}
			else if (hasPacketSquareExtra())
			{
				goToMainOrGuide();
			}
			else
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 with success reloads the original url with the QDInfo header; 4001 reloads the
		// current page whatever the result.
		if ((requestCode == 100) && (resultCode == RESULT_OK))
		{
			this.loadPage(this.webView, this.url);
		}
		else if (requestCode == 4001)
		{
			this.webView.reload();
		}
		else if (requestCode == 4003)
		{
			if (resultCode == RESULT_OK)
			{
				String expStr = data.getStringExtra("exp");
				if (!TextUtils.isEmpty(expStr))
				{
					// The exp value is joined with &, so url must already hold a query string. For
					// example url a?b=1 and exp 5 load a?b=1&exp=5.
					loadPage(this.webView, this.url + "&exp=" + data.getStringExtra("exp"));
				}
			}
		}
		else if ((requestCode == 1017) && (resultCode == RESULT_OK))
		{
			finish();
		}
		else if (BaseJsHandler.handleActivityResult(this.webEngine, requestCode, resultCode, data))
		{
			// the result was consumed by the plugin engine
		}
	}
	
	/**
	 * Returns the OutSiteId, OutSiteToken and URL-decoded Message query values as an OK result;
	 * any parse failure is logged and the activity stays open.
	 */
	public void finishWithOutSite(String url)
	{
		try
		{
			Map parseQuery = parseQuery(url);
			Intent localIntent = new Intent();
			localIntent.putExtra("OutSiteId", (String)parseQuery.get("OutSiteId"));
			localIntent.putExtra("OutSiteToken", (String)parseQuery.get("OutSiteToken"));
			localIntent.putExtra("Message", URLDecoder.decode((String)parseQuery.get("Message")));
			setResult(RESULT_OK, localIntent);
			finish();
		}
		catch (Exception localException)
		{
			QDLog.exception(localException);
		}
	}
	
	private Map<String, String> parseQuery(String url)
	{
		HashMap localHashMap = new HashMap();
		if (!"".equals(url))
		{
			// Everything after the first ? is split on &, and each pair only on its first =, so
			// values may contain =. For example x?a=1&b=c=d gives a to 1 and b to c=d. A URL
			// without ? is parsed whole.
			String[] arrayOfString1 = url.substring(url.indexOf('?') + 1).split("&");
			for (String s : arrayOfString1)
			{
				String[] mapStrs = s.split("=", 2);
				localHashMap.put(mapStrs[0], mapStrs[1]);
			}
		}
		return localHashMap;
	}
	
	/**
	 * history ends with the current page's title, so the last entry is dropped and the new last
	 * entry names the page being returned to. An entry equal to shareTitle is skipped once. The
	 * title is cut to 15 characters, then StringUtils.truncate(title, 10, true) shortens it for
	 * the title bar.
	 */
	private void updateTitleFromHistory()
	{
		if (this.history.size() > 0) {
			this.history.remove(this.history.size() - 1);
		}
		if (this.history.size() > 0)
		{
			String title = this.history.get(this.history.size() - 1);
			if (this.shareTitle.equals(title))
			{
				this.history.remove(this.history.size() - 1);
				if (this.history.size() > 0) {
					title = this.history.get(this.history.size() - 1);
				}
			}
			if (title != null)
			{
				if (title.length() > 15) {
					title = title.substring(0, 15);
				}
				this.titleView.setText(StringUtils.truncate(title, 10, true));
			}
		}
	}
	
	/**
	 * Parses sms:NUMBER?key=TEXT: the number lies between sms: and the first ?, and the message is
	 * everything after the first =. For example sms:12345?body=hi sends SENDTO smsto:12345 with
	 * sms_body hi. Input that is not sms does nothing.
	 */
	public void openSms(String url)
	{
		String num = null;
		String msg = null;
		boolean isSMS = false;
		if ((url != null) && (url.length() > 0))
		{
			url = url.trim();
			if (url.startsWith("sms:"))
			{
				isSMS = true;
				if (url.indexOf("?") != -1)
				{
					num = url.substring("sms:".length(), url.indexOf("?"));
					if ((!url.endsWith("?")) && (url.indexOf("=") != -1)) {
						msg = url.substring(url.indexOf("=") + 1);
					}
				}
				else
				{
					num = url.substring("sms:".length());
				}
			}
		}
		if (isSMS)
		{
			Uri localUri = Uri.parse("smsto:" + num);
			Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
			if ((msg != null) && (msg.length() > 0)) {
				localIntent.putExtra("sms_body", msg);
			}
			startActivity(localIntent);
		}
	}
	
	/**
	 * Both return methods reuse the launching intent as the result data, so its original extras go
	 * back along with the ticket.
	 */
	public void returnTicket(String ticket)
	{
		Intent localIntent = getIntent();
		localIntent.putExtra("Ticket", ticket);
		setResult(RESULT_OK, localIntent);
		finish();
	}
	
	public void returnResult(String ticket, String result, String msg)
	{
		Intent localIntent = getIntent();
		localIntent.putExtra("Ticket", ticket);
		localIntent.putExtra("Code", result);
		localIntent.putExtra("Message", msg);
		setResult(RESULT_OK, localIntent);
		finish();
	}
	
	final boolean hasPacketSquareExtra()
	{
		return getIntent().hasExtra("PacketSquare");
	}
	
	/**
	 * The isActiveAdd setting picks the target. YES opens MainGroupActivity, asks it once to show
	 * the bookshelf popup, then stores 0 so later visits skip the popup. Any other value opens
	 * ActiveGuideActivity and resets the popup flag to 1.
	 */
	final void goToMainOrGuide()
	{
		Intent localIntent = new Intent();
		if ("YES".equalsIgnoreCase(QDConfig.getInstance().GetSetting("isActiveAdd", "")))
		{
			if ("1".equals(QDConfig.getInstance().GetSetting("SettingBookShelfHongbaoPopup", "1")))
			{
				localIntent.putExtra("ShowBShelfHongbaoPopup", true);
				QDConfig.getInstance().SetSetting("SettingBookShelfHongbaoPopup", "0");
			}
			localIntent.setClass(this, MainGroupActivity.class);
		}
		else
		{
			QDConfig.getInstance().SetSetting("SettingBookShelfHongbaoPopup", "1");
			localIntent.setClass(this, ActiveGuideActivity.class);
		}
		startActivity(localIntent);
		finish();
	}
	
	@Override
	protected RefreshListener getNetworkListener()
	{
		return new ServiceRefreshCallback(this);
	}
	
	/**
	 * Empty text only shows a toast; other text is sent through handler to handleMessage, which
	 * switches to the text state.
	 */
	public void showShareContent(String messageContent)
	{
		if (TextUtils.isEmpty(messageContent))
		{
			QDToast.Show(this, R.string.string_share_emptycontent, Toast.LENGTH_LONG);
		}
		else
		{
			Message localMessage = new Message();
			localMessage.arg1 = ShowShareData;
			localMessage.obj = messageContent;
			this.handler.sendMessage(localMessage);
		}
	}
	
	public boolean handleMessage(Message message)
	{
		switch (message.arg1)
		{
		// Code 2 is ShowShareData: switch to the text state, then fill in the share text.
		case 2:
			setMaskVisible(2);
			this.shareTextView.setText((String)message.obj);
		}
		return false;
	}
	
	void setMaskVisible(int state)
	{
		// A call with the current state does nothing; an unknown state changes no views but is
		// still stored in pageState.
		if (this.pageState != state)
		{
			switch (state)
			{
			default:
				break;
			case 2: 
				if (this.webView != null)
				{
					this.webView.setVisibility(View.GONE);
					this.scrollContainer.setVisibility(View.VISIBLE);
					this.refreshButton.setVisibility(View.GONE);
					// In the text state the share icon appears even when isShowShare was false,
					// since BrowserClickListener allows sharing only in this state.
					if (!this.showShare) {
						this.shareImageView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 1:
				if (this.webView != null)
				{
					this.webView.setVisibility(View.VISIBLE);
					this.scrollContainer.setVisibility(View.GONE);
					setRefreshEnabled(this.showRefresh);
					if (this.showShare) {
						this.shareImageView.setVisibility(View.VISIBLE);
					} else {
						this.shareImageView.setVisibility(View.GONE);
					}
				}
				break;
			}
			this.pageState = state;
		}
	}
	
	final void shareContent()
	{
		if (this.shareTextView != null)
		{
			// When the text is empty nothing happens. Otherwise a missing title becomes an empty
			// subject, and after the chooser opens the text is also copied to the clipboard and a
			// toast confirms it.
			String shareContent = (String)this.shareTextView.getText();
			String title = (String)this.titleView.getText();
			if (!TextUtils.isEmpty(shareContent))
			{
				if (TextUtils.isEmpty(title)) {
					title = "";
				}
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/*");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("android.intent.extra.SUBJECT", title);
				intent.putExtra("android.intent.extra.TEXT", shareContent);
				startActivity(Intent.createChooser(intent, title));
				// API 11 and later use the content ClipboardManager; older releases fall back to
				// the text one.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					((ClipboardManager)getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, shareContent));
				}
				else
				{
					android.text.ClipboardManager localClipboardManager = (android.text.ClipboardManager)getSystemService("clipboard");
					localClipboardManager.setText(shareContent);
				}
				QDToast.Show(this, getString(R.string.string_share_clipboard), Toast.LENGTH_SHORT, DensityUtil.getToastOffset(this));
			}
		}
	}
}
