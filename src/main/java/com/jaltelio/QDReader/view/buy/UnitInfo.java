/*
 * One unit row shown by BuyUnitAdapter, holding its name, price, availability, bought and checked
 * state, and the unitId that links it to a section's volumeCode.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UnitInfo {
    UnitInfo(BuyChapterLayout reader) {
        owner = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // -1 marks an unknown count, which the adapter shows as "--".
        count = -1;
    }

    public int count;
    public String name;
    public String subtitle;
    public String expireText;
    public int price;
    public boolean available;
    public boolean discounted;
    public String unitId;
    public boolean purchased;
    public boolean checked;
    // 非属性
    final BuyChapterLayout owner;
}
