package com.jaltelio.QDReader.core.monitor;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The HTTP log: when a client has logging on, each exchange is appended to the file
 * StoragePaths.getHttpLogFile().
 */
public class HttpMonitor {
    public static synchronized void record(String url, String postBody, int elapsedMillis, int code, String data,
                                           String detail, String requestHeaders, String responseHeaders) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(StoragePaths.getHttpLogFile(), true);
            writer.write("---- " + System.currentTimeMillis() + " " + url + " (" + elapsedMillis + " ms, code " + code + ")\n");
            writer.write("request: " + requestHeaders + "\n");
            if (postBody != null && postBody.length() > 0) {
                writer.write("body: " + postBody + "\n");
            }
            writer.write("response: " + responseHeaders + "\n");
            writer.write("detail: " + detail + "\n");
            writer.write("data: " + data + "\n");
        } catch (IOException e) {
            QDLog.exception(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    QDLog.exception(e);
                }
            }
        }
    }
}
