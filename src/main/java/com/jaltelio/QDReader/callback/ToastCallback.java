package com.jaltelio.QDReader.callback;

/**
 * Shows a result message with its code to the user.
 */
public interface ToastCallback
{
  public void showToast(int retCode, String retMsg);
}
