/*
 * Callback through which the response parsers deliver either a parsed ChargeResult or an error
 * code with its message.
 */
package com.jaltelio.QDReader.components.recharge;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;

public interface ChargeCallback {

    void onError(int code, String msg);

    void onSuccess(ChargeResult entry);
}
