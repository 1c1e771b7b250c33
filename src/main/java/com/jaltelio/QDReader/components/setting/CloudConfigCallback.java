/*
 * Handles the response to the cloud config request that CloudConfig.requestConfig starts. Only a
 * successful response whose JSON body has Result 0 is applied: the body is written to the conf
 * file, loadCache reloads it, and the listener gets true. Then the hot fix URL, throttle mark,
 * feedback type, red-packet flag, URL overrides and check-in state are refreshed from the new
 * config. Every other path, including a network error, reports false and leaves the cache as it
 * was.
 */
package com.jaltelio.QDReader.components.setting;

import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.hotfix.HotFixHelper;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.io.File;

import org.json.JSONObject;

class CloudConfigCallback extends QDHttpCallback
{

    /**
     * The config whose listener is notified and whose cache is rewritten and reloaded.
     */
    final CloudConfig cloudConfig;

    CloudConfigCallback(CloudConfig cloudconfig)
    {
        super();
        cloudConfig = cloudconfig;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp qdhttpresp)
    {
        if (cloudConfig.listener != null)
        {
            cloudConfig.listener.onResult(false);
        }
    }

    @Override
    public void onSuccess(QDHttpResp qdhttpresp)
    {
        if (qdhttpresp.isSuccess())
        {
            try
            {
                JSONObject jsonobject = new JSONObject(qdhttpresp.getData());
                // A body that fails to parse, or a parsed nonzero Result, stops processing here,
                // leaving the cache untouched.
                if (jsonobject.optInt("Result") != 0)
                {
                    if (cloudConfig.listener != null)
                    {
                        cloudConfig.listener.onResult(false);
                    }
                    return;
                }
            }
            catch (Exception exception)
            {
                QDLog.exception(exception);
                if (cloudConfig.listener != null)
                {
                    cloudConfig.listener.onResult(false);
                }
                return;
            }
            // Persist the raw response, then reload the cached config from it
            AssetReader.writeText(new File(StoragePaths.getConfFile()), qdhttpresp.getData());
            // The reload must follow the write; otherwise the getters called below would still
            // read the previous config.
            cloudConfig.loadCache();
            if (cloudConfig.listener != null)
            {
                // The listener is told of success before the hot fix, settings and URL overrides
                // below are updated.
                cloudConfig.listener.onResult(true);
            }
            HotFixHelper.update(cloudConfig.getClientHotFixUrl());
            // Only a fully applied config marks the throttle; the error paths leave it unmarked.
            RequestThrottle.markConfRequested();
            // Both numbers are saved as decimal strings; for example, a Feedback of 0 is stored as
            // "0".
            QDConfig.getInstance().SetSetting("SettingHttpLogType", (new StringBuilder()).append("").append(cloudConfig.getFeedbackType()).toString());
            QDConfig.getInstance().SetSetting("SettingHasHongBao", (new StringBuilder()).append("").append(cloudConfig.getHongBaoOnOff()).toString());
            Urls.loadCloudOverrides();
            cloudConfig.syncCheckIn();
        } else
        if (cloudConfig.listener != null)
        {
            cloudConfig.listener.onResult(false);
        }
    }
}
