package com.jaltelio.QDReader.components.api;

public interface BookStatusListener {
    public void onError(String message);

    public void onSuccess(int count);

    public void onFailure(String message);
}
