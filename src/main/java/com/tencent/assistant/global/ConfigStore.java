/*
 * Keeps process-wide key/value configuration in a KeyValueTable. The private constructor loads the
 * stored strings into a ConcurrentHashMap cache, so instances come only from getInstance. String
 * getters read only from that cache, and setValue writes both the cache and the table. Binary
 * settings skip the cache: saveBytes and getBytes go straight to the table, and the TimerConfig
 * and LogSwitchConfig getters decode the stored bytes as JCE structs through SdkHelper.
 */
package com.tencent.assistant.global;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.table.KeyValueTable;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.LogSwitchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.TimerConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStore
{
    private static volatile ConfigStore instance;
    private KeyValueTable store;
    private ConcurrentHashMap<String, String> cache;

    private ConfigStore()
    {
        // 热补丁防类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.needAntiLazyLoad) {
            System.out.print(AntiLazyLoad.class);
        }
        cache = new ConcurrentHashMap<>();
        GlobalManager.self().getContext();
        store = new KeyValueTable((byte) 0);
        // The cache is filled once, here; later reads never go back to the table for string
        // values.
        store.loadAll(cache);
    }

    public static synchronized ConfigStore getInstance()
    {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public final boolean getBoolean(String group, String key, boolean defaultValue)
    {
        boolean ret = false;
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case. A missing key
            // falls back to String.valueOf(defaultValue), and any other text gives false.
            ret = Boolean.parseBoolean(getString(group + "_" + key, defaultValue));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }

    private int getInt(String group, String key, int defaultValue)
    {
        int ret = 0;
        try {
            // The lookup key is group + "_" + key, so group "" with key "server_address" reads
            // "_server_address". That is the key setValue caches under. Text that is not a number,
            // such as "abc", makes Integer.valueOf throw, and the default is returned.
            ret = Integer.valueOf(getString(group + "_" + key, defaultValue));
        } catch (NumberFormatException e) {
            ret = defaultValue;
        }
        return ret;
    }

    private String getString(String key, Object defaultValue)
    {
        String ret = String.valueOf(defaultValue);
        if (cache.containsKey(key)) {
            ret = cache.get(key);
        }
        return ret;
    }

    private void saveBytes(String key, byte[] value)
    {
        // This acts as an upsert: insert runs only when update returns false. The bytes go in the
        // last column, with the value column left as "".
        if (!store.update("", key, "", value)) {
            store.insert("", key, "", value);
        }
    }

    private byte[] getBytes(String key)
    {
        return store.queryBytes("", key);
    }

    public boolean setValue(String key, Object value)
    {
        // The cache key gets a "_" prefix to match the group + "_" + key form used by getBoolean
        // and getInt with an empty group. The table row is stored under the bare key.
        cache.put("_" + key, String.valueOf(value));
        // Returns true when the update succeeds; otherwise it returns whatever insert returns.
        if (!store.update("", key, String.valueOf(value), null)) {
            return store.insert("", key, String.valueOf(value), null);
        }
        return true;
    }

    /**
     * 获取服务器类型 0:正式 1:测试,默认正式
     */
    public int getServerType() {
        return getInt("", "server_address", 0);
    }

    /**
     * 设置服务器类型
     *
     * @param serverType 0:正式 1:测试
     */
    public void setServerType(int serverType) {
        setValue("server_address", serverType);
    }

    /**
     * 设置power检测配置
     */
    public void setPowerMonitorConfig(byte[] configBuf) {
       saveBytes("power_monitor_config",configBuf);
    }

    public void setStCenterConfig(byte[] configBuf) {
        saveBytes("st_center_config",configBuf);
    }

    /**
     * 获取TimerConfig
     */
    public TimerConfig getTimerConfig() {
        // The bytes stored by setStCenterConfig are the ones read back here as a TimerConfig.
        byte[] configBuf = getBytes("st_center_config");
        // Null or empty bytes give null without any attempt to decode.
        if (configBuf != null && configBuf.length > 0) {
            return (TimerConfig)SdkHelper.decodeJceStruct(configBuf, TimerConfig.class);
        }
        return null;
    }

    /**
     * 设置push服务器配置
     */
    public void setPushConfig(byte[] configBuf) {
        saveBytes("push_config",configBuf);
    }

    public void setLogSwitchConfig(byte[] configBuf) {
        saveBytes("logswitch_config",configBuf);
    }

    public LogSwitchConfig getLogSwitchConfig() {
        byte[] configBuf = getBytes("logswitch_config");
        if (configBuf != null && configBuf.length > 0) {
            return (LogSwitchConfig)SdkHelper.decodeJceStruct(configBuf, LogSwitchConfig.class);
        }
        return null;
    }

    public void setRootStatus(boolean rootStatus) {
        setValue("root_status", rootStatus);
    }
}
