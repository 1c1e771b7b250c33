package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.stub.StoreServer;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.UiHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one kind of request to the SDK's server, off the caller's thread, and hands the answer to
 * onSuccess or onFailure with the request's sequence number. Results meant for the SDK's
 * listeners go out through notifyListeners, on the main thread.
 */
public abstract class RequestEngine<T> {
    private static final AtomicInteger seqNo = new AtomicInteger(0);
    static final ExecutorService requests = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "superapp_request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** A request that could not be made (nothing to send). */
    public static final int ERROR_NO_REQUEST = -1;

    protected abstract void onSuccess(int seq, JceStruct request, JceStruct response);

    protected abstract void onFailure(int seq, int errorCode, JceStruct request, JceStruct response);

    protected int sendRequest(final JceStruct request) {
        final int seq = seqNo.incrementAndGet();
        requests.execute(new Runnable() {
            @Override
            public void run() {
                if (request == null) {
                    onFailure(seq, ERROR_NO_REQUEST, null, null);
                    return;
                }
                StoreServer.Answer answer = StoreServer.send(request);
                LogUtil.info("RequestEngine", request.getClass().getSimpleName() + " #" + seq + " -> " + answer.errorCode);
                if (answer.errorCode == 0) {
                    onSuccess(seq, request, answer.response);
                } else {
                    onFailure(seq, answer.errorCode, request, answer.response);
                }
            }
        });
        return seq;
    }

    protected void notifyListeners(Runnable task) {
        UiHandler.getMainHandler().post(task);
    }
}
