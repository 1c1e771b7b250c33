/*
 * Receives whole BookShelfSection lists on load and on update, plus a ProgressListener through
 * Callback.
 */
package com.jaltelio.QDReader.callback;

import com.jaltelio.QDReader.components.entity.BookShelfSection;

import java.util.ArrayList;

public abstract interface ListListener
        extends Callback<ProgressListener>
{
    public abstract void onLoaded(ArrayList<BookShelfSection> sections);

    public abstract void onUpdated(ArrayList<BookShelfSection> sections);
}
