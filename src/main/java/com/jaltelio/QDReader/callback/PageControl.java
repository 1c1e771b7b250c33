/*
 * Controls a paged display: page, range and text setters, an int-to-int indexOf, an enabled check
 * and a completion call.
 */
package com.jaltelio.QDReader.callback;

public abstract interface PageControl
{
    public abstract int indexOf(int position);

    public abstract String getText();

    public abstract boolean isEnabled();

    public abstract void onComplete();

    public abstract void setPage(int page);

    public abstract void setRange(int start, int end);

    public abstract void setText(String text);

    public abstract void setTextPair(String first, String second);
}
