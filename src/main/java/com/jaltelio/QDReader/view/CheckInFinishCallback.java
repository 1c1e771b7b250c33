/*
 * Callback that CheckInCloseRunnable fires after closing the check-in popup.
 */
package com.jaltelio.QDReader.view;

public abstract interface CheckInFinishCallback
{
    public abstract void onComplete();
}
