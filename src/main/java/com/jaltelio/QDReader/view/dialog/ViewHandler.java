/*
 * Receives ConditionFilterView's load result. Message 0 with arg1 0 marks the data as loaded and
 * fills the lists if the view already exists. Any other arg1 marks it not loaded, so the next
 * bindData starts a new load. Other message codes are ignored.
 */
package com.jaltelio.QDReader.view.dialog;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ViewHandler extends Handler {
    final ConditionFilterView owner;

    ViewHandler(final ConditionFilterView owner) {
        super();
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                if (message.arg1 == 0) {
                    this.owner.dataLoaded = true;
                    // If the view does not exist yet, createView sees dataLoaded and fills the
                    // lists itself.
                    if (this.owner.viewCreated) {
                        this.owner.fillCategories();
                    }
                } else {
                    this.owner.dataLoaded = false;
                }
            }
        }
    }
}
