package com.jaltelio.QDReader.core.network.check;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One hop of a network check: the address that answered and how long it took.
 */
public class NetworkCheckItem {
    public String address;
    public long costTime;

    public NetworkCheckItem(String address, long costTime) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.address = address;
        this.costTime = costTime;
    }

    @Override
    public String toString() {
        return address + "  " + costTime + "ms";
    }
}
