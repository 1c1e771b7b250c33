package com.jaltelio.QDReader.util;

public interface DownloadListener2 {
    void onComplete();

    void onFailure(String reason);
}
