package com.jaltelio.QDReader.components.api;

public interface MessageListener2
{
    public void onFailure(final String message);

    public void onSuccess(final String message);
}
