/*
 * Builds a vote-ticket model from a server JSON object, with the type argument choosing the key
 * layout: "0" fills mode 0 and "1" fills mode 1. Any other value reads only the help and action
 * fields. Both layouts write into the same fields, so rank, voteCount, imgUrl, differText and the
 * maxVote trio hold whatever the chosen layout's keys supply. clearNullStrings then turns literal
 * "null" text, and a few nulls, into empty strings. Any exception is logged and swallowed, leaving
 * a partly filled object.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketInfo
{
    public int mode;
    public int enable;
    public String voteLogFansLevel = "";
    public int commendedCount;
    public int ticketAvailable;
    public int ticketAvailableMain;
    public int ticketAvailableWX;
    public int ticketAvailableMM;
    public String time = "";
    public String msg = "";
    public String topName = "";
    public String msgTicketType = "";
    public String msgTicketDesc = "";
    public int voteCount;
    public int userMonthCount;
    public String userMonthDes = "";
    public int voteDay;
    public String bookName = "";
    public int authorId;
    public String author = "";
    public String imgUrl = "";
    public int rank;
    public int ticketType;
    public String comment = "";
    public String differText = "";
    public String msgTicketTime = "";
    public ArrayList<VoteLog> voteLogs = new ArrayList<VoteLog>();
    public int bookType = -1;

    public String helpUrl;
    public String actionUrl;
    public String actionText;
    public int maxVoteNum;
    public String maxVoteNumMsg;
    public int maxVoteNumType;
    public int sameDayMaxVoteNum;
    public int sameMonthMaxVoteNum;
    public String toastText24h;
    public String toastText1m;

    /**
     * A null type throws at the first equals and a null json throws at its first read; both end in
     * the catch below.
     */
    public TicketInfo(JSONObject json, String type)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        try
        {
            // 推荐票
            if (type.equals("0"))
            {
                // Mode 0 leaves the month-only fields topName, msgTicketType, msgTicketDesc,
                // msgTicketTime, userMonthCount, userMonthDes and comment at their defaults.
                mode = 0;
                this.enable = json.optInt("Enable");
                this.commendedCount = json.optInt("CommendedCount");
                this.ticketAvailable = json.optInt("ticketAvailable");
                this.ticketAvailableMain = json.optInt("ticketAvailableMain");
                this.ticketAvailableWX = json.optInt("ticketAvallableWX");
                this.ticketAvailableMM = json.optInt("ticketAvallableMM");
                this.voteCount = json.optInt("VoteWeek");
                this.voteDay = json.optInt("VoteDay");
                this.bookName = json.optString("BookName");
                this.authorId = json.optInt("AuthorId");
                this.author = json.optString("Author");
                this.imgUrl = json.optString("ImgUrl");
                // bookType keeps its -1 initializer when the key is absent, so a missing key stays
                // distinct from an explicit 0, which optInt alone would return for both.
                if (json.has("BookType"))
                {
                    this.bookType = json.optInt("BookType");
                }
                this.rank = json.optInt("Rank");
                this.voteLogFansLevel = json.optString("VoteLogFansLevel");
                this.time = json.optString("Time");
                this.msg = json.optString("Msg");
                this.differText = json.optString("Differ");
                // Each array entry becomes a VoteLog in order. A non-object entry gives null from
                // optJSONObject, the VoteLog constructor then throws, and the catch ends parsing
                // with the max-vote and help fields unset.
                JSONArray array = json.optJSONArray("VoteLogList");
                if (array != null && array.length() > 0)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        voteLogs.add(new VoteLog(array.optJSONObject(i)));
                    }
                }

                this.maxVoteNum = json.optInt("MaxVoteCommendNum");

                this.maxVoteNumMsg = json.optString("MaxVoteCommendNumMsg");

                this.maxVoteNumType = json.optInt("MaxVoteCommendNumType");

                QDLog.d("TicketItem  mMaxVoteNum :" + maxVoteNum);
                QDLog.d("TicketItem  mMaxVoteNumType :" + maxVoteNumType);
                QDLog.d("TicketItem  ticket type :" + mode);
            } else if (type.equals("1"))
            {// 月票书籍
                mode = 1;
                this.bookName = json.optString("BookName");
                this.imgUrl = json.optString("BookImageUrl");
                this.authorId = json.optInt("AuthorId");
                this.author = json.optString("Author");
                this.enable = json.optInt("Enable");
                // rank and voteCount come from TopNum and TicketCount here, not from Rank and
                // VoteWeek as in mode 0, and ticketAvailable stays 0 in this mode.
                this.rank = json.optInt("TopNum");
                this.voteCount = json.optInt("TicketCount");
                this.topName = json.optString("TopName");
                this.differText = json.optString("TopDes");
                this.msgTicketType = json.optString("MsgTicketUtype");
                this.msgTicketDesc = json.optString("MsgTicketDes");
                this.msgTicketTime = json.optString("MsgTicketTime");
                this.ticketType = json.optInt("TicketType");
                this.userMonthCount = json.optInt("UserMonthCount");
                this.userMonthDes = json.optString("UserMonthDes");
                this.comment = json.optString("Comment");
                JSONArray array = json.optJSONArray("VoteLogList");
                if (array != null && array.length() > 0)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        voteLogs.add(new VoteLog(array.optJSONObject(i)));
                    }
                }
                this.maxVoteNum = json.optInt("MaxVoteMonthNum");

                this.maxVoteNumMsg = json.optString("MaxVoteMonthNumMsg");

                this.maxVoteNumType = json.optInt("MaxVoteMonthNumType");

                // Only type 2 carries the same-day and same-month caps and their toast texts. For
                // other types these stay 0 and null, and clearNullStrings later empties the null
                // texts.
                if (maxVoteNumType == 2)
                {
                    this.sameDayMaxVoteNum = json.optInt("SameDayMaxVoteMonthNum");
                    this.sameMonthMaxVoteNum = json.optInt("SameMonthMaxVoteMonthNum");
                    this.toastText24h = json.optString("ToastText24h");
                    this.toastText1m = json.optString("ToastText1m");
                    QDLog.d("TicketItem  mSameDayMaxMonthVoteNum :" + sameDayMaxVoteNum);
                    QDLog.d("TicketItem  mSameMonthMaxMonthVoteMum :" + sameMonthMaxVoteNum);
                }

                QDLog.d("TicketItem  mMaxVoteNumType :" + maxVoteNumType);
                QDLog.d("TicketItem  ticket type :" + mode);
            }

            this.helpUrl = json.optString("HelpUrl");
            this.actionUrl = json.optString("ActionUrl");
            this.actionText = json.optString("ActionText");
            // Must run after the three reads above, because helpUrl, actionUrl and actionText
            // start null and calling equals on them unassigned would throw.
            clearNullStrings();
        } catch (Exception ex)
        {
            // Fields assigned before the failure keep their values; the rest keep their
            // initializers.
            QDLog.exception(ex);
        }
    }

    /**
     * optString turns a JSON null into the text "null", so each field holding exactly that text
     * becomes empty. Fields the chosen mode never assigns keep their "" initializers and pass
     * unchanged.
     */
    private void clearNullStrings()
    {
        if (voteLogFansLevel.equals("null"))
        {
            voteLogFansLevel = "";
        }

        if (time.equals("null"))
        {
            time = "";
        }

        if (msg.equals("null"))
        {
            msg = "";
        }

        if (topName.equals("null"))
        {
            topName = "";
        }

        if (msgTicketType.equals("null"))
        {
            msgTicketType = "";
        }

        if (msgTicketDesc.equals("null"))
        {
            msgTicketDesc = "";
        }

        if (userMonthDes.equals("null"))
        {
            userMonthDes = "";
        }

        if (comment.equals("null"))
        {
            comment = "";
        }

        if (differText.equals("null"))
        {
            differText = "";
        }

        if (msgTicketTime.equals("null"))
        {
            msgTicketTime = "";
        }

        if (bookName.equals("null"))
        {
            bookName = "";
        }

        if (author.equals("null"))
        {
            author = "";
        }

        if (imgUrl.equals("null"))
        {
            imgUrl = "";
        }

        if (helpUrl.equals("null"))
        {
            helpUrl = "";
        }

        if (actionUrl.equals("null"))
        {
            actionUrl = "";
        }

        // These three have no initializer and can be unassigned, maxVoteNumMsg for types other
        // than "0" and "1" and the toasts unless maxVoteNumType is 2, so they also check for null.
        if (maxVoteNumMsg == null || maxVoteNumMsg.equals("null"))
        {
            maxVoteNumMsg = "";
        }

        if (actionText.equals("null"))
        {
            actionText = "";
        }

        if (toastText24h == null || toastText24h.equals("null"))
        {
            toastText24h = "";
        }

        if (toastText1m == null || toastText1m.equals("null"))
        {
            toastText1m = "";
        }
    }
}
