/*
 * A single no-argument callback that implementers run through execute().
 */
package com.jaltelio.QDReader.adapter;

public interface ActionCallback {
    public void execute();
}
