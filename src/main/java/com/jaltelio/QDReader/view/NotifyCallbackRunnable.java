/*
 * Main-thread step posted by CheckBookRunnable; it reaches through that runnable to call
 * HongBaoView's addToShelfListener.
 */
package com.jaltelio.QDReader.view;

class NotifyCallbackRunnable implements Runnable
{
    final CheckBookRunnable owner;

    NotifyCallbackRunnable(CheckBookRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void run()
    {
        owner.owner.addToShelfListener.onAction();
    }
}
