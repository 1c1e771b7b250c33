/*
 * Declares no methods; ChapterView receives it through Callback.
 */
package com.jaltelio.QDReader.callback;

public abstract interface ItemHandler
{
}
