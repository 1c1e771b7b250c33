/*
 * Mirrors count changes from the ticket dialog onto the last page's bubbles: the ticket count goes
 * to autoBuyBubble and the fan value to updateBubble.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.TicketValueListener;

class CountChangeListener implements TicketValueListener {
    final BookLastPageView owner;
    CountChangeListener(BookLastPageView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onTicketChanged(int count) {
        // The count is shown as plain decimal text, so 12 becomes "12".
        owner.autoBuyBubble.setText(String.valueOf(count));
    }

    @Override
    public void onFanValueChanged(int count) {
        owner.updateBubble.setText(String.valueOf(count));
    }

}
