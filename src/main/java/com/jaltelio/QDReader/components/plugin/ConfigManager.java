package com.jaltelio.QDReader.components.plugin;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The plugins the cloud config offers (ClientPlugin[]: Id, Url, Enable). A plugin's state: -1
 * disabled, 0 offered but not downloaded, 1 ready (its jar lies in StoragePaths.getPluginFile, or
 * ShareBaseFactory builds its stand-in into the app: sign-in, sharing and the QQ wallet).
 */
public class ConfigManager {
    private static final List<String> BUILT_IN = Arrays.asList("QQLogin", "WeiXin", "QQWallet", "QQShare", "WeiboShare", "AlipayShare");

    /**
     * The plugin with this id, or null when the cloud config doesn't offer it. With checkFile, an
     * enabled plugin whose jar is on disk or whose stand-in is built in is ready (state 1).
     */
    public static PluginItem getPluginItem(Context context, String id, boolean checkFile) {
        JSONObject json = CloudConfig.getInstance().getClientPlugin(id);
        if (json == null) {
            return null;
        }
        PluginItem item = new PluginItem(json);
        if (checkFile && item.getState() != -1) {
            File file = new File(StoragePaths.getPluginFile(item.getId()));
            if (file.exists()) {
                item.setFile(file);
                item.setState(1);
            } else if (BUILT_IN.contains(item.getId())) {
                item.setState(1);
            }
        }
        return item;
    }
}
