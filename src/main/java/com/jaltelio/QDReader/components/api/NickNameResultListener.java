/*
 * Receives the server message of a modify request, split into success and failure.
 */
package com.jaltelio.QDReader.components.api;

public interface NickNameResultListener
{
    public void onFailure(final String message);

    public void onSuccess(final String message);
}
