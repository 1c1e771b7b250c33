package com.jaltelio.QDReader.components.user;

/**
 * A registration step's results; a cancelled request ends like a finished one.
 */
public interface UserRegisterCallback extends ResultCallback {
    void onFinish();

    @Override
    default void onCancel() {
        onFinish();
    }
}
