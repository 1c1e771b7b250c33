package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * An order the server made for a charge: its id and pay type, the token or pay info the pay
 * channel takes, and orderUrl, where its state is asked again. status 0 means not paid.
 */
public class ChargeOrder {
    public int code;
    public String message;
    public int status;
    public int payType;
    public String orderId;
    public String orderUrl;
    public String payToken;
    public String payInfo;
    public String url;
    public JSONObject extra;
    public JSONObject promotion;

    public ChargeOrder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
