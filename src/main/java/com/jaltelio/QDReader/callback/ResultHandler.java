/*
 * Declares no methods; DownloadView receives it through Callback.
 */
package com.jaltelio.QDReader.callback;

public abstract interface ResultHandler
{
}
