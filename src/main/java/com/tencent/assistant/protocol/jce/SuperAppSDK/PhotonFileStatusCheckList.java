package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The patch files to be checked.
 */
public final class PhotonFileStatusCheckList extends JceStruct {
    public ArrayList<PhotonFileStatusCheck> statusCheckList = null;

    static ArrayList<PhotonFileStatusCheck> cache_statusCheckList = new ArrayList<>();
    static {
        cache_statusCheckList.add(new PhotonFileStatusCheck());
    }

    public PhotonFileStatusCheckList() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (statusCheckList != null) {
            os.write(statusCheckList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        statusCheckList = (ArrayList<PhotonFileStatusCheck>) is.readArray(cache_statusCheckList, 0, false);
    }
}
