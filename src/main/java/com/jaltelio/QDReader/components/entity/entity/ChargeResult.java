package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * What a charge request hands to ChargeCallback.onSuccess: the server's Result as code (0 = ok)
 * with its Message, and in data the parsed payload (a ChargeOrder, a list of items or groups, the
 * order JSON for a pay channel, or the raw reply), as each parser documents.
 */
public class ChargeResult {
    public int code;
    public String message;
    public Object data;
    public int resultCode;
    public int status;
    public int payType;
    public int chargeId;
    public String orderId;
    public String appId;
    public String action;
    public String title;
    public String extraCode;
    public String extraInfo;
    public JSONObject json;
    public JSONObject promotion;
    public JSONObject promotionConfig;

    public ChargeResult() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
