package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.LogUtil;

/**
 * A request engine that logs how its requests ended; subclasses add their own handling.
 */
public abstract class BaseEngine extends RequestEngine<Object> {
    @Override
    protected void onSuccess(int seq, JceStruct request, JceStruct response) {
        LogUtil.info(getClass().getSimpleName(), ">>onRequestSuccessed seq = " + seq);
    }

    @Override
    protected void onFailure(int seq, int errorCode, JceStruct request, JceStruct response) {
        LogUtil.info(getClass().getSimpleName(), ">>onRequestFailed seq = " + seq + " errorCode = " + errorCode);
    }
}
