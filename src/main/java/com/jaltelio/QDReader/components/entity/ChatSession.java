/*
 * Represents one conversation with a sender. It is built from a database row, a server JSON object
 * or a Parcel, and toContentValues turns it back into ContentValues for storage. The Cursor
 * constructor reads the same column names that toContentValues writes, except that it recomputes
 * the unread count through MessageRecordDao instead of reading its column. Toolbar menus are kept
 * twice: as the raw JSON string, which is what gets stored and parcelled, and as ToolBar objects
 * that parseToolBars rebuilds from that string in every construction path.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSession implements Parcelable{
    public long userId, senderId;
    public String name,imageUrl;

    public int unReadCount;
    public NoticeMessage lastMessage;
    public long msgId;

    public int canReply;

    public String toolBarsJson;
    public ArrayList<ToolBar> toolBars = new ArrayList<ToolBar>();

    public int fromType;

    public ChatSession() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        userId = -1;
        senderId = -1;
        unReadCount = 0;
    }

    /**
     * Needs a cursor positioned on a row that has every named column. Building the session runs up
     * to two MessageRecordDao queries.
     */
    public ChatSession(Cursor cursor) {
        senderId = cursor.getLong(cursor.getColumnIndex("SenderID"));
        userId = cursor.getLong(cursor.getColumnIndex("Userid"));

        // The unread count comes from MessageRecordDao for this sender and user pair, not from the
        // stored UnReadCount column.
        unReadCount = MessageRecordDao.countUnread(senderId, userId);
        name = cursor.getString(cursor.getColumnIndex("Name"));
        imageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
        canReply = cursor.getInt(cursor.getColumnIndex("CanReply"));
        fromType = cursor.getInt(cursor.getColumnIndex("FromType"));

        toolBarsJson = cursor.getString(cursor.getColumnIndex("ToolBars"));
        // A null ToolBars column leaves toolBars empty. Malformed JSON is logged and also leaves
        // it empty.
        if(toolBarsJson!=null){
            try {
                parseToolBars(new JSONArray(toolBarsJson));
            } catch (JSONException e) {
                QDLog.exception(e);
            }
        }

        msgId = cursor.getLong(cursor.getColumnIndex("MsgId"));
        // A MsgId of 0 means no latest message is loaded, so lastMessage stays null.
        if(msgId!=0){
            lastMessage = MessageRecordDao.queryLatestMessage(senderId, userId);
        }
    }

    /**
     * The JSON "FromUserId" becomes senderId, while userId stays -1 unless the caller sets it
     * afterwards.
     */
    public ChatSession(JSONObject json){
        userId = -1;
        senderId = -1;
        unReadCount = 0;
        senderId = json.optLong("FromUserId");
        fromType = json.optInt("FromType");
        imageUrl = json.optString("UserHeadIcon");
        name = json.optString("NickName");
        canReply = json.optInt("CanReply");
        JSONArray array = json.optJSONArray("ToolBars");
        if(array!=null){
            // The array is kept as text so that toContentValues and writeToParcel can carry it;
            // the ToolBar objects themselves are never serialized.
            toolBarsJson = array.toString();
            parseToolBars(array);
        }
    }

    /**
     * Appends to toolBars rather than replacing it, so calling it twice on one session duplicates
     * entries. Each element becomes a ToolBar whose optional "ChildBars" become ChildToolBar
     * entries, all pointing back to this session. A non-object element makes getJSONObject throw;
     * the exception is logged, parsing stops, and bars added before it are kept. For example,
     * [{...},5,{...}] yields one ToolBar. A bad child entry also drops its parent bar.
     */
    final void parseToolBars(JSONArray array){
        try {
            if (array != null) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonMuen = array.getJSONObject(i);
                    ToolBar toolBar = new ToolBar(ChatSession.this);
                    toolBar.actionUrl = jsonMuen.optString("ActionUrl");
                    toolBar.name = jsonMuen.optString("Name");
                    toolBar.toolBarType = jsonMuen.optInt("ToolBarType");
                    JSONArray childArray = jsonMuen.optJSONArray("ChildBars");
                    if (childArray != null) {
                        int childCount = childArray.length();
                        for (int j = 0; j < childCount; j++) {
                            JSONObject jsonChildMuen = childArray.getJSONObject(j);
                            ChildToolBar childToolBar = new ChildToolBar(ChatSession.this);
                            childToolBar.actionUrl = jsonChildMuen.optString("ActionUrl");
                            childToolBar.name = jsonChildMuen.optString("Name");
                            childToolBar.toolBarType = jsonChildMuen.optInt("ToolBarType");
                            toolBar.childBars.add(childToolBar);
                        }
                    }
                    toolBars.add(toolBar);
                }
            }
        } catch (JSONException e) {
            QDLog.exception(e);
        }
    }

    /**
     * msgId and unReadCount are stored as they are. lastMessage and the parsed toolBars are not
     * stored; only toolBarsJson is.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Userid", userId);
        values.put("SenderID", senderId);
        values.put("Name", name);
        values.put("ImageUrl", imageUrl);

        values.put("UnReadCount", unReadCount);

        values.put("CanReply", canReply);
        values.put("ToolBars", toolBarsJson);
        values.put("FromType", fromType);
        values.put("MsgId", msgId);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match ChatSessionCreator.createFromParcel read for read.
        // lastMessage is not written, so it is null after unparcelling.
        dest.writeLong(userId);
        dest.writeLong(senderId);
        dest.writeString(name);
        dest.writeString(imageUrl);

        dest.writeInt(unReadCount);

        dest.writeInt(canReply);
        dest.writeString(toolBarsJson);
        dest.writeInt(fromType);
        dest.writeLong(msgId);
    }

    public static final Parcelable.Creator<ChatSession> CREATOR = new ChatSessionCreator();
}
