/*
 * A one-method generic callback; onResult delivers a single value of type T.
 */
package com.jaltelio.QDReader.callback;

public abstract interface Callback<T>
{
    public abstract void onResult(T result);
}
