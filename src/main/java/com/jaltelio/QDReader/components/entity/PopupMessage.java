/*
 * Holds a popup's title, message, button text, action link, gift message and result code, all read
 * once from a JSON object through the setters. Missing keys give an empty string for text and 0
 * for the result.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class PopupMessage {

    private String title;
    private String giftMsg;
    private String btnText;
    private String actionUrl;
    private String message;
    private int result;

    /**
     * There is no null check, so a null jsonObject throws NullPointerException; the public setters
     * can replace any value afterwards.
     */
    public PopupMessage(JSONObject jsonObject) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        setTitle(jsonObject.optString("Title"));
        setMessage(jsonObject.optString("Message"));
        setBtnText(jsonObject.optString("BtnText"));
        setActionUrl(jsonObject.optString("ActionUrl"));
        setGiftMsg(jsonObject.optString("GiftMsg"));
        setResult(jsonObject.optInt("Result"));
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setGiftMsg(String giftMsg) {
        this.giftMsg = giftMsg;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getGiftMsg() {
        return giftMsg;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getMessage() {
        return message;
    }
}
