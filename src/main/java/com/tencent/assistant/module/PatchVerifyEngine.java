/*
 * Checks the locally recorded patch with the server, then starts the photon update. sendPatchCheck
 * sends a GetSettingReq of type 4. Its data is the JCE encoding of a PhotonFileStatusCheckList
 * that holds the patch file name and md5. In the reply, the first status decides the outcome: 0
 * and 2 reset the patch, 1 only logs, and a missing status counts as 1. Each path through
 * onSuccess or onFailure that does not throw ends in startPhotonUpdate.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.talmetec.device.SdkHelper;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusCheck;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusCheckList;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusList;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SettingItem;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class PatchVerifyEngine extends RequestEngine<Object> {
    public PatchVerifyEngine() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected final void onSuccess(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        GetSettingRsp getSettingRsp = (GetSettingRsp) jceStruct2;
        try {
            // A null, failed or empty reply skips the status check but still starts the update.
            if (getSettingRsp == null || getSettingRsp.ret != 0 || getSettingRsp.settingList == null || getSettingRsp.settingList.size() <= 0) {
                startPhotonUpdate();
                return;
            }
            SettingItem settingItem = getSettingRsp.settingList.get(0);
            if (settingItem == null || settingItem.configuration == null) {
                startPhotonUpdate();
                return;
            }
            PhotonFileStatusList photonFileStatusList = (PhotonFileStatusList) SdkHelper.decodeJceStruct(settingItem.configuration, PhotonFileStatusList.class);
            // A missing or empty statusList defaults to 1, which leaves the patch alone; for
            // example, an empty list gives i2 = 1 and only a log line.
            int i2 = (photonFileStatusList == null || photonFileStatusList.statusList == null || photonFileStatusList.statusList.size() <= 0) ? 1 : photonFileStatusList.statusList.get(0).intValue();
            if (i2 == 0) {
                DebugManager.getInstance().printUILog("校验补丁失败");
                PatchConfig.getInstance();
                // A status other than 0, 1 or 2 neither logs nor resets; it goes straight on to
                // the update.
                PatchConfig.resetPatch(GlobalManager.self().getContext());
            } else if (i2 == 1) {
                DebugManager.getInstance().printUILog("校验补丁成功");
            } else if (i2 == 2) {
                DebugManager.getInstance().printUILog("校验补丁无效化");
                PatchConfig.getInstance();
                PatchConfig.resetPatch(GlobalManager.self().getContext());
            }
            startPhotonUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onFailure(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        // The message shows i, the first callback argument, rather than the error code i2.
        DebugManager.getInstance().printUILog("服务器拒绝了补丁校验请求：" + Integer.toString(i));
        startPhotonUpdate();
    }

    private void startPhotonUpdate() {
        // Listeners are notified before the reflective start, so the notification is issued even
        // when PhotonUpdateEngine cannot be loaded.
        notifyListeners(new PatchPhotonTask(this));
        // The photon module is optional, so its update is started by reflection.
        try {
            Class cls = Class.forName("com.tencent.photon.server.PhotonUpdateEngine");
            Object engine = cls.newInstance();
            // newInstance needs an accessible no-argument constructor; sendRequest is then invoked
            // with no arguments.
            cls.getDeclaredMethod("sendRequest", new Class[0]).invoke(engine, new Object[0]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
        } catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        } catch (InvocationTargetException e6) {
            e6.printStackTrace();
        }
    }

    /**
     * buildPatchCheckReq returns null when no qualifying patch is recorded, and that null is
     * passed on to sendRequest unchanged.
     */
    public final int sendPatchCheck() {
        return sendRequest(buildPatchCheckReq());
    }

    // Returns null when there is no valid patch to check.
    private GetSettingReq buildPatchCheckReq() {
        GetSettingReq getSettingReq = new GetSettingReq();
        getSettingReq.typeList = new ArrayList();
        PhotonFileStatusCheckList photonFileStatusCheckList = new PhotonFileStatusCheckList();
        photonFileStatusCheckList.statusCheckList = new ArrayList();
        getSettingReq.typeList.add(new Integer(4));
        Object obj = null;
        PhotonFileStatusCheck photonFileStatusCheck = new PhotonFileStatusCheck();
        // A patch qualifies only when its info exists, its size is positive, its file name is set
        // and it is marked valid; obj serves only as a found flag.
        if (PatchConfig.getInstance().patchInfo != null && PatchConfig.getInstance().patchInfo.size > 0 && PatchConfig.getInstance().patchInfo.fileName != null && PatchConfig.getInstance().patchInfo.valid) {
            obj = 1;
        }
        if (obj != null) {
            photonFileStatusCheck.fileName = PatchConfig.getInstance().patchInfo.fileName;
            photonFileStatusCheck.md5 = PatchConfig.getInstance().patchInfo.md5;
            photonFileStatusCheckList.statusCheckList.add(photonFileStatusCheck);
        }
        if (obj == null) {
            return null;
        }
        try {
            JceOutputStream jceOutputStream = new JceOutputStream();
            // An encoding error sets the request's data to null but still returns the request.
            jceOutputStream.setServerEncoding("utf-8");
            photonFileStatusCheckList.writeTo(jceOutputStream);
            getSettingReq.data = jceOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            getSettingReq.data = null;
        }
        return getSettingReq;
    }
}
