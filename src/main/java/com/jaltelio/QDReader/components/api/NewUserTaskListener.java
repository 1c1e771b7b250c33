/*
 * Receives the outcome of a new-user task claim from NewUserTaskCallback.
 */
package com.jaltelio.QDReader.components.api;

public abstract interface NewUserTaskListener
{
    public abstract void onSuccess();

    public abstract void onFailure(String message);
}
