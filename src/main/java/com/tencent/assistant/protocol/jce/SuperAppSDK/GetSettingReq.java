package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Asks the server for the settings of the types in typeList; data carries what a type needs to be
 * checked (the patch files for type 4).
 */
public final class GetSettingReq extends JceStruct {
    public ArrayList<Integer> typeList = null;
    public byte[] data = null;

    static ArrayList<Integer> cache_typeList = new ArrayList<>();
    static {
        cache_typeList.add(0);
    }
    static byte[] cache_data = new byte[]{0};

    public GetSettingReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (typeList != null) {
            os.write(typeList, 0);
        }
        if (data != null) {
            os.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        typeList = (ArrayList<Integer>) is.readArray(cache_typeList, 0, false);
        data = is.read(cache_data, 1, false);
    }
}
