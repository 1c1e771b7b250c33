package com.tencent.assistant.stub;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;

/**
 * Stand-in for the app store's own server (the JCE protocol of the app-wall SDK and its score
 * wall), an ad and store service that can't be had. An initialise request is granted with the
 * addresses of the pages it asks for that the store has (on the SDK's page domain, where the SDK
 * trusts them); a settings request gets an empty answer (no settings, ret 0); every other request
 * (statistics, reward claims) fails as if the server could not be reached, so no reward is ever
 * given. The store lists no apps of its own.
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

    /** The store's pages by the SDK's page id: 1 the integral wall, 2 the member page (their paths as the SDK names them). */
    static final String[] PAGES = {null, "superapp_integral_wall", "superapp_member"};

    /** Sends a request (made of one or more structs) and gives the server's answer. */
    public static Answer send(JceStruct... request) {
        if (request.length == 1 && request[0] instanceof GetSettingReq) {
            return new Answer(0, new GetSettingRsp());
        }
        if (request.length == 1 && request[0] instanceof InitializeReq && ((InitializeReq) request[0]).sceneIds != null) {
            InitializeRsp granted = new InitializeRsp();
            for (Integer page : ((InitializeReq) request[0]).sceneIds) {
                if (page != null && page > 0 && page < PAGES.length) {
                    granted.mpUrls.put(page, "http://pages.example/open/yyb/" + PAGES[page] + "/index.html");
                }
            }
            return new Answer(0, granted);
        }
        return new Answer(ERROR_UNREACHABLE, null);
    }

    /** Claims the reward of a finished score-wall task: refused. */
    public static Answer claimReward(long appId, long taskId) {
        return new Answer(ERROR_UNREACHABLE, null);
    }
}
