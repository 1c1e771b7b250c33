package com.jaltelio.QDReader.components.entity.charge;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A carrier (SMS) charge ticket (OrderResponseParser.parseChargeResult): the token and ticket the
 * SMS confirmation sends back, with the text to show.
 */
public class SmsChargeTicket {
    public String token;
    public String ticket;
    public String message;

    public SmsChargeTicket() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
