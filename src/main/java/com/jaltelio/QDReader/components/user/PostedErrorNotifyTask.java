/*
 * Carries an error code and message and, when run, passes them to the listener's onError; posting
 * it to a Handler makes that call happen on the Handler's thread.
 */
package com.jaltelio.QDReader.components.user;

/**
 * 错误通知任务
 * <p/>
 */
class PostedErrorNotifyTask implements Runnable {

    final QDLoginManager manager;
    final LoginCallback listener;
    final int errorCode;
    final String errorMessage;

    PostedErrorNotifyTask(final QDLoginManager manager, final LoginCallback listener, int errorCode, String errorMessage) {
        this.manager = manager;
        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.listener.onError(errorCode, errorMessage);
    }
}
