package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The server's verdict per checked patch file: 0 failed, 1 passed, 2 withdrawn.
 */
public final class PhotonFileStatusList extends JceStruct {
    public ArrayList<Integer> statusList = null;

    static ArrayList<Integer> cache_statusList = new ArrayList<>();
    static {
        cache_statusList.add(0);
    }

    public PhotonFileStatusList() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (statusList != null) {
            os.write(statusList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        statusList = (ArrayList<Integer>) is.readArray(cache_statusList, 0, false);
    }
}
