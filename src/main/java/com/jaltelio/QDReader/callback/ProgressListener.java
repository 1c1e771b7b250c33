/*
 * Reports progress as a value against a max, plus a completion call.
 */
package com.jaltelio.QDReader.callback;

public abstract interface ProgressListener
{
    public abstract void onComplete();

    public abstract void onProgress(int progress, int max);
}
