/*
 * Callback interface that reports a selected index as an int.
 */
package com.jaltelio.QDReader.view;

public interface OnItemSelectedListener
{

    public abstract void onSelected(int i);
}
