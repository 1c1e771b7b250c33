package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The settings the server sent: ret 0 and one item per type.
 */
public final class GetSettingRsp extends JceStruct {
    public int ret = 0;
    public ArrayList<SettingItem> settingList = null;

    static ArrayList<SettingItem> cache_settingList = new ArrayList<>();
    static {
        cache_settingList.add(new SettingItem());
    }

    public GetSettingRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        if (settingList != null) {
            os.write(settingList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, false);
        settingList = (ArrayList<SettingItem>) is.readArray(cache_settingList, 1, false);
    }
}
