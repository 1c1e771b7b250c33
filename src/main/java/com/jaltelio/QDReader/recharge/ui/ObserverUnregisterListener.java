/*
 * When the dialog closes, unregisters the content observer given at construction from the
 * activity's ContentResolver, then stops the pay button's loading.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;
import android.database.ContentObserver;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ObserverUnregisterListener implements DialogInterface.OnDismissListener {
    final TabbedRechargeFragment fragment;
    final ContentObserver observer;

    ObserverUnregisterListener(TabbedRechargeFragment fragment, ContentObserver paramContentObserver) {
        this.fragment = fragment;
        this.observer = paramContentObserver;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        // A null observer skips the unregister but loading still stops; unregistering on dismissal
        // ends further onChange calls to the observer once the dialog is gone.
        if ((this.observer != null) && (this.fragment.getActivity().getContentResolver() != null))
            this.fragment.getActivity().getContentResolver().unregisterContentObserver(this.observer);
        this.fragment.payButton.stopLoading();
    }
}
