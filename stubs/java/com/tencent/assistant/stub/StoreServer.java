package com.tencent.assistant.stub;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;

/**
 * Stand-in for the app store's own server (the JCE protocol of the app-wall SDK and its score
 * wall), an ad and store service that can't be had. A settings request gets an empty answer (no
 * settings, ret 0); every other request (initialise, statistics, reward claims) fails as if the
 * server could not be reached, so no initialisation is granted and no reward is ever given.
 */
public final class StoreServer {
    /** The server could not be reached. */
    public static final int ERROR_UNREACHABLE = -800;

    private StoreServer() {
    }

    /** The server's answer to one request: 0 and the response, or an error code and null. */
    public static final class Answer {
        public final int errorCode;
        public final JceStruct response;

        Answer(int errorCode, JceStruct response) {
            this.errorCode = errorCode;
            this.response = response;
        }
    }

    /** Sends a request (made of one or more structs) and gives the server's answer. */
    public static Answer send(JceStruct... request) {
        if (request.length == 1 && request[0] instanceof GetSettingReq) {
            return new Answer(0, new GetSettingRsp());
        }
        return new Answer(ERROR_UNREACHABLE, null);
    }

    /** Claims the reward of a finished score-wall task: refused. */
    public static Answer claimReward(long appId, long taskId) {
        return new Answer(ERROR_UNREACHABLE, null);
    }
}
