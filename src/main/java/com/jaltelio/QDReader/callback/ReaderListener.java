/*
 * Declares no methods, so it only serves as a type.
 */
package com.jaltelio.QDReader.callback;

public abstract interface ReaderListener
{
}
