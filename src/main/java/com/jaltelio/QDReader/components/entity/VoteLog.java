/*
 * One vote log entry (user id, nickname, head icon, time, message and source) built from a JSON
 * object, as TicketInfo does for each VoteLogList element.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class VoteLog
{
    public int userId;
    public String nickName;
    public String headIcon;
    public long time;
    public String msg;
    public String from;

    public VoteLog()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Missing keys give 0, empty strings and 0L. A null json throws NullPointerException, which
     * TicketInfo's constructor catches.
     */
    public VoteLog(JSONObject json)
    {
        this.userId = json.optInt("UserId");
        this.nickName = json.optString("NickName");
        this.headIcon = json.optString("UserHeadIcon");
        this.time = json.optLong("Time");
        this.msg = json.optString("Msg");
        this.from = json.optString("From");
    }
}
