/*
 * Sends the initialize request and handles its reply. sendInitialize clears the CsCommManager auth
 * ticket and then sends a newly built request. A reply with page URLs resets the retry count,
 * saves the URLs globally, and passes them to PageUrlManager if the network is connected. After
 * that, the engine either sends a PatchVerifyEngine check when patch info exists, or notifies
 * listeners with an InitPhotonTask and starts PhotonUpdateEngine by reflection. Failures go to
 * handleError, which sends again up to six times unless the code is -4 or no network is available.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.manager.PageUrlManager;
import com.tencent.assistant.net.NetworkManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthFileItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.scu.cscomm.CsCommManager;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class InitializeEngine extends RequestEngine<Object> {
    /**
     * Counts the sends made since the last successful reply; onSuccess resets it to zero and
     * handleError stops retrying at six.
     */
    private int retryCount;

    public InitializeEngine() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.retryCount = 0;
    }

    public final int sendInitialize() {
        CsCommManager.getInstance();
        // The ticket is cleared before every send, including the retries started by handleError.
        CsCommManager.clearAuthTicket();
        return sendRequest(buildInitializeReq());
    }

    public static InitializeReq buildInitializeReq() {
        InitializeReq initializeReq = new InitializeReq();
        initializeReq.certData = new byte[]{1, 1};
        ArrayList arrayList = new ArrayList();
        AuthFileItem authFileItem = new AuthFileItem();
        authFileItem.fileName = "testfile";
        arrayList.add(authFileItem);
        initializeReq.keyFileList = arrayList;
        initializeReq.randNum = SdkHelper.intOrZero(Integer.valueOf(100));
        initializeReq.sceneIds = SdkInfoHelper.getPageIds();
        initializeReq.signature = SdkHelper.defaultIfEmpty(null);
        String st = SdkHelper.defaultIfEmpty(null);
        int length = st.length();
        byte[] bArr = new byte[length];
        // Each char is cast to its low 8 bits with no charset encoding; for example, 'A' (65)
        // becomes the byte 65.
        for (int i = 0; i < length; i++) {
            bArr[i] = (byte) st.charAt(i);
        }
        initializeReq.ST = bArr;
        return initializeReq;
    }

    @Override
    protected final void onSuccess(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        String str = "InitilizeEngine";
        InitializeRsp initializeRsp = (InitializeRsp) jceStruct2;
        // A null reply, or one whose mpUrls is empty, is ignored: no retry is made and no listener
        // is called.
        if (initializeRsp != null && !initializeRsp.mpUrls.isEmpty()) {
            LogUtil.logInfo(str, ">>onRequestSuccessed 授权通过");
            this.retryCount = 0;
            GlobalManager.self().savePageUrl(initializeRsp.mpUrls);
            if (NetworkManager.isConnected()) {
                PageUrlManager.getInstance().setPageUrls(initializeRsp.mpUrls);
            }
            // When patch info exists, the photon step is left to PatchVerifyEngine, which starts
            // it once its own reply or failure arrives.
            if (PatchConfig.getInstance().patchInfo != null) {
                new PatchVerifyEngine().sendPatchCheck();
                return;
            }
            notifyListeners(new InitPhotonTask(this));
            // The photon module is optional, so its update is started by reflection.
            try {
                Class cls = Class.forName("com.tencent.photon.server.PhotonUpdateEngine");
                Object engine = cls.newInstance();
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
    }

    @Override
    protected final void onFailure(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        LogUtil.logInfo("InitilizeEngine", ">>onRequestFailed 失败 errorCode = " + i2);
        handleError(i2);
    }

    public final void handleError(int i) {
        // A retry happens only for an error other than -4, with the network available and fewer
        // than six retries made. The counter goes 0 to 6 over six resends, so the seventh failure
        // in a row goes to listeners.
        if (i != -4 && NetworkManager.isNetworkAvailable() && this.retryCount < 6) {
            if (this.retryCount < 6) {
                sendInitialize();
                this.retryCount++;
                return;
            }
            return;
        }
        // Listeners hear of the error only on a path where no retry was sent.
        notifyListeners(new ErrorHandleTask(this, i));
    }
}
