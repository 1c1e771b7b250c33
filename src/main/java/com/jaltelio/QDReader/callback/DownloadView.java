/*
 * Declares a view's calls for JSON data paired with text, messages, network errors and four-number
 * progress. Through Callback it receives a ResultHandler.
 */
package com.jaltelio.QDReader.callback;

import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

public abstract interface DownloadView
        extends Callback<ResultHandler>
{
    public abstract void applyTheme();

    public abstract void openLoginActivity();

    public abstract void refresh();

    public abstract void showData(JSONObject json, String text);

    public abstract void showDetail(JSONObject json, String text);

    public abstract void showFailure(String message);

    public abstract void showList(JSONObject json, String text);

    public abstract void showMessage(String title, String message);

    public abstract void showNetworkError(QDHttpResp resp);

    public abstract void showProgress(int progress, int max, int count, int total);

    public abstract void showToast(String message);

    public abstract void showUpdate(JSONObject json, String text);
}
