/*
 * Singleton engine that requests settings of types 0, 1, 2 and 5 and applies the reply. When a
 * response has ret 0, each SettingItem's configuration is saved in ConfigStore according to its
 * type: power monitor, StCenter, push or log switch. A push setting also starts
 * OperationsPushManager by reflection. A log switch setting also initializes ErrorReporter and
 * uploads pending reports. Items of any other type are skipped, and failures are only passed to
 * the base class.
 */
package com.tencent.assistant.module;

import com.talmetec.device.SdkHelper;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.global.ConfigStore;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SettingItem;
import com.tencent.assistant.st.ErrorReporter;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

public final class GetSettingsEngine extends BaseEngine {
    private static GetSettingsEngine instance;

    static {
        instance = null;
    }

    private GetSettingsEngine() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The synchronized modifier and the inner block both lock the class object, so the instance is
     * created at most once.
     */
    public static synchronized GetSettingsEngine getInstance() {
        GetSettingsEngine getSettingsEngine;
        synchronized (GetSettingsEngine.class) {
            if (instance == null) {
                instance = new GetSettingsEngine();
            }
            getSettingsEngine = instance;
        }
        return getSettingsEngine;
    }

    public final void requestSettings() {
        GetSettingReq getSettingReq = new GetSettingReq();
        getSettingReq.typeList = new ArrayList();
        // These four type codes match the cases handled in onSuccess; a type added here without a
        // matching case would be received and ignored.
        getSettingReq.typeList.add(Integer.valueOf(0));
        getSettingReq.typeList.add(Integer.valueOf(1));
        getSettingReq.typeList.add(Integer.valueOf(2));
        getSettingReq.typeList.add(Integer.valueOf(5));
        sendRequest(getSettingReq);
    }

    @Override
    protected final void onSuccess(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        String logPrefix = ">>invokePushMethod ";
        String tag = "GetSettingsEngine";
        // The base class handles the reply first; the cast below assumes that the reply to this
        // engine's request is a GetSettingRsp.
        super.onSuccess(i, jceStruct, jceStruct2);
        GetSettingRsp getSettingRsp = (GetSettingRsp) jceStruct2;
        // A nonzero ret, or a list that SdkHelper.isListEmpty reports as empty, leaves all stored
        // configuration as it was.
        if (getSettingRsp.ret == 0) {
            Iterator it;
            ArrayList arrayList = getSettingRsp.settingList;
            if (!SdkHelper.isListEmpty(arrayList)) {
                it = arrayList.iterator();
                while (it.hasNext()) {
                    SettingItem settingItem = (SettingItem) it.next();
                    switch (settingItem.type) {
                        case 0:
                            ConfigStore.getInstance().setPowerMonitorConfig(settingItem.configuration);
                            break;
                        case 1:
                            ConfigStore.getInstance().setStCenterConfig(settingItem.configuration);
                            break;
                        case 2:
                            // The push config is saved before the reflective start is attempted,
                            // and it stays saved even when that start fails.
                            ConfigStore.getInstance().setPushConfig(settingItem.configuration);
                            // The push module is optional, so it is started by reflection.
                            try {
                                Class cls = Class.forName("com.tencent.assistant.push.OperationsPushManager");
                                // getInstance is invoked with a null receiver, so it has to be a
                                // static no-argument method; start is then called on the object it
                                // returns.
                                Object manager = cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                                cls.getDeclaredMethod("start", new Class[0]).invoke(manager, new Object[0]);
                                break;
                            } catch (ClassNotFoundException e) {
                                // A reflective failure is logged and its break leaves only the
                                // switch, so the loop goes on to the next setting.
                                LogUtil.logError(tag, logPrefix + e.getMessage());
                                break;
                            } catch (NoSuchMethodException e2) {
                                LogUtil.logError(tag, logPrefix + e2.getMessage());
                                break;
                            } catch (IllegalAccessException e3) {
                                LogUtil.logError(tag, logPrefix + e3.getMessage());
                                break;
                            } catch (IllegalArgumentException e4) {
                                LogUtil.logError(tag, logPrefix + e4.getMessage());
                                break;
                            } catch (InvocationTargetException e5) {
                                LogUtil.logError(tag, logPrefix + e5.getMessage());
                                break;
                            }
                        case 5:
                            ConfigStore.getInstance().setLogSwitchConfig(settingItem.configuration);
                            // ErrorReporter is initialized only after the new log switch config is
                            // saved, and the pending upload runs after initialization.
                            ErrorReporter.initialize();
                            ErrorReporter.uploadPending();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected final void onFailure(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        super.onFailure(i, i2, jceStruct, jceStruct2);
    }
}
