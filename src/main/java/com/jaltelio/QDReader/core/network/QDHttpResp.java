package com.jaltelio.QDReader.core.network;

import android.graphics.Bitmap;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

/**
 * The outcome of one request. Code is the HTTP status when the server answered, or one of the
 * client-side codes (-10001 exception, -10004 no connection, -10013 cancelled, ...) when it did
 * not. The body is kept as text and read as the JSON envelope {Result, Message, Data} on demand.
 */
public class QDHttpResp {
    public int Code;
    public long costTime;
    public long requestTime;
    public long dataLength;
    /**
     * The OkHttp response the body was read from, or null.
     */
    public okhttp3.Response response;
    private boolean success;
    private int dataSource;
    private int loginState;
    private String data;
    private String detail;
    private Bitmap bitmap;
    private String url;
    private JSONObject json;
    private boolean jsonRead;

    public QDHttpResp(boolean success, int code) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.success = success;
        this.Code = code;
    }

    /**
     * dataSource 2 means the body came from the network; anything else means a local copy.
     */
    public QDHttpResp(boolean success, int code, int dataSource, String data, long dataLength) {
        this(success, code);
        this.dataSource = dataSource;
        this.data = data;
        this.dataLength = dataLength;
    }

    public QDHttpResp(boolean success, Bitmap bitmap, String url) {
        this(success, 200);
        this.bitmap = bitmap;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return Code;
    }

    public int getStatusCode() {
        return Code;
    }

    public int getErrorCode() {
        return Code;
    }

    public String getData() {
        return data;
    }

    /**
     * The body as a JSON object, or null when there is no body or it is not a JSON object.
     */
    public JSONObject getJson() {
        if (!jsonRead) {
            jsonRead = true;
            if (data != null && data.length() > 0) {
                try {
                    json = new JSONObject(data);
                } catch (Exception e) {
                    json = null;
                }
            }
        }
        return json;
    }

    public JSONObject getJSONObject() {
        return getJson();
    }

    public JSONObject getJsonObject() {
        return getJson();
    }

    public boolean isJson() {
        return getJson() != null;
    }

    public boolean hasJson() {
        return getJson() != null;
    }

    /**
     * The decoded image for image requests, otherwise the JSON body.
     */
    public Object getResult() {
        return bitmap != null ? bitmap : getJson();
    }

    /**
     * For a successful JSON reply this is its Message; for a failure it is the text for Code.
     */
    public String getErrorMessage() {
        if (success) {
            JSONObject object = getJson();
            return object != null ? object.optString("Message") : "";
        }
        return ErrorCode.getResultMessage(Code);
    }

    public String getError() {
        return success ? "" : getErrorMessage();
    }

    /**
     * 1 for an error the server reported (it answered with an HTTP status), 0 for one found on
     * this side (no connection, timeout, cancelled).
     */
    public int getErrorType() {
        return Code > 0 ? 1 : 0;
    }

    public int getDataSource() {
        return dataSource;
    }

    public int getStatType() {
        return dataSource;
    }

    public int getRequestType() {
        return dataSource;
    }

    /**
     * 1 when the request went out with a session cookie.
     */
    public int getLoginState() {
        return loginState;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    void setDetail(String detail) {
        this.detail = detail;
    }

    void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
