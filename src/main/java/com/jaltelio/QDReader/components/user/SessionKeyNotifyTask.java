/*
 * Runs on the handler's thread and hands the checkCodeSessionKey from the reply data to the owning
 * RegisterCodeTask's listener.
 */
package com.jaltelio.QDReader.components.user;

import org.json.JSONObject;

class SessionKeyNotifyTask implements Runnable {

    final RegisterCodeTask parent;
    final JSONObject data;

    SessionKeyNotifyTask(RegisterCodeTask parent, final JSONObject data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        this.parent.listener.onCheckCodeSessionKey(data.optString("checkCodeSessionKey"));
    }
}
