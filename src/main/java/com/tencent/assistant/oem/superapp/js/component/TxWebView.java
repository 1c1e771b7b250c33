/*
 * A WebView that hosts pages talking to a JsBridge. The constructor builds the user-agent suffix
 * from the host package name, removes the searchBoxJavaBridge_ interface and makes the background
 * transparent. setup must then run before any load: it stores the bridge and chrome listener,
 * builds the user agent, picks a cache mode, enables JavaScript, storage and plugins by API level,
 * applies the hardware-acceleration choice and the model-gated zoom tweaks, and installs the
 * chrome and page clients. The cache choice reads and then sets the static SdkInfoHelper.flag, so
 * every instance shares it.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.OsUtils;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

public class TxWebView extends WebView {

    public static final String PARAMS_PRE_ACTIVITY_TAG_NAME = "preActivityTagName";

    private TxWebView$WebChromeClientListener chromeListener;
    private String userAgentSuffix;
    private JsBridge jsBridge;
    private Context context;
    /**
     * Read once when the class loads and used as an API level in the gates below, compared with 7,
     * 11 and 14.
     */
    private static final int osVersion = OsUtils.getOsVersion();

    /**
     * Exact Build.MODEL values that skip the overview-mode and zoom-control tweaks in setup; the
     * list is matched by equals, so case and spacing must match.
     */
    private static ArrayList<String> modelBlacklist = new ArrayList<>();

    static {
        modelBlacklist.add("MT870");
        modelBlacklist.add("XT910");
        modelBlacklist.add("XT928");
        modelBlacklist.add("MT917");
        modelBlacklist.add("Lenovo A60");
    }

    private static ArrayList<String> samsungModels;

    static {
        // 三星
        samsungModels = new ArrayList<>();
        samsungModels.add("GT-N7100");
        samsungModels.add("GT-N7102");
        samsungModels.add("GT-N7105");
        samsungModels.add("GT-N7108");
        samsungModels.add("GT-N7108D");
        samsungModels.add("GT-N7109");

    }


    /**
     * attrs is never passed to WebView, and only the one-argument public constructor reaches this
     * one.
     */
    @SuppressLint("NewApi")
    private TxWebView(Context context, AttributeSet attrs) {
        super(context, null);
        this.context = context;
        // Appended to the platform default user agent when ExtraSettings.userAgent is empty; for
        // host package com.example.app the suffix is
        // "/qqdownloader/2/hostPackageName/com.example.app".
        userAgentSuffix = "/qqdownloader/2" + "/hostPackageName/" + GlobalManager.self().getContext().getPackageName();
        // Looked up by reflection so the call builds against older APIs; if the method is absent
        // or the call fails, the exception is swallowed and the interface stays.
        try {
            Method method = getClass().getMethod("removeJavascriptInterface", String.class);
            if (method != null) {
                method.invoke(this, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
        }
        // Colour 0 is fully transparent, so the parent shows through until the page paints.
        setBackgroundColor(0);
    }

    public TxWebView(Context context) {
        this(context, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.antiLazyLoadEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * extraSettings and chromeClientListener must be non-null, because their fields and
     * getFullscreenContainer are read without checks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setup(JsBridge bridge, TxWebView$WebChromeClientListener chromeClientListener,
                            TxWebView$ExtraSettings extraSettings) {
        this.jsBridge = bridge;
        this.chromeListener = chromeClientListener;
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = getSettings();
        // A throwaway WebView supplies the platform default user agent, so a repeated setup does
        // not stack a suffix on this view's own string; it is destroyed at once to free its native
        // resources.
        WebView tempWebView = new WebView(context);
        String preUserAgent = tempWebView.getSettings().getUserAgentString();
        tempWebView.destroy();

        // A custom suffix replaces userAgentSuffix rather than adding to it.
        if (!TextUtils.isEmpty(extraSettings.userAgent)) {
            settings.setUserAgentString(preUserAgent + extraSettings.userAgent);
        } else {
            settings.setUserAgentString(preUserAgent + userAgentSuffix);
        }

        settings.setBuiltInZoomControls(extraSettings.shouldSupportZoom);

        // 默认javascript enable
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception ex) {
        }

        // 第一次加载时,设置默认的缓存模式,之后根据缓存目录是否为空设置
        if (!SdkInfoHelper.flag) {
            settings.setCacheMode(extraSettings.cacheMode);
            LogUtil.info("TxWebView", "firtLoad cacheMode");
        } else {
            boolean cacheFileExist = false;
            File dataFile = context.getCacheDir();
            if (Boolean.valueOf(dataFile.exists()).booleanValue()) {
                File[] files = dataFile.listFiles();
                cacheFileExist = !(files.length == 0);
            }
            if (cacheFileExist) {
                settings.setCacheMode(extraSettings.cacheMode);
                LogUtil.info("TxWebView", "cacheMode");
            } else {
                settings.setCacheMode(extraSettings.noCacheMode);
                LogUtil.info("TxWebView", "no cacheMode");
            }
        }

        // Set after the choice, so only setups after this one take the directory check.
        SdkInfoHelper.flag = true;
        // 关闭密码保存提醒
        settings.setSavePassword(false);

        // Plugins are turned on only from API 8 up to API 17; 18 is excluded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) { // API 18
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        // The app cache, the database and the geolocation database all share the one subdirectory
        // returned by SdkHelper.getSubDir.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(SdkHelper.getSubDir("/webview_cache"));

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(SdkHelper.getSubDir("/webview_cache"));

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(SdkHelper.getSubDir("/webview_cache"));

        // 硬件加速模式: 0 系统默认, 1 硬件加速, 2 关闭硬件加速
        int shouldHardwareAccelerate = extraSettings.shouldHardwareAccelerate;

        String model = Build.MANUFACTURER + "_" + Build.MODEL;
        // Case 1 only logs, so acceleration follows the platform default; only 2 changes anything,
        // putting this view on a software layer.
        switch (shouldHardwareAccelerate) {
            case 0:
                // 什么都不做
                break;
            case 1:
                LogUtil.info("TxWebView", "openHardware");
                break;
            case 2:
                // 关闭硬件加速
                LogUtil.info("TxWebView", "closeHardWare");
                applyLayerType(this, View.LAYER_TYPE_SOFTWARE);
                break;
            default:
                break;
        }

        // 如果是vivo的机型,不使用以下的方法
        String buildModel = Build.MODEL;
        boolean canExec = true;
        if (buildModel.contains("vivo")) {
            canExec = false;
        } else if (modelBlacklist.contains(buildModel)) {
            canExec = false;
        }

        if (canExec) {
            if (osVersion >= 7) {
                try {
                    Method setLoadWithOverviewMode = settings.getClass().getMethod("setLoadWithOverviewMode", boolean.class);
                    setLoadWithOverviewMode.invoke(settings, true);
                } catch (Exception ex) {
                    // 出现异常不设置
                }
            }

            if (DeviceUtils.IS_SURPORT_MUTITOUCH_GESTURER) {
                try {
                    // Below 11, setDisplayZoomControls does not exist, so a controller with hidden
                    // controls is written into WebView's private field; any reflection failure is
                    // swallowed and the default buttons stay.
                    if (osVersion < 11) {
                        Field mZoomButtonField = WebView.class.getDeclaredField("mZoomButtonsController");
                        mZoomButtonField.setAccessible(true);
                        ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(TxWebView.this);
                        mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                        mZoomButtonField.set(TxWebView.this, mZoomButtonsController);
                    } else {
                        // sdk >= 11 主动隐藏zoomControl
                        try {
                            Method setDisplayZoomControls = settings.getClass().getMethod("setDisplayZoomControls", boolean.class);
                            setDisplayZoomControls.invoke(settings, false);
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // The fullscreen-capable client is used only from 14 up and only when the listener offers
        // a container to host fullscreen views; otherwise the plain client wraps the same
        // listener.
        if (osVersion >= 14 && chromeListener.getFullscreenContainer() != null) {
            setWebChromeClient(new FullscreenableChromeClient(chromeListener));
        } else {
            setWebChromeClient(new TxWebChromeClient(chromeListener));
        }
        setWebViewClient(new TxWebViewClient(context, jsBridge));
        try {
            // Clears the static sGoogleApps set on the internal WebViewClassic class; set ignores
            // its first argument for a static field, and on platforms without that class the
            // exception is swallowed.
            Field googleAppsField = Class.forName("android.webkit.WebViewClassic").getDeclaredField("sGoogleApps");
            googleAppsField.setAccessible(true);
            googleAppsField.set(googleAppsField, new HashSet());
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Does nothing for a null view or at API 10 and below; setLayerType is called by reflection,
     * and its errors are printed, not thrown.
     */
    @SuppressLint("NewApi")
    private static void applyLayerType(final View view,
                                       final int layerType) {
        if (view == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method setLayerType = view.getClass().getMethod("setLayerType", int.class, Paint.class);
                setLayerType.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
