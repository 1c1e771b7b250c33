package com.tencent.assistant.oem.superapp.js.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.net.CurrentNetworkInfo;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.net.NetworkType;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.UiHandler;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class TxWebViewClient extends WebViewClient {
    private Context context;
    private JsBridge jsBridge;

    /**
     * 读取或生成agentData脚本,追加网络与版本信息后注入到webview
     */
    static void initLocalStorage(TxWebViewClient client, WebView view) {
        // The stream is filled only when the cached file exists, and it is closed on every path,
        // the exception path included.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            String jsFilePath = GlobalManager.self().getContext().getFilesDir().getAbsolutePath() + File.separator
                    + "agentdata.js";
            LogUtil.debug("TxWebViewClient", "agentData jsfilepath = " + jsFilePath);
            String agentDataJs;
            // A saved file is reused as is, so its screen size, IDs and user id are those from
            // when it was written; only the network and version part below is rebuilt on each
            // call.
            if (SdkHelper.readFileToStream(jsFilePath, stream)) {
                LogUtil.debug("TxWebViewClient", "js File exist.. read it!");
                agentDataJs = stream.toString();
                stream.close();
            } else {
                // Starts with the javascript: scheme and ends with ';', so netJs can be appended
                // directly; imei2 and imsi2 are always empty.
                agentDataJs = "javascript:window.agentData = {};agentData.windowWidth='" + DeviceUtils.currentDeviceWidth
                        + "';agentData.windowHeight='" + DeviceUtils.currentDeviceHeight + "';agentData.androidId='"
                        + DeviceUtils.getAndroidIdInPhone() + "';agentData.androidIdSdCard='"
                        + DeviceUtils.getAndroidIdInSdCard() + "';agentData.imei='" + DeviceUtils.getImei()
                        + "';agentData.imsi='" + DeviceUtils.getImsi()
                        + "';agentData.imei2='';agentData.imsi2='';agentData.macAdress='" + DeviceUtils.getMacAddress()
                        + "';agentData.apiLevel='" + Build.VERSION.SDK_INT + "';agentData.model='"
                        + DeviceUtils.getModel() + "';agentData.userId='" + SdkInfoHelper.getUserId() + "';";
                // Saved with mode 0 so later calls can take the read branch, which happens only if
                // this write lands at jsFilePath.
                SdkHelper.writeFile("agentdata.js", agentDataJs, 0);
            }
            CurrentNetworkInfo netInfo = NetworkManager.getNetworkInfo();
            // Detection is only started here; netInfo is not read again, so this call's script
            // carries the values read before detection.
            if (netInfo.apn == NetworkType.UN_DETECT) {
                NetworkManager.detectNetwork();
            }
            SDKInfo info = SdkInfoHelper.buildSdkInfo();
            String netJs = "agentData.apn='" + netInfo.apn + "';agentData.isWap='" + netInfo.isWap
                    + "';agentData.networkOperator='" + netInfo.operator
                    + "';agentData.networkType='" + netInfo.networkType + "';agentData.channelId='"
                    + SdkInfoHelper.getChannel() + "';agentData.appKey='"
                    + SdkInfoHelper.getAppKey() + "';agentData.mid='" + SdkInfoHelper.getMid()
                    + "';agentData.versionName='" + info.getVersionName() + "';agentData.versionCode='"
                    + info.getVersionCode()
                    + "';agentData.showDownloadCenter='1';agentData.featureSupportFlag='7';agentData.totalMem='"
                    + DeviceUtils.getTotalMemory() + "';agentData.availMem='" + DeviceUtils.getFreeMemory() + "';";
            // void(0) makes the javascript: URL evaluate to undefined, so loading it does not
            // replace the current page.
            String jsCode = agentDataJs + netJs + "void(0);";
            LogUtil.debug("TxWebViewClient", "js code length = " + jsCode.length());
            // The script is run on the main handler because WebView methods must be called on the
            // UI thread, and this method may be called from another thread.
            UiHandler.getMainHandler().post(new InjectJsTask(client, jsCode, view));
            stream.close();
        } catch (Exception e) {
            LogUtil.debug("TxWebViewClient", "initLocalStorage exception.." + e.getMessage());
            try {
                stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public TxWebViewClient(Context context, JsBridge jsBridge) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.antiLazyLoadEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        this.jsBridge = jsBridge;
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        // The task runs through the EventDispatcher, so this callback does not wait for it;
        // authorization is requested only when a bridge is set and the URL starts with http.
        EventDispatcher.getInstance().post(new PageStartTask(this, view));
        if ((url.startsWith("http") || url.startsWith("https")) && jsBridge != null) {
            jsBridge.loadAuthorization(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.debug("TxWebViewClient", "onReceivedError errorCode = " + errorCode
                + ", description=" + description);
        // Without a bridge, nothing is shown beyond the default handling and the log entry.
        if (jsBridge != null) {
            jsBridge.showErrorPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this != null) {
            // Zoom support is turned back on after every finished load.
            view.getSettings().setSupportZoom(true);
        }
        if (jsBridge != null) {
            // The load time is updated before doPageLoadFinished is called.
            jsBridge.updateLoadedTime();
            jsBridge.doPageLoadFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isOverrideUrl = false;

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("https")) {
                isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("jsb://")) {
                if (jsBridge != null) {
                    jsBridge.invoke(url);
                }
                isOverrideUrl = true;
            } else if (url.startsWith("tmast://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.GET_META_DATA);
                if (list != null && list.size() > 0) {
                    // NEW_TASK is needed because context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isOverrideUrl = true;
                } else {
                    isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
                }
            } else if (url.equals("about:blank;") || url.equals("about:blank")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    isOverrideUrl = true;
                }
            } else {
                isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return isOverrideUrl;
    }
}
