/*
 * Base callback for card requests whose hooks do nothing until overridden. handleResult checks the
 * response's Result code and forwards the request type to onError; it returns true only for 0 and
 * never calls onSuccess itself, leaving the caller to act on success.
 */
package com.jaltelio.QDReader.components.listener;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

public class CardCallback {

    public CardCallback() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public boolean handleResult(int type, QDHttpResp response) {
        boolean result = false;
        try {
            JSONObject json = response.getJson();
            int code = json.getInt("Result");
            // -2 is passed through; any other non-zero code and any exception, such as a missing
            // Result, become -6; both cases return false.
            if (code == -2)
                onError(-2, type, response);
            else if (code == 0)
                result = true;
            else {
                onError(-6, type, response);
            }
        } catch (Exception ex) {
            QDLog.exception(ex);
            onError(-6, type, response);
        }
        return result;
    }

    public void onStart() {
        
    }
    
    public void onTag(DonateInfo item) {
        
    }
    
    public void onCard(int type, TicketInfo item) {
        
    }
    
    public void onError(int error, int type, QDHttpResp response) {
        
    }
    
    public void onSuccess(QDHttpResp response) {

    }

}
