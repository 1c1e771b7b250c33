package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

/**
 * A tab of the card charge page (RadioResponseParser): its type code and the items offered in it.
 */
public class ChargeGroup {
    public String id;
    public String typeCode;
    public String title;
    public List<ChargeItem> items;

    public ChargeGroup() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
