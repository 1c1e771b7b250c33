/*
 * Receives the HTTP result of a request made for the activity. A JSON body is handed to
 * handleLiBaoResult, and a failure shows a bottom toast with the network-error text and the
 * response code.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.util.DisplayUtil;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

        class ActivityDataCallback extends QDHttpCallback {
            final QDReaderActivity activity;

            ActivityDataCallback(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * The base handler runs first. The toast then appends the code in parentheses, so a
             * response with Code 500 reads as the error string followed by "(500)".
             */
            @Override
            public void onError(QDHttpResp resp) {
                super.onError(resp);
                QDToast.Show(this.activity, this.activity.getString(R.string.recrement_network_exception) + "(" + resp.Code + ")", false, DisplayUtil.getBottomOffset(activity));
            }

            @Override
            public void beforeStart() {
                super.beforeStart();
            }

            /**
             * A null JSON body is ignored silently: there is no toast and no call into the
             * activity.
             */
            @Override
            public void onSuccess(QDHttpResp resp) {
                JSONObject json = resp.getJson();
                if (json != null) {
                    this.activity.handleLiBaoResult(json);
                }

            }
        }
