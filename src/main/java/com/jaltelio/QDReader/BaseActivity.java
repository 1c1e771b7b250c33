/*
 * Common base for the app's screens. On creation it locks portrait orientation, picks a window
 * theme from the manifest application theme, optionally tints a translucent status bar, attaches a
 * Slidr panel, registers a connectivity receiver when a subclass supplies a listener, and adds a
 * MsgGlobalClientView to the decor view. Subclasses customise this through overridable hooks that
 * onCreate and onResume consult: getNetworkListener, getSlidrPosition, isSlidrEnabled,
 * shouldUseDarkTheme, shouldTintStatusBar, getBookId and getChapterId. onResume re-reads the
 * stored night mode to show or hide a dark overlay and broadcasts the current screen's position,
 * while onPause and onDestroy undo the registrations. The rest is helpers that build intents for
 * the browser, book, login and reader screens and report page statistics, plus many one-line
 * delegates to them.
 */
package com.jaltelio.QDReader;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.util.StatusBarTintHelper;
import com.jaltelio.QDReader.other.ActivityTracker;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.service.NetworkStateChangeReceiver;
import com.jaltelio.QDReader.service.RefreshListener;
import com.jaltelio.QDReader.view.MsgGlobalClientView;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.slidr.Slidr;
import com.jaltelio.QDReader.widget.slidr.SlidrBuilder;
import com.jaltelio.QDReader.widget.slidr.SlidrPanelListener;
import com.jaltelio.QDReader.widget.slidr.SlidrPosition;
import com.jaltelio.QDReader.widget.slidr.SlidrStateListener;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {
    /**
     * Last night-mode value read from ReadModeSettings; 1 means on, and onResume, toggleNightMode
     * and setMaskVisible treat any other value as off.
     */
    public int nightModeState;
    /**
     * Manifest application theme id, fetched once from the PackageManager by whichever of
     * applyTheme or shouldTintStatusBar runs first; -1 means not fetched yet. It is a per-instance
     * field, so each activity looks it up again.
     */
    public int cachedThemeId = -1;
    /**
     * Created in onCreate only on API 19+ when shouldTintStatusBar is true; otherwise it stays
     * null and setStatusBarTranslucent skips it.
     */
    protected StatusBarTintHelper statusBarTint;
    /**
     * Null for SplashActivity; onResume and onPause only touch it under the same
     * not-SplashActivity test, which keeps them from dereferencing null.
     */
    private MsgGlobalClientView globalClientView;
    /**
     * Night overlay, created lazily by setMaskVisible and kept after removal, so a later toggle
     * re-adds the same view.
     */
    private View maskView;
    /**
     * Non-null only when getNetworkListener returned a listener; onDestroy uses that to decide
     * whether to unregister.
     */
    private NetworkStateChangeReceiver networkReceiver;
    /**
     * Set only when isSlidrEnabled is true; setSlidrEnabled does nothing while it is null.
     */
    SlidrStateListener slidrHelper;
    /**
     * URLs already reported with isPercent true, kept per activity instance; see openUrlWithStats.
     */
    private ArrayList<String> recordedPositions = new ArrayList<String>();
    /**
     * Static, so one value is shared by every activity in the process; while it is true, onResume
     * skips sendPositionBroadcast, and nothing in this class resets it.
     */
    protected static boolean skipNextPageRecord = false;
    SlidrPanelListener slidrListener = new BaseSwipeListener(this);

    public BaseActivity() {
        super();
        // AntiLazyLoad is referenced, and its class name printed to standard output, only when
        // NotDoVerifyClasses.DO_VERIFY_CLASSES is true.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Orientation is requested before super.onCreate, and the theme is set right after it but
     * before any subclass calls setContentView, because a theme applied after views are inflated
     * does not restyle them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        applyTheme();

        // setStatusBarTranslucent runs before statusBarTint exists, so its tint branch is skipped
        // here and the tint is enabled explicitly afterwards. The tint colour is resolved from the
        // current theme by getThemeColor, so it follows the theme applyTheme just set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldTintStatusBar()) {
            setStatusBarTranslucent(true);
            statusBarTint = new StatusBarTintHelper(this);
            statusBarTint.setTintColor(getThemeColor(2130772126));
            statusBarTint.setTintEnabled(true);
        }

        if (isSlidrEnabled()) {
            // The panel is configured with an edge size of 0.8 and a 32 dp sensitivity converted
            // to pixels for this screen's density. The returned listener is kept so
            // setSlidrEnabled can pass state changes to it later.
            slidrHelper = Slidr.attach(this, new SlidrBuilder().setPosition(getSlidrPosition())
                .setListener(slidrListener)
                .setEdgeSize(0.8F)
                .setSensitivity(DensityUtil.dpToPx(this, 32.0F))
                .getConfig());
        }

        RefreshListener refreshListener = getNetworkListener();
        // The base getNetworkListener returns null, so the connectivity receiver is registered
        // only for subclasses that override it; onDestroy must release and unregister that same
        // receiver.
        if (refreshListener != null && (refreshListener instanceof RefreshListener)) {
            networkReceiver = new NetworkStateChangeReceiver();
            networkReceiver.setListener(refreshListener);
            registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Added to the decor view after the content, with full width and wrapped height, so it is
        // drawn above the activity's layout rather than inside it.
        if (!(this instanceof SplashActivity)) {
            globalClientView = new MsgGlobalClientView(this);
            ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
            rootView.addView(globalClientView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toastCache is static on QDToast, so destroying any activity empties the cache shared by
        // all screens.
        if (!QDToast.toastCache.isEmpty()) {
            QDToast.toastCache.clear();
        }
        QDHttp.cancelAll(this);
        // Mirrors the registration in onCreate; unregistering a receiver that was never registered
        // throws IllegalArgumentException, hence the null check.
        if (networkReceiver != null) {
            networkReceiver.release();
            unregisterReceiver(networkReceiver);
        }

        ActivityTracker.unregister(this);
        ActivityTracker.clearCache();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected RefreshListener getNetworkListener() {
        return null;
    }

    protected SlidrPosition getSlidrPosition() {
        return SlidrPosition.LEFT;
    }

    /**
     * Returns false only when the manifest application theme (not the one applyTheme set) is one
     * of the two listed style ids. If the PackageManager lookup throws, the default true is kept.
     * onCreate calls this after applyTheme, so the id is normally already cached.
     */
    protected boolean shouldTintStatusBar() {
        boolean hasStatusBarTranslucent = true;

        try {
            int themeId = 0;
            if (cachedThemeId != -1) {
                themeId = cachedThemeId;
            } else {
                themeId =
                    this.getPackageManager()
                        .getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.theme;
                this.cachedThemeId = themeId;
            }

            // Example: with cachedThemeId already 2131427336 from applyTheme, this yields false
            // and onCreate leaves the status bar untouched.
            hasStatusBarTranslucent = !(themeId == 2131427336
                || themeId == 2131427335);
        } catch (Exception e) {
            // Do nothing because use the default value
        }

        return hasStatusBarTranslucent;
    }

    /**
     * Hook read by applyTheme; the base returns true, so unless a subclass overrides it the first
     * of the two style ids is chosen.
     */
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * Leaves the window theme as it is when the manifest theme is the excluded id; otherwise it
     * picks one of two style ids by shouldUseDarkTheme. Any exception during the lookup falls back
     * to the second id, the same one chosen when shouldUseDarkTheme is false.
     */
    private void applyTheme() {
        try {
            int themeId = 0;
            if (cachedThemeId != -1) {
                themeId = cachedThemeId;
            } else {
                themeId =
                    this.getPackageManager()
                        .getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.theme;
                this.cachedThemeId = themeId;
            }

            if (themeId != 2131427337) {
                if (shouldUseDarkTheme()) {
                    this.setTheme(2131427335);
                } else {
                    this.setTheme(2131427336);
                }
            }
        } catch (Exception e) {
            this.setTheme(2131427336);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a night-mode change made on another screen shows here when
        // the user comes back; QDReaderActivity is left without the overlay.
        nightModeState = ReadModeSettings.getNightMode();
        if (!(this instanceof SplashActivity)) {
            // Paired with unregister in onPause, so the view is registered only between resume and
            // pause.
            globalClientView.register();
        }
        if (!(this instanceof QDReaderActivity)) {
            setMaskVisible(nightModeState);
        }

        if (!(this instanceof DiscussAreaActivity)) {
            // The position sent is the local class name, that is the class name without the
            // package prefix. DiscussAreaActivity never sends it, and no activity does while
            // skipNextPageRecord is true.
            if (!skipNextPageRecord) {
                sendPositionBroadcast(this.getLocalClassName());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!(this instanceof SplashActivity)) {
            globalClientView.unregister();
        }
    }

    /**
     * Both ids default to -1; subclasses may override these so sendPositionBroadcast carries real
     * values.
     */
    public int getBookId() {
        return -1;
    }

    public int getChapterId() {
        return -1;
    }

    public void sendPositionBroadcast(String position) {
        // Receivers get the position string plus the bookid and chapterid ints; with the base
        // getters both are -1.
        Intent intent = new Intent("com.jaltelio.QDReader.service.ACTION_SEND_POSITION");
        intent.putExtra("position", position);
        intent.putExtra("bookid", getBookId());
        intent.putExtra("chapterid", getChapterId());

        sendBroadcast(intent);
    }

    /**
     * set translucent status, requires API level at least 19
     * @param needTranslucent true - translucent, false - opaque
     */
    @TargetApi(19)
    private void setStatusBarTranslucent(boolean needTranslucent) {
        // Read-modify-write of the window attributes: only FLAG_TRANSLUCENT_STATUS is added or
        // cleared, other flags are kept, and setAttributes applies the change.
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int data = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (needTranslucent) {
            winParams.flags |= data;
        } else {
            winParams.flags &= ~data;
        }
        win.setAttributes(winParams);

        // Keeps the tint in step with the flag; when called from onCreate, statusBarTint is still
        // null and this block is skipped.
        if (statusBarTint != null) {
            if (needTranslucent) {
                statusBarTint.setTintEnabled(true);
            } else {
                statusBarTint.setTintEnabled(false);
            }
        }

    }

    /**
     * Hook read once in onCreate; the base returns false, so no Slidr panel is attached unless a
     * subclass overrides it.
     */
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * allows to make log once.
     */
    public void openUrlOnce(final String url, final boolean isPercent) {
        openUrlWithStats(url, isPercent, false);
    }

    public void openUrlWithStats(final String url, final boolean isPercent, final boolean traceRegister,
        final StatEvent... extraStatEvents) {
        // With isPercent true, each URL is reported at most once per activity instance: the first
        // call records and reports it, and a later call with the same string returns early. With
        // isPercent false every call reports. Example: openUrlOnce("a", true) twice reports once,
        // while openUrlOnce("a", false) twice reports twice.
        if (isPercent) {
            if (recordedPositions.contains(url)) {
                return;
            }
            recordedPositions.add(url);
        }
        StatReporter.reportPage(url, traceRegister, extraStatEvents);
    }

    public String getGenderLabel(final int gender) {
        // Only 0 maps to "boy"; every other value, including negatives, yields "girl".
        return gender == 0 ? "boy" : "girl";
    }

    /**
     * Resolves one attribute against the current theme; recycle runs in finally, so the TypedArray
     * is returned even if getDrawable throws.
     */
    public Drawable getThemeDrawable(int attr) {
        TypedArray ta = obtainStyledAttributes(new int[] {
            attr
        });
        try {
            return ta.getDrawable(0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Same pattern as getThemeDrawable; an attribute the theme does not set yields colour 0.
     */
    public int getThemeColor(int attr) {
        TypedArray ta = obtainStyledAttributes(new int[] {
            attr
        });
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public void openLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, QDLoginActivity.class);
        // Started with request code 100, which a subclass's onActivityResult can match.
        this.startActivityForResult(intent, 100);
    }

    public void startReaderActivity(Intent readIntent) {
        // Overwrites any component already set on the caller's intent while keeping its extras,
        // then starts the reader with request code 4002.
        readIntent.setClass(this, QDReaderActivity.class);
        startActivityForResult(readIntent, 4002);
    }

    public boolean checkLoginState() {
        // The "SettingLoginOut" setting defaults to "0", and only "LoginFailed" shows the error
        // toast. The toast does not affect the result, which comes only from
        // QDUserManager.isLoggedIn.
        String loginState = QDConfig.getInstance().GetSetting("SettingLoginOut", "0");
        if ("LoginFailed".equals(loginState)) {
            QDToast.Show(this, ErrorCode.getResultMessage(-20030), false,
                DensityUtil.getBottomOffset(this));
        }

        return QDUserManager.getInstance().isLoggedIn();
    }

    public void openLink(String url, String screenName) {
        if (url != null) {
            if (url.toLowerCase().startsWith("qdreader")) {
                Uri firstUri = Uri.parse(url);
                UriRouter.routeWithGroup(this, firstUri, screenName);
            } else {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    this.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    QDLog.exception(ex);
                }
            }
        }
    }

    /**
     * Same dispatch as openLink, except app-scheme links go to UriRouter.handleUpdateConfig
     * instead of routeWithGroup and no screen name is passed.
     */
    public void openLinkExternal(String url) {
        if (url != null) {
            if (url.toLowerCase().startsWith("qdreader")) {
                Uri firstUri = Uri.parse(url);
                UriRouter.handleUpdateConfig(this, firstUri);
            } else {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    this.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    QDLog.exception(ex);
                }
            }
        }
    }

    /**
     * This and the browser helpers after it send the URL under the "Url" extra and ignore a null
     * url. They differ only in which display flags they add and whether a result is requested.
     */
    public void openInBrowser(String url) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            this.startActivity(i);
        }
    }

    public void openInBrowserForResult(String url, int requestCode) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            this.startActivityForResult(i, requestCode);
        }
    }

    public void openBrowserWithBottom(String url, boolean isShowBottom) {
        openBrowser(url, isShowBottom, false);
    }

    public void openBrowser(String url, boolean isShowBottom, boolean isShowShare) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            i.putExtra("isShowBottom", isShowBottom);
            i.putExtra("isShowShare", isShowShare);
            this.startActivity(i);
        }
    }

    /**
     * The only helper that sends isShowTop.
     */
    public void openBrowserFull(String url, boolean isShowTop, boolean isShowBottom, boolean isShowShare,
        boolean isShowRefresh) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            i.putExtra("isShowTop", isShowTop);
            i.putExtra("isShowBottom", isShowBottom);
            i.putExtra("isShowShare", isShowShare);
            i.putExtra("isShowRefresh", isShowRefresh);
            this.startActivity(i);
        }
    }

    public void openBrowserWithRefresh(String url, boolean isShowBottom, boolean isShowShare, boolean isShowRefresh) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            i.putExtra("isShowBottom", isShowBottom);
            i.putExtra("isShowShare", isShowShare);
            i.putExtra("isShowRefresh", isShowRefresh);
            this.startActivity(i);
        }
    }

    /**
     * Same extras as openBrowserWithRefresh plus isCheckIn.
     */
    public void openCheckInBrowser(boolean isCheckIn, String url, boolean isShowBottom, boolean isShowShare,
        boolean isShowRefresh) {
        if (url != null) {
            Intent i = new Intent();
            i.setClass(this, QDBrowserActivity.class);
            i.putExtra("Url", url);
            i.putExtra("isShowBottom", isShowBottom);
            i.putExtra("isShowShare", isShowShare);
            i.putExtra("isShowRefresh", isShowRefresh);
            i.putExtra("isCheckIn", isCheckIn);
            this.startActivity(i);
        }
    }

    public void openChargeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ChargeActivity.class);

        this.startActivity(intent);
    }

    public void openBookDetail(BookRecommendation item) {
        Intent intent = new Intent();
        intent.setClass(this, ShowBookActivity.class);
        intent.putExtra("ShowBookDetailItem", item);
        this.startActivity(intent);
    }

    public void openBookDetailFrom(BookRecommendation item, String clickFrom) {
        Intent intent = new Intent();
        intent.setClass(this, ShowBookActivity.class);
        intent.putExtra("ShowBookDetailItem", item);
        // A null or empty clickFrom leaves the "ClickFrom" extra out entirely rather than sending
        // an empty string.
        if (!TextUtils.isEmpty(clickFrom)) {
            intent.putExtra("ClickFrom", clickFrom);
        }
        this.startActivity(intent);
    }

    /**
     * Starts the same intent as openBookDetail.
     */
    public void openBookDetailFromImage(QDImageView qdImageView, View clickedView, BookRecommendation item) {
        Intent intent = new Intent();
        intent.setClass(this, ShowBookActivity.class);
        intent.putExtra("ShowBookDetailItem", item);
        this.startActivity(intent);
    }

    public void openShowLostBook() {
        Intent intent = new Intent();
        // checkLoginState may also show the login-failed toast. A signed-out user is sent to
        // QDLoginActivity, started without a request code, unlike openLoginActivity.
        if (!checkLoginState()) {
            intent.setClass(this, QDLoginActivity.class);
        } else {
            intent.setClass(this, ShowLostBookActivity.class);
        }
        this.startActivity(intent);
    }

    public void toggleNightMode() {
        // Reads the stored value rather than the field, then flips it: 1 becomes 0 and any other
        // value becomes 1. The new value is saved before the overlay changes, so other screens
        // pick it up on their next onResume.
        nightModeState = ReadModeSettings.getNightMode();

        nightModeState = nightModeState == 1 ? 0 : 1;
        ReadModeSettings.setNightMode(nightModeState);
        setMaskVisible(nightModeState);
    }

    private void setMaskVisible(int nightModeState) {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        // Adding a view that already has a parent throws IllegalStateException, so the parent
        // check lets repeated calls with 1 (one per onResume) leave a single overlay. The colour
        // is black with alpha 0xB6 of 0xFF.
        if (nightModeState == 1) {
            if (maskView == null) {
                maskView = new View(this);
                maskView.setBackgroundColor(0xB6000000);
            }

            if (maskView.getParent() == null) {
                rootView.addView(maskView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // removeView on a view that is not attached has no effect, so repeated calls with 0
            // change nothing.
            if (maskView != null) {
                rootView.removeView(maskView);
            }
        }
    }

    /**
     * Removing and re-adding the mask moves it to the end of the decor view's children, so it is
     * drawn above views added since. It does nothing when night mode is off or setMaskVisible has
     * not yet created the mask.
     */
    protected void refreshMaskOverlay() {
        int nightModeState = ReadModeSettings.getNightMode();
        if (nightModeState == 1) {
            ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();

            if (maskView != null) {
                rootView.removeView(maskView);
                rootView.addView(maskView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Forwards to the Slidr listener; does nothing when isSlidrEnabled returned false in onCreate.
     */
    public void setSlidrEnabled(boolean unlocked) {
        if (slidrHelper != null) {
            slidrHelper.onStateChanged(unlocked);
        }
    }

    /*
     * The names below are the ones the screens, views and adapters call; each hands the work to
     * the member above that does it.
     */
    public void trackEvent(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    public void logEvent(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    public void reportEvent(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    public void sendStatEvent(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    public void setFlag(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    public void trackPageView(String pageName, boolean isPercent) {
        openUrlOnce(pageName, isPercent);
    }

    /**
     * Passes isPercent false, so every call reports with no deduplication.
     */
    public void reportPage(String pageName) {
        openUrlOnce(pageName, false);
    }

    public void trackEventWithParams(String pageName, boolean isPercent, boolean traceRegister, StatEvent... events) {
        openUrlWithStats(pageName, isPercent, traceRegister, events);
    }

    public void reportStatEvents(String pageName, boolean isPercent, boolean traceRegister, StatEvent... events) {
        openUrlWithStats(pageName, isPercent, traceRegister, events);
    }

    /**
     * App-scheme links go through UriRouter like openLink; any other URL opens in the in-app
     * browser.
     */
    public void openUrl(String url) {
        // A null url takes the else branch, and openInBrowser ignores it.
        if (url != null && url.toLowerCase().startsWith("qdreader")) {
            openLink(url, null);
        } else {
            openInBrowser(url);
        }
    }

    public void openInternalUrl(String url) {
        openUrl(url);
    }

    public void openUrlFlagged(boolean isCheckIn, String url, boolean isShowBottom, boolean isShowShare,
        boolean isShowRefresh) {
        openCheckInBrowser(isCheckIn, url, isShowBottom, isShowShare, isShowRefresh);
    }

    /**
     * Called by the recharge list once its channels have loaded; the recharge screen refreshes
     * its pay bar.
     */
    public void finishOrGoCharge() {
    }

    /**
     * This overload and the ones after it send the URL to the in-app browser without the qdreader
     * scheme check that openUrl(String) makes.
     */
    public void openUrl(String url, boolean isShowBottom) {
        openBrowserWithBottom(url, isShowBottom);
    }

    public void openUrl(String url, boolean isShowBottom, boolean isShowShare) {
        openBrowser(url, isShowBottom, isShowShare);
    }

    public void openUrl(String url, boolean isShowBottom, boolean isShowShare, boolean isShowRefresh) {
        openBrowserWithRefresh(url, isShowBottom, isShowShare, isShowRefresh);
    }

    /**
     * Opens the in-app browser with these flags, exactly like the four-argument openUrl.
     */
    public void login(String url, boolean isShowBottom, boolean isShowShare, boolean isShowRefresh) {
        openBrowserWithRefresh(url, isShowBottom, isShowShare, isShowRefresh);
    }

    public void sendRequest(String url, boolean isShowBottom, boolean isShowShare) {
        openBrowser(url, isShowBottom, isShowShare);
    }

    public void openWebPage(String url) {
        openInBrowser(url);
    }

    public void openPage(String url) {
        openInBrowser(url);
    }

    public void openWebPage(boolean isCheckIn, String url, boolean isShowBottom, boolean isShowShare,
        boolean isShowRefresh) {
        openCheckInBrowser(isCheckIn, url, isShowBottom, isShowShare, isShowRefresh);
    }

    /**
     * Each of these goes through openLink; the ones without a screenName pass null.
     */
    public void openActionUrl(String url) {
        openLink(url, null);
    }

    public void openActionUrl(String url, String screenName) {
        openLink(url, screenName);
    }

    public void handleActionUrl(String url) {
        openLink(url, null);
    }

    public void openAlertUrl(String url) {
        openLink(url, null);
    }

    public void showBookDetail(QDImageView qdImageView, View clickedView, BookRecommendation item) {
        openBookDetailFromImage(qdImageView, clickedView, item);
    }

    public void openBook(QDImageView qdImageView, View clickedView, BookRecommendation item) {
        openBookDetailFromImage(qdImageView, clickedView, item);
    }

    /**
     * Opens the book detail screen, as showBookDetail and openBook with the same arguments do.
     */
    public void addToBookShelf(QDImageView qdImageView, View clickedView, BookRecommendation item) {
        openBookDetailFromImage(qdImageView, clickedView, item);
    }

    public void showBookRecommendation(BookRecommendation item) {
        openBookDetail(item);
    }

    public void showBookRecommendation(BookRecommendation item, String clickFrom) {
        openBookDetailFrom(item, clickFrom);
    }

    /**
     * Starts QDReaderActivity through startReaderActivity with request code 4002.
     */
    public void openBook(Intent readIntent) {
        startReaderActivity(readIntent);
    }

    public void showMessage(String message) {
        // Calls QDToast.Show without the bottom offset that checkLoginState passes.
        QDToast.Show(this, message, false);
    }

    public void showToast(String message, boolean isSuccess) {
        QDToast.Show(this, message, isSuccess);
    }
}
