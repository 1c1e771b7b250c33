package com.jaltelio.QDReader.other;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The app id the current payment screen uses (the server's, else the cloud-config one), and the
 * QQ wallet app id from the cloud config's "QQ" entry.
 */
public class AppIdRecord {
    private static AppIdRecord instance;
    private String appId;

    private AppIdRecord() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized AppIdRecord getInstance() {
        if (instance == null) {
            instance = new AppIdRecord();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQQWalletAppId() {
        return CloudConfig.getInstance().getExternalAppConfig("QQ").AppId;
    }
}
