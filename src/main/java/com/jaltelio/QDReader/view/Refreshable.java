/*
 * Single-method interface; implementers define applyTheme.
 */
package com.jaltelio.QDReader.view;

public interface Refreshable
{

    public abstract void applyTheme();
}
