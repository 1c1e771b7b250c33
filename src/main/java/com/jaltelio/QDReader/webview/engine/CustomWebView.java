/*
 * A WebView subclass that records load timing, routes loads through an optional PluginEngine, and
 * defers its own destruction. The static createTime is set when a view is constructed, and the
 * static lastUrlTime is set on each http(s) loadUrl or postUrl; all instances share both. The
 * first load of any kind (loadUrl, loadUrlDirect, loadData or loadDataWithBaseURL) is offered to
 * handleFirstLoad, which may cancel it or rewrite the value stored under "url". Later loadUrl
 * calls go through interceptLoad and then handleUrl. destroy() only marks the view and schedules a
 * delayed task, either at once when detached or from onDetachedFromWindow.
 */
package com.jaltelio.QDReader.webview.engine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的WebView，将一些JS会使用的属性作为成员变量记录
 */
public class CustomWebView extends WebView {
    public static final String TAG = "QDJSSDK " + CustomWebView.class.getSimpleName();

    //以下2个成员变量为监测webview性能的关键点
    public static long createTime = -1;
    /**
     * Both timestamps are static, so each new view overwrites createTime and any instance's
     * http(s) load overwrites lastUrlTime; -1 means not yet recorded.
     */
    public static long lastUrlTime = -1;

    //To Pause and Resume
    boolean paused = true;
    /**
     * Kept in step with window attachment so destroy() can choose between scheduling its task now
     * or leaving it to onDetachedFromWindow.
     */
    private boolean attached = false;
    Context context;
    /**
     * Set by destroy() and never cleared; after it, loadUrl and loadUrlDirect do nothing.
     */
    boolean destroyed = false;

    /**
     * May stay null; every load path checks it before use and then loads without plugin handling.
     */
    protected PluginEngine pluginEngine;

    ScrollChangeListener scrollListener;
    /**
     * 第一次使用loadUrl()会调用插件
     */
    private boolean firstLoad = true;

    /**
     * Must be set before the first load for handleFirstLoad to see that load; set later, it only
     * affects interceptLoad and handleUrl in loadUrl.
     */
    public void setPluginEngine(PluginEngine pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            //Http请求的统计
            lastUrlTime = System.currentTimeMillis();
        }

