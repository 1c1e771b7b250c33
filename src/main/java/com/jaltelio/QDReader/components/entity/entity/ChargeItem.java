package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * One amount or product a pay channel offers. amount, rmbAmount and exactAmount are in yuan,
 * price, specialPrice and ticketPrice in fen, qdAmount and value in points.
 */
public class ChargeItem {
    public double amount;
    public double rmbAmount;
    public int qdAmount;
    public double value;
    public double exactAmount;
    public int price;
    public int specialPrice;
    public int ticketPrice;
    public String display;
    public String goodsInfo;
    public String goodsId;
    public String itemId;
    public String id;
    public String code;
    public String productCode;
    public String specialCode;
    public String ticketCode;

    public ChargeItem() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
