package com.tencent.assistant.protocol.scu;

/**
 * The state of the SDK's secure channel to its server: ready once the server granted
 * initialisation, so later initialisations can skip the request.
 */
public final class ScuManager {
    private static ScuManager instance;
    private volatile boolean ready;

    public static synchronized ScuManager getInstance() {
        if (instance == null) {
            instance = new ScuManager();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