        super.postUrl(url, postData);
    }

    /**
     * 重写loadUrl()
     *
     * @param url String
     */
    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            //Http请求的统计
            lastUrlTime = System.currentTimeMillis();
        }

        if (!destroyed) { //防止destroy()之后再对webview进行操作
            // firstLoad is cleared before the plugin is asked, so a first load that the plugin
            // cancels is never offered to it again.
            if (firstLoad) {
                firstLoad = false;
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("url", url);
                if (null != pluginEngine) {
                    if (pluginEngine.handleFirstLoad(mapData)) {
                        //url的加载被插件拦截，不继续
                        return;
                    }
                }
                //仍然需要加载URL
                url = (String) mapData.get("url");
            }

            // After the first-load step, a null engine loads directly; otherwise the page loads
            // only when both interceptLoad and handleUrl return false.
            if (null == pluginEngine) {
                super.loadUrl(url);
            } else {
                if (pluginEngine.interceptLoad(url)) {
                    //url已被插件处理，不加载
                } else if (pluginEngine.handleUrl(url)) {
                    //url已被插件处理，不加载
                } else {
                    super.loadUrl(url);
                }
            }
        }
    }

    /**
     * 原始的loadUrl()
     *
     * @param url String
     */
    public void loadUrlDirect(String url) {
        // Repeats the first-load step of loadUrl but skips interceptLoad, handleUrl and the timing
        // record.
        if (!destroyed) { //防止destroy()之后再对webview进行操作
            if (firstLoad) {
                firstLoad = false;
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("url", url);
                if (null != pluginEngine) {
                    if (pluginEngine.handleFirstLoad(mapData)) {
                        //url的加载被插件拦截，不继续
                        return;
                    }
                }
                //仍然需要加载URL
                url = (String) mapData.get("url");
            }

            super.loadUrl(url);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Runs without checking destroyed, and it stores the HTML data itself under "url", so
        // handleFirstLoad sees the page content and may replace it.
        if (firstLoad) {
            firstLoad = false;
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("url", data);
            if (null != pluginEngine) {
                if (pluginEngine.handleFirstLoad(mapData)) {
                    //url的加载被插件拦截，不继续
                    return;
                }
            }
            //仍然需要加载URL
            data = (String) mapData.get("url");
        }

        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (firstLoad) {
            firstLoad = false;
            Map<String, Object> mapData = new HashMap<>();
            // Here only the base URL is offered to handleFirstLoad and may be replaced; data,
            // mimeType, encoding and historyUrl pass through unchanged.
            mapData.put("url", baseUrl);
            if (null != pluginEngine) {
                if (pluginEngine.handleFirstLoad(mapData)) {
                    //url的加载被插件拦截，不继续
                    return;
                }
            }
            //仍然需要加载URL
            baseUrl = (String) mapData.get("url");
        }

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CustomWebView(Context context) {
        super(context);
        // Prints the class reference only when DO_VERIFY_CLASSES is true; otherwise this
        // constructor behaves like the other two.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        initialize(context);
    }

    private void initialize(Context context) {
        // Each construction resets the shared createTime, so it reflects the newest view.
        createTime = System.currentTimeMillis();
        this.context = context;
        // removeJavascriptInterface exists only from API 11, so older systems skip removing the
        // system-added "searchBoxJavaBridge_" interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //去掉系统隐藏API
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Appends " QDJSSDK/1.0 " to whatever user agent the settings already report.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " QDJSSDK/1.0 ");
        Log.d(TAG, "UserAgent ; " + getSettings().getUserAgentString());
    }

    public void setOnCustomScroolChangeListener(ScrollChangeListener l) {
        scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and runs after the superclass has handled the scroll.
        if (null != scrollListener) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void destroy() {
        // super.destroy() is not called here. When the view is detached, WebViewDestroyTask is
        // posted after 1000 ms; when it is attached, nothing is scheduled and onDetachedFromWindow
        // posts WebViewDetachTask instead.
        destroyed = true;
        if (attached) {
            //detach的时候会延迟销毁
        } else {
            //延迟1秒销毁
            postDelayed(new WebViewDestroyTask(this), 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Only a view already marked destroyed schedules the task, so an ordinary detach and
        // reattach leaves the view usable.
        if (destroyed) {
            //延迟1秒销毁
            postDelayed(new WebViewDetachTask(this), 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * 无障碍开启且系统低于4.4、非TBS内核时，通过反射关闭AccessibilityInjector中的tts，
     * 然后销毁WebView
     */
    @SuppressWarnings("deprecation")
    final void shutdownAccessibilityTts() {
        // The work runs only when accessibility is on, the API level is below 19 and the view is
        // not on the X5 core. It then reaches through the wrapped system WebView's provider
        // (WebViewClassic) to its AccessibilityInjector and shuts down the text-to-speech wrapper.
        // Any reflection failure is printed and skipped, and super.destroy() runs in every case.
        try {
            AccessibilityManager am = (AccessibilityManager) this.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                //先判断是否为TBS加载
                Field isX5CoreField = WebView.class.getDeclaredField("isX5Core");
                isX5CoreField.setAccessible(true);
                boolean isX5CoreStatic = (Boolean) isX5CoreField.get(this);
                if (!isX5CoreStatic) {
                    //通过反射获取mAccessibilityInjector的方式获取TTS
                    Field sysWebViewField = WebView.class.getDeclaredField("mSysWebView");
                    sysWebViewField.setAccessible(true);
                    Object wvc = sysWebViewField.get(this);
                    Field providerField = android.webkit.WebView.class.getDeclaredField("mProvider");
                    providerField.setAccessible(true);
                    Object wvcFld = providerField.get(wvc);
                    Class<?> wc = Class.forName("android.webkit.WebViewClassic");
                    Field accessibilityInjector = wc.getDeclaredField("mAccessibilityInjector");
                    accessibilityInjector.setAccessible(true);
                    Object accessInjector = accessibilityInjector.get(wvcFld);

                    //mAccessibilityInjector.mTextToSpeech
                    Class<?> injectorWrapper = Class.forName("android.webkit.AccessibilityInjector");
                    Field mTtsField = injectorWrapper.getDeclaredField("mTextToSpeech");
                    mTtsField.setAccessible(true); //AccessibilityInjector$TextToSpeechWrapper mtts
                    Object mtts = mTtsField.get(accessInjector);
                    // The field is set to null before shutdown is invoked on the old wrapper; when
                    // the field is already null, both steps are skipped.
                    if (mtts != null) {
                        mTtsField.set(accessInjector, null);
                        Class<?> mttsCls = Class.forName("android.webkit.AccessibilityInjector$TextToSpeechWrapper");
                        Method shutdown = mttsCls.getDeclaredMethod("shutdown");
                        shutdown.setAccessible(true);
                        shutdown.invoke(mtts);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.destroy();
    }
}
