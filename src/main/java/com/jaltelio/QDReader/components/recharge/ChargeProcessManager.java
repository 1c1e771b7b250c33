/*
 * Finds the payment process for a charge type and caches it in a static map until clearCache is
 * called. Types 1, 2 and 3 map to the Alipay, QQWallet and WeiXin plugin configs. The plugin's
 * state decides whether a process is created, the plugin itself is handed back, or an error
 * message is set. Only created processes are cached, so any other outcome repeats the lookup on
 * the next call.
 */
package com.jaltelio.QDReader.components.recharge;

import android.content.Context;
import android.util.SparseArray;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.plugin.ConfigManager;
import com.jaltelio.QDReader.components.plugin.ShareBaseFactory;
import com.jaltelio.QDReader.components.recharge.process.IChargeProcess;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * 查询和缓存chargeProcess的管理类
 */
public class ChargeProcessManager {

    private static SparseArray<IChargeProcess> processCache = new SparseArray<IChargeProcess>();

    public static ChargeProcessResult getChargeProcess(Context context, int charge) {
        ChargeProcessResult result = new ChargeProcessResult();
        try {
            // Skips the plugin lookup when a process for this type is already cached.
            if(!(processCache.indexOfKey(charge) >= 0)) {
                String key = null;
                // Any charge value other than 1 to 3 leaves key null.
                switch (charge) {
                    case 1:
                        key = "Alipay";
                        break;
                    case 2:
                        key = "QQWallet";
                        break;
                    case 3:
                        key = "WeiXin";
                        break;
                }
                PluginItem chargeConfig = ConfigManager.getPluginItem(context, key, true);
                IChargeProcess process = null;
                if (chargeConfig != null) {
                    // State -1 sets an init-failure message, 0 and 2 return the plugin with no
                    // process, and 1 builds the process. Any other state leaves plugin, process
                    // and message all null.
                    switch (chargeConfig.getState()) {
                        case -1:
                            result.message = context.getString(StringResourceIds.chushihuashibai);
                            break;
                        case 0:
                        case 2:
                            result.plugin = chargeConfig;
                            break;
                        case 1:
                            process = ShareBaseFactory.createChargeProcess(context, charge);
                            break;
                    }
                } else {
                    result.message = context.getString(StringResourceIds.huoquchajianshibai);
                }
                // Because only non-null processes are cached, a plugin that is not ready yet is
                // checked again on the next call.
                if (process != null) {
                    processCache.put(charge, process);
                }
            }
            // The cache is read even after a failed lookup, so process is null unless one was
            // created on this call or an earlier one.
            result.process = processCache.get(charge);
        } catch (Exception e) {
            QDLog.exception(e);
            // getMessage can be null, in which case toString reports message='null'.
            result.message = e.getMessage();
        }
        QDLog.e("ChargeProcessManager:" + result.toString());
        return result;
    }

    public static void clearCache() {
        processCache.clear();
    }
}
