package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Asks the server to let the SDK start: certificate, signed files, the pages the host uses and the
 * signature.
 */
public final class InitializeReq extends JceStruct {
    public byte[] certData = null;
    public ArrayList<AuthFileItem> keyFileList = null;
    public int randNum = 0;
    public ArrayList<Integer> sceneIds = null;
    public String signature = "";
    public byte[] ST = null;

    static byte[] cache_certData = new byte[]{0};
    static ArrayList<AuthFileItem> cache_keyFileList = new ArrayList<>();
    static {
        cache_keyFileList.add(new AuthFileItem());
    }
    static ArrayList<Integer> cache_sceneIds = new ArrayList<>();
    static {
        cache_sceneIds.add(0);
    }
    static byte[] cache_ST = new byte[]{0};

    public InitializeReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (certData != null) {
            os.write(certData, 0);
        }
        if (keyFileList != null) {
            os.write(keyFileList, 1);
        }
        os.write(randNum, 2);
        if (sceneIds != null) {
            os.write(sceneIds, 3);
        }
        if (signature != null) {
            os.write(signature, 4);
        }
        if (ST != null) {
            os.write(ST, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        certData = is.read(cache_certData, 0, false);
        keyFileList = (ArrayList<AuthFileItem>) is.readArray(cache_keyFileList, 1, false);
        randNum = is.read(randNum, 2, false);
        sceneIds = (ArrayList<Integer>) is.readArray(cache_sceneIds, 3, false);
        signature = is.readString(4, false);
        ST = is.read(cache_ST, 5, false);
    }
}
