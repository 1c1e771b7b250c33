package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The amount chosen on a charge page and the texts shown for it. The amount is one value, set by
 * setAmount or setMoney and read by getAmount, getValue or getStatus. The Alipay order request
 * (RechargeApi.fetchOrderInfo) reads the product name, description and amount as its subject,
 * body and total fee through getChannelId, getProductId and getCardNo.
 */
public class ChargeAmount {
    private String amount;
    private String productName;
    private String productDesc;
    private String priceText;
    private String pointsText;

    public ChargeAmount() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMoney(String money) {
        setAmount(money);
    }

    public String getValue() {
        return getAmount();
    }

    public String getStatus() {
        return getAmount();
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setPointsText(String pointsText) {
        this.pointsText = pointsText;
    }

    public String getChannelId() {
        return productName;
    }

    public String getProductId() {
        return productDesc;
    }

    public String getCardNo() {
        return amount;
    }
}
