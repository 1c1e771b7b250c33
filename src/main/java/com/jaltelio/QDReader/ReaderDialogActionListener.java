/*
 * Turns value changes from a ticket dialog into engine events on the reader activity. Each change
 * builds an ActionRequest with a fixed code and the new value as its only parameter, then posts it
 * through postEngineEvent.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.event.ActionRequest;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.TicketValueListener;

class ReaderDialogActionListener implements TicketValueListener {
    final QDReaderActivity activity;

    ReaderDialogActionListener(QDReaderActivity paramQDReaderActivity) {
        this.activity = paramQDReaderActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onFanValueChanged(int fanValue) {
        // Code 302 carries the fan value and 301 below carries the ticket count. The two callbacks
        // differ only in this code and the value they wrap.
        ActionRequest localActionRequest = new ActionRequest(302);
        // The int is boxed into a one-element Object array, so a fanValue of 5 becomes an array
        // holding Integer 5.
        localActionRequest.setParams(new Object[]{Integer.valueOf(fanValue)});
        this.activity.postEngineEvent(localActionRequest);
    }

    @Override
    public void onTicketChanged(int ticketCount) {
        ActionRequest localActionRequest = new ActionRequest(301);
        localActionRequest.setParams(new Object[]{Integer.valueOf(ticketCount)});
        this.activity.postEngineEvent(localActionRequest);
    }
}
