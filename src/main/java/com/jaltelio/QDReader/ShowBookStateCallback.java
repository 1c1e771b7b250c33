/*
 * Callback with one method for a success outcome and one for a failure outcome.
 */
package com.jaltelio.QDReader;

public interface ShowBookStateCallback {

    public void showSuccess();
    public void showFailure();
}
