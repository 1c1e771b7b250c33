/*
 * Holds one chat message, which can be built empty, from local values for an outgoing hongBao
 * message, from a server JSON object, or from a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. CREATOR hands parcels to that constructor through
 * ChatMessageCreator. getStatusText maps hongBaoStatus to a display string from the application
 * resources.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class ChatMessage implements Parcelable{
	
	public int sessionId;
	
    public boolean isSelf;
	public String userName;
	public String headImg;
    public int type;
	public String message;

    public int hongBaoId;
    public String hongBaoTitle,actionUrl;
    public long timeSpan;
    public int hongBaoType;
	
	public int bookId;
    public int id;

    public int userId;
    public String fansLevel;
    public int level;
    /**
     * The JSON constructor passes these same defaults to optInt and optLong, so absent keys agree
     * with them. level has no field default, so it is 0 from the other constructors but -2 from
     * JSON when "Level" is missing.
     */
    public int powerType = 2;
    public long forbiddenExpiredTime = -1;
    public int isSetAdmin = -1;
    public int hongBaoStatus;
    public boolean hasBlock;
	
	public ChatMessage(){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
		sessionId = -1;
        id = -1;
	}

    /**
     * Builds a local outgoing message: type is fixed at 1, isSelf is true, and timeSpan is the
     * current wall-clock time in milliseconds. The message text is not set, so it stays null.
     */
    public ChatMessage(String userName,String headImg, int hongBaoId,String hongBaoTitle,String actionUrl ,int bookId, int hongBaoType) {
        sessionId = -1;
        id = -1;
        this.userName = userName;
        this.headImg = headImg;
        this.hongBaoId = hongBaoId ;
        this.hongBaoTitle = hongBaoTitle;
        this.actionUrl = actionUrl;

        this.bookId = bookId;
        this.hongBaoType = hongBaoType;
        this.timeSpan = System.currentTimeMillis();

        this.type = 1;
        this.isSelf = true;
    }

	/**
	 * chatMessageJson must be non-null, because optInt is called on it directly. An absent "Id"
	 * yields 0, not the -1 set just above, which leaves sessionId as the only field at -1.
	 * extraData and enabled are not read here.
	 */
	public ChatMessage(JSONObject chatMessageJson) {
		sessionId = -1;
        id = -1;
		id = chatMessageJson.optInt("Id");
        // IsSelf and HasBlock arrive as integers, and only the value 1 counts as true; 2 or a
        // missing key gives false.
        isSelf = chatMessageJson.optInt("IsSelf") == 1;
        userName = chatMessageJson.optString("UserName");
        headImg = chatMessageJson.optString("HeadImg");
        type = chatMessageJson.optInt("Type");
        message = chatMessageJson.optString("Message");

        hongBaoId = chatMessageJson.optInt("HongBaoId");
        hongBaoTitle = chatMessageJson.optString("HongBaoTitle");
        actionUrl = chatMessageJson.optString("ActionUrl");

        timeSpan = chatMessageJson.optLong("TimeSpan");
        hongBaoType = chatMessageJson.optInt("HongBaoType");

        bookId = chatMessageJson.optInt("BookId");

        userId = chatMessageJson.optInt("UserId");
        fansLevel = chatMessageJson.optString("FansLevel");
        level = chatMessageJson.optInt("Level", -2);

        powerType = chatMessageJson.optInt("PowerType", 2);

        forbiddenExpiredTime = chatMessageJson.optLong("ForbiddenExpiredTime", -1);
        hongBaoStatus = chatMessageJson.optInt("HongBaoStatus");
        hasBlock = chatMessageJson.optInt("HasBlock", 0) == 1;
        isSetAdmin = chatMessageJson.optInt("IsSetAdmin", -1);
	}

    /**
     * Returns "" for any status other than -2 or -3, for example 0 or -1. The two known codes map
     * to the yiguoqi and yiqiangwan string resources, which are looked up through the
     * ApplicationContext instance.
     */
    public String getStatusText(){
        String statusText = "";
        switch (hongBaoStatus){
            case -2:
                statusText = ApplicationContext.getInstance().getString(StringResourceIds.yiguoqi);
                break;
            case -3:
                statusText = ApplicationContext.getInstance().getString(StringResourceIds.yiqiangwan);
                break;
        }
        return statusText;
    }

    @Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is a contract with the Parcel constructor. Adding, removing or
		// reordering a write without the matching read shifts every later value. Booleans are
		// written as one byte, 1 or 0.
		dest.writeInt(sessionId);
        dest.writeByte((byte)(isSelf?1:0));
        dest.writeString(userName);
        dest.writeString(headImg);
        dest.writeInt(type);
        dest.writeString(message);
        dest.writeInt(hongBaoId);
        dest.writeString(hongBaoTitle);
        dest.writeString(actionUrl);
        dest.writeLong(timeSpan);
        dest.writeInt(hongBaoType);
        dest.writeInt(bookId);
        dest.writeInt(id);

        dest.writeInt(userId);
        dest.writeString(fansLevel);
        dest.writeInt(level);
        dest.writeInt(powerType);
        dest.writeLong(forbiddenExpiredTime);
        dest.writeInt(isSetAdmin);
        dest.writeInt(hongBaoStatus);
        dest.writeByte((byte)(hasBlock?1:0));
        dest.writeString(extraData);
        dest.writeByte((byte)(enabled?1:0));
	}

    /**
     * Reads the fields back in writeToParcel order, and any non-zero byte becomes true.
     */
    protected ChatMessage(Parcel in) {
		sessionId = in.readInt();
        isSelf = in.readByte() != 0;
        userName = in.readString();
        headImg = in.readString();
        type = in.readInt();
        message = in.readString();

        hongBaoId = in.readInt();
        hongBaoTitle = in.readString();
        actionUrl = in.readString();

        timeSpan = in.readLong();
        hongBaoType = in.readInt();

        bookId = in.readInt();
        id = in.readInt();

        userId = in.readInt();
        fansLevel = in.readString();
        level = in.readInt();

        powerType = in.readInt();
        forbiddenExpiredTime = in.readLong();
        isSetAdmin = in.readInt();
        hongBaoStatus = in.readInt();
        hasBlock = in.readByte() != 0;
        extraData = in.readString();

        enabled = in.readByte()!=0;
	}

	/**
	 * Android looks up this field when unparcelling ChatMessage, and ChatMessageCreator builds the
	 * instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<ChatMessage> CREATOR = new ChatMessageCreator();


    /**
     * Neither the JSON constructor nor the other constructors assign these, so they start as null
     * and false. Only callers or a Parcel round trip set them.
     */
    public String extraData;
    public boolean enabled;
}
