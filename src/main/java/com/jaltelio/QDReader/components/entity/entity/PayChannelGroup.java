package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

/**
 * A group of pay channels: the pay-mode groups of the charge page (chargeItems, from
 * PayModeResponseParser) and the channels of the SMS charge (channels, from TicketResponseParser).
 */
public class PayChannelGroup {
    public int groupId;
    public String groupName;
    public String actionText;
    public String actionUrl;
    public ArrayList<PayChannel> chargeItems;
    public ArrayList<PayChannel> channels;

    public PayChannelGroup() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
