/*
 * Holds the app-wide context, the EventController and EventDispatcher pair, a map from page id to
 * URL, and the selected server type. The instance is created on the first call to self(). The
 * constructor registers itself as that instance, starts MID initialisation with a MidCallback, and
 * loads the saved server type from ConfigStore. getSeverAdress turns the type into one of the
 * ServerAddress URLs. setServerType saves a changed type and sends a new initialize request, while
 * the debug variant only saves it.
 */
package com.tencent.assistant.global;

import android.content.Context;

import com.talmetec.device.common.callback.MidListener;
import com.talmetec.device.common.util.MidProvider;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.module.InitializeEngine;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Collection;
import java.util.Map;

public class GlobalManager
{
    private static GlobalManager mSelf;
    private Context mContext;

    private EventController mEventController;
    private EventDispatcher mEventDispatcher;
    private Map<Integer, String> mPageUrlMap;

    private int mServerType = 0;

    public GlobalManager()
    {
        // 热补丁防类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.needAntiLazyLoad) {
            System.out.print(AntiLazyLoad.class);
        }
        mContext = SDKInterfaceInner.getInstance().getContext();
        // Assigned before initMid and initServerAddress run, so a self() call made during those
        // steps, for example from the ConfigStore constructor, gets this instance instead of
        // building another.
        mSelf = this;
        mEventController = EventController.getInstance();
        mEventDispatcher = EventDispatcher.getInstance(mEventController);
        initMid(mContext);
        initServerAddress(mContext);
    }

    public static GlobalManager self()
    {
        if (mSelf == null) {
            mSelf = new GlobalManager();
        }
        return mSelf;
    }

    public Context getContext()
    {
        // When the constructor got no context, the SDK's current context is returned on each call
        // without being cached.
        if (mContext == null) {
            return SDKInterfaceInner.getInstance().getContext();
        }
        return mContext;
    }

    public EventController getEventController()
    {
        return mEventController;
    }

    public EventDispatcher getEventDispatcher()
    {
        return mEventDispatcher;
    }

    /**
     * 设置页面ID与地址映射
     * 
     * @param pageUrls 页面ID与地址映射
     */
    public void savePageUrl(Map<Integer, String> pageUrls)
    {
        // The caller's map is kept by reference, so later changes made by the caller show up in
        // getPageUrl and getAllPageUrls.
        this.mPageUrlMap = pageUrls;
    }

    /**
     * 根据页面ID获取页面url
     * 
     * @param pageId 页面ID
     * @return 页面url,没有映射时为null
     */
    public String getPageUrl(int pageId)
    {
        if (mPageUrlMap != null) {
            return mPageUrlMap.get(pageId);
        }
        return null;
    }

    /**
     * 获取所有页面url
     * 
     * @return 所有页面url,没有映射时为null
     */
    public Collection<String> getAllPageUrls()
    {
        if (mPageUrlMap != null) {
            // Map.values() is a view backed by the stored map, not a snapshot.
            return mPageUrlMap.values();
        }
        return null;
    }

    /**
     * 切换服务器地址,切换后重新发起初始化请求
     * 
     * @param serverType 服务器类型
     */
    public void setServerType(int serverType)
    {
        // Setting the type it already has does nothing, so repeating the call does not send
        // duplicate initialize requests.
        if (this.mServerType != serverType) {
            this.mServerType = serverType;
            ConfigStore.getInstance().setServerType(this.mServerType);
            InitializeEngine engine = new InitializeEngine();
            engine.sendInitialize();
        }
    }

    public int getServerType()
    {
        // This reads the saved value from ConfigStore, not mServerType; the two match after either
        // setter has run.
        return ConfigStore.getInstance().getServerType();
    }

    public void setServerTypeDebugMode(int serverType)
    {
        if (this.mServerType != serverType) {
            this.mServerType = serverType;
            ConfigStore.getInstance().setServerType(this.mServerType);
        }

    }

    public String getSeverAdress()
    {
        String url = ServerAddress.defaultUrl;
        // For example, mServerType 1 gives testUrl and 2 gives debugUrl. Any value other than 0, 1
        // or 2 keeps defaultUrl.
        switch (mServerType) {
        // 正式服务器
            case 0:
                url = ServerAddress.defaultUrl;
                break;

            // 测试服务器
            case 1:
                url = ServerAddress.testUrl;
                break;
            // DEBUG环境
            case 2:
                url = ServerAddress.debugUrl;
                break;
            default:
                break;
        }
        return url;

    }

    // mid的初始化
    private void initMid(Context context) {
        if (context != null) {
            // MID stays disabled from here until SdkInfoHelper.buildDeviceInfo enables it again
            // before it reads the mid.
            MidProvider.setEnabled(false);
            MidListener listener = new MidCallback(this);
            if (context == null) {
                listener.onFailure(-10000, "content is null!");
            } else {
                MidProvider.init(context.getApplicationContext(), listener);
            }
        }
    }

    private void initServerAddress(Context context)
    {
        // With a null context mServerType stays 0, so getSeverAdress returns the default URL
        // whatever ConfigStore holds.
        if (context != null) {
            mServerType = ConfigStore.getInstance().getServerType();
        }
    }

}
