/*
 * Declares one no-argument callback, onAction, for implementers to supply.
 */
package com.jaltelio.QDReader.view;

public abstract interface ActionListener
{
  public abstract void onAction();
}
