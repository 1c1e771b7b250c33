package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

/**
 * A goods list for one pay channel (GoodsResponseParser.parseGoods): the items with the tips the
 * charge page shows above them.
 */
public class ChargeInfo extends ChargeResult {
    public List<ChargeItem> amountList;
    public String goodsTip;
    public String resultMessage;
    public String tipHtml;
    public String tipUrl;

    public ChargeInfo() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
