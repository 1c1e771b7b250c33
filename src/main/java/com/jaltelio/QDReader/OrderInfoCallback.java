/*
 * Processes the book-info response and turns each failure into a message with what 619, sent to
 * the activity's handler. A JSON body goes to handleBookInfoResponse in beforeSuccess. A thrown
 * exception, a null body or a transport error each produce a message whose obj is display text and
 * whose arg1 is a numeric code.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

        class OrderInfoCallback extends QDHttpCallback {

            final QDReaderActivity activity;

            OrderInfoCallback(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void beforeSuccess(QDHttpResp resp) {
                JSONObject result = resp.getJson();
                if (result != null) {
                    try {
                        activity.handleBookInfoResponse(result);
                    } catch (Exception e) {
                        // Any exception from handleBookInfoResponse is logged and reported with
                        // code -20007, so the text ends in "(-20007)" and arg1 holds -20007.
                        QDLog.exception(e);
                        Message message = new Message();
                        message.what = 619;
                        message.obj = activity.getString(R.string.main_error_data) + "(-20007)";
                        message.arg1 = -20007;
                        activity.handler.sendMessage(message);
                    }
                } else {
                    // A null JSON body is reported the same way with code -20002.
                    Message message = new Message();
                    message.what = 619;
                    message.obj = activity.getString(R.string.main_error_data) + "(-20002)";
                    message.arg1 = -20002;
                    activity.handler.sendMessage(message);
                }
            }

            @Override
            public void onError(QDHttpResp resp) {
                // Transport errors pass the response's own error text and code straight through
                // instead of the data-error string.
                Message message = new Message();
                message.what = 619;
                message.obj = resp.getErrorMessage();
                message.arg1 = resp.getErrorCode();
                activity.handler.sendMessage(message);
            }
        }
