/*
 * Keeps recharge preferences as string settings in QDConfig: last paid amounts per channel, the
 * last SMS payment phone, content and amount, the last card type and quantity, and a user name.
 * Each setter turns its value into a string and writes it under a fixed key. Each getter reads
 * that key with a default and parses it back, so values round-trip as long as only these setters
 * write the keys. The last-charge channel is read from three keys that this class never writes.
 */
package com.jaltelio.QDReader.components.recharge;

import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.core.config.QDConfig;

public class ChargeInfoSetManager {
    /**
     * Created lazily by getIntence, but the constructor is still public, so other instances can
     * exist and they use the same key strings.
     */
    private static ChargeInfoSetManager instance;

    public ChargeInfoSetManager() {
        tenpayLastPayKey = "tenpayLastPay";
        weixinpayLastPayKey = "weixinpayLastPay";
        qqWalletLastPayKey = "weixinpayLastPay";
        alipayInfoOneKey = "alipayInfoOne";
        mobileMsgInfoOneKey = "mobileMsgInfoOne";
        mobileMsgInfoTwoKey = "mobileMsgInfoTwo";
        mobileMsgInfoOneThreeKey = "mobileMsgInfoOneThree";
        mobileCardInfoOneKey = "mobileCardInfoOne";
        mobileCardInfoTwoKey = "mobileCardInfoTwo";
        paypalInfoKey = "paypalInfo";
        userNameSettingKey = "userNameKey";
    }

    private String alipayLastPayKey = "alipayLastPay";
    private String tenpayLastPayKey;
    private String weixinpayLastPayKey;
    private String qqWalletLastPayKey;
    private String alipayInfoOneKey;

    private String mobileMsgInfoOneKey;
    private String mobileMsgInfoTwoKey;
    private String mobileMsgInfoOneThreeKey;
    private String mobileCardInfoOneKey;
    private String mobileCardInfoTwoKey;
    private QDConfig config;
    private String paypalInfoKey;
    private String userNameSettingKey;

    public static synchronized ChargeInfoSetManager getIntence() {
        if (instance == null) {
            instance = new ChargeInfoSetManager();
        }
        return instance;
    }

    {
        // Runs before the constructor body, so config is set by the time any getter or setter is
        // called.
        config = QDConfig.getInstance();
    }

    public void setAlipayLastPay(double amount) {
        config.SetSetting(alipayLastPayKey, String.valueOf(amount));
    }

    public double getAlipayLastPay() {
        // A missing key falls back to "0" and gives 0.0. A "30.0" stored by setAlipayLastPay(30)
        // reads back as 30.0, while a non-numeric value makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(config.GetSetting(alipayLastPayKey, "0"));
    }

    public void setTenpayLastPay(double amount) {
        config.SetSetting(tenpayLastPayKey, String.valueOf(amount));
    }

    public double getTenpayLastPay() {
        return Double.parseDouble(config.GetSetting(tenpayLastPayKey, "0"));
    }

    public double getQQWalletLastPay() {
        return Double.parseDouble(config.GetSetting(qqWalletLastPayKey, "0"));
    }

    public void setQQWalletLastPay(double amount) {
        config.SetSetting(qqWalletLastPayKey, String.valueOf(amount));
    }

    public void setWeiXinpayLastPay(double amount) {
        config.SetSetting(weixinpayLastPayKey, String.valueOf(amount));
    }

    public double getWeiXinpayLastPay() {
        return Double.parseDouble(config.GetSetting(weixinpayLastPayKey, "0"));
    }

    /**
     * In cache mode the phone is always stored, even when empty. Otherwise an empty phone keeps
     * the previously saved number. Content and amount are written in both cases.
     */
    public void saveMobileMsgInfo(String phone, String content, double amount, boolean isCache) {
        if (isCache) {
            config.SetSetting(mobileMsgInfoOneKey, phone);
        } else {
            // A null phone throws NullPointerException here, because equals is called on it.
            if (!phone.equals("")) {
                config.SetSetting(mobileMsgInfoOneKey, phone);
            }
        }
        config.SetSetting(mobileMsgInfoTwoKey, content);
        config.SetSetting(mobileMsgInfoOneThreeKey, String.valueOf(amount));
    }

    public MobileInfo getMobileMsgInfo() {
        MobileInfo info = new MobileInfo();
        // The saved phone number comes back in message, inputValue and text.
        info.message = info.inputValue = info.text = config.GetSetting(mobileMsgInfoOneKey, "");
        // Content also comes back as payType, so both fields hold the same saved string.
        info.content = info.payType = config.GetSetting(mobileMsgInfoTwoKey, "");
        // The "0" default gives an amount of 0.0 when nothing has been saved.
        info.amount = Double.parseDouble(config.GetSetting(mobileMsgInfoOneThreeKey, "0"));
        return info;
    }

    public void saveMobileCardInfo(String content, int quantity) {
        config.SetSetting(mobileCardInfoOneKey, content);
        config.SetSetting(mobileCardInfoTwoKey, String.valueOf(quantity));
    }

    public MobileInfo getMobileCardInfo() {
        MobileInfo info = new MobileInfo();
        // Here message is always empty, unlike getMobileMsgInfo, where it carries the phone.
        info.message = "";
        info.content = info.typeCode = config.GetSetting(mobileCardInfoOneKey, "");
        // The quantity was stored with String.valueOf(int), so Integer.parseInt reads it back
        // exactly; a missing key gives 0.
        info.quantity = Integer.parseInt(config.GetSetting(mobileCardInfoTwoKey, "0"));
        return info;
    }

    public void setUserName(String name) {
        config.SetSetting(userNameSettingKey, name);
    }

    public UserNameInfo getUserName() {
        UserNameInfo info = new UserNameInfo();
        info.name = config.GetSetting(userNameSettingKey, "");
        return info;
    }

    /**
     * Fills a PayChannel from three fixed keys that this class does not write. Missing values come
     * back as empty strings, so callers get a non-null object even when no charge has been saved.
     */
    public PayChannel getLastChargeInfo() {
        String key = config.GetSetting("SettingLastChargeKey1", "");
        String url = config.GetSetting("SettingLastChargeUrl1", "");
        String name = config.GetSetting("SettingLastCharge1", "");
        PayChannel info = new PayChannel();
        info.key = key;
        info.name = name;
        info.url = url;
        return info;
    }
}
