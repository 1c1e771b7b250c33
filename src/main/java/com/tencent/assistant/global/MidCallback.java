/*
 * Listener that GlobalManager passes to MidProvider.init. It only logs the outcome under the tag
 * "MID": the value on success, or the error code and reason on failure. The GlobalManager given to
 * the constructor is not kept.
 */
package com.tencent.assistant.global;

import android.util.Log;

import com.talmetec.device.common.callback.MidListener;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

final class MidCallback implements MidListener
{
    MidCallback(GlobalManager globalMgr) {
        // 热补丁防类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.needAntiLazyLoad) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void onSuccess(Object value)
    {
        Log.d("MID", "get mid from midService:" + value);
    }

    @Override
    public final void onFailure(int errCode, String reason)
    {
        Log.e("MID", "get mid failed, error code:" + errCode + " ,msg:" + reason);
    }
}
