package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device, as the server is told about it.
 */
public final class DeviceInfo extends JceStruct {
    public String imei1 = "";
    public String imsi1 = "";
    public String macAddr = "";
    public String brand = "";
    public String manufacture = "";
    public String mode = "";
    public String product = "";
    public String mid = "";
    public int xResolution = 0;
    public int yResolution = 0;

    public DeviceInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (imei1 != null) {
            os.write(imei1, 0);
        }
        if (imsi1 != null) {
            os.write(imsi1, 1);
        }
        if (macAddr != null) {
            os.write(macAddr, 2);
        }
        if (brand != null) {
            os.write(brand, 3);
        }
        if (manufacture != null) {
            os.write(manufacture, 4);
        }
        if (mode != null) {
            os.write(mode, 5);
        }
        if (product != null) {
            os.write(product, 6);
        }
        if (mid != null) {
            os.write(mid, 7);
        }
        os.write(xResolution, 8);
        os.write(yResolution, 9);
    }

    @Override
    public void readFrom(JceInputStream is) {
        imei1 = is.readString(0, false);
        imsi1 = is.readString(1, false);
        macAddr = is.readString(2, false);
        brand = is.readString(3, false);
        manufacture = is.readString(4, false);
        mode = is.readString(5, false);
        product = is.readString(6, false);
        mid = is.readString(7, false);
        xResolution = is.read(xResolution, 8, false);
        yResolution = is.read(yResolution, 9, false);
    }
}
