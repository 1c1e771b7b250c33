/*
 * Represents one notice or chat message and turns its raw body into display fields. The JSON
 * constructor maps server keys and decides direction and state. It then runs parseData, which may
 * rewrite formatType, and parseContent, which switches on formatType to extract an image URL,
 * NoticePart entries, or card fields. toContentValues and the Cursor constructor persist only raw
 * fields and re-derive content and the book on load. The parcel pair carries raw and derived
 * fields, except parts.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NoticeMessage implements Parcelable {
	public long msgId = -1;
	public long time = -1;
	public long userId = -1;
	public long senderId = -1;
	public int senderFrom = -1;
	public int state = -1;
	public int formatType = -1;
	public int noticeType;
	public String msgBody;
	public String actionUrl;
	public String title;
	public long id;
	public int fromType = -2;
	public long fromUserId;
	public long toUserId;
	public String actionTitle;//可选，操作的显示文本
	public String pushImage;// 可选 图文信息的url
	public ChatMessage data;
	public boolean isRead;//判定消息是否已读

	public int dataType = -1;
	public ShelfBook book = null;
	public String content = null;
	public String imageUrl = null;
	/**
	 * Transient and never parcelled, so an unparcelled message has an empty list; only parseParts
	 * fills it.
	 */
	public transient ArrayList<NoticePart> parts = new ArrayList<NoticePart>();
	public String cardImage; // card_图片url
	public String cardText; // card_跳转文案

	public NoticeMessage() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public NoticeMessage(JSONObject json, long userId) {
		// optLong reads MsgId at full long width.
		this.msgId = json.optLong("MsgId");
		this.noticeType = json.optInt("NoticeType");
		this.title = json.optString("Title");
		this.msgBody = json.optString("Body");
		this.actionUrl = json.optString("ActionUrl");
		formatType = json.optInt("FormatType");
		senderId = json.optLong("FromUserId");
		time = json.optLong("CreateTime");
		fromType = json.optInt("FromType", -2);
		state = 2;

		this.userId = userId;
		this.fromUserId = json.optLong("FromUserId");
		this.toUserId = json.optLong("ToUserId");
		this.actionTitle = json.optString("ActionTitle");
		this.pushImage = json.optString("PushImage");
		// A message sent by this user is outgoing: senderFrom becomes 1, state becomes 4, and
		// senderId is swapped to the recipient. Example: userId 10, FromUserId 10 and ToUserId 20
		// give senderId 20.
		if (senderId == this.userId) {
			senderFrom = 1;
			state = 4;
			senderId = toUserId;
		} else {
			senderFrom = 0;
		}

		// ReceiveStatus 1 also forces state 4, replacing the initial 2 for incoming messages.
		int receiveStatus = json.optInt("ReceiveStatus");
		if (receiveStatus == 1) {
			state = 4;
		}

		// Order matters here. parseData can turn formatType 4 into 5 or 6 before parseContent
		// switches on it. Neither value takes a parseContent branch, so content stays the raw
		// body.
		parseData(json);
		parseContent();
	}

	private void parseData(JSONObject json) {
		// For formatType 4, Data becomes a ChatMessage and its type picks the new formatType: 2
		// gives 5, 1 gives 6, and anything else leaves 4. The shelf book is then looked up by the
		// ChatMessage's bookId.
		if (formatType == 4 && json.has("Data")) {
			this.data = new ChatMessage(json.optJSONObject("Data"));
			dataType = 3;
			if (this.data.type == 2) {
				this.formatType = 5;
			} else if (this.data.type == 1) {
				this.formatType = 6;
			}
			this.book = ShelfBookManager.getInstance().getBookByQdId(this.data.bookId);
		} else if (formatType == 0 && json.has("Data")) {
			JSONObject dataJson = json.optJSONObject("Data");
			if (dataJson != null) {
				int type = dataJson.optInt("Type", -1);
				// For formatType 0, a ChatMessage is built only when Type is 4 and IsSetAdmin is
				// present; dataType and book stay unchanged.
				if (type == 4 && dataJson.has("IsSetAdmin")) {
					this.data = new ChatMessage(dataJson);
				}
			}
		}
	}

	private void parseContent() {
		content = msgBody;
		if (msgBody != null) {
			if (formatType == 1 && msgBody.startsWith("[img=http://")) {
				parseImage();
			} else if (formatType == 3) {
				parseParts();
			} else if (formatType == 7) {
				parseCard();
			}
		}
	}

	private void parseImage() {
		imageUrl = msgBody.substring(5, msgBody.indexOf("]"));
		content = msgBody.replace("[img=" + imageUrl + "]", "");
	}

	/**
	 * 解析3类型
	 */
	private void parseParts() {
		// Expects one bracketed tag whose groups are separated by "/", each group
		// "id,name,url,extra". Example: "[3,A,u,x/4,B,v,y]Read" yields two parts and content
		// "Read". The tag is removed from content before groups are checked. Groups without
		// exactly four fields are skipped. A non-numeric id throws and ends the loop, and parts
		// already added are kept.
		try {
			String partsStr = extractTag(msgBody);
			if (!TextUtils.isEmpty(partsStr)) {
				String[] partsDetail = partsStr.split("/");
				if (partsDetail.length != 0) {
					content = msgBody.replace("[" + partsStr + "]", "");
					for (int i = 0; i < partsDetail.length; i++) {
						String part = partsDetail[i];
						String[] partInfo = part.split(",");
						if (partInfo.length == 4) {
							NoticePart noticePart = new NoticePart(this);
							noticePart.partId = Integer.parseInt(partInfo[0]);
							noticePart.partName = partInfo[1];
							noticePart.partUrl = partInfo[2];
							noticePart.partExtra = partInfo[3];
							parts.add(noticePart);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析7类型
	 */
	private void parseCard() {
		try {
			String cardStr = extractTag(msgBody);
			if (!TextUtils.isEmpty(cardStr)) {
				String[] items = cardStr.split("\\|");
				if (items.length == 2) {
					this.cardImage = items[0].replace("img=", "");
					this.cardText = items[1];
					this.content = this.content.replace("[" + cardStr + "]", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text inside the first [...] pair, without the brackets, or an empty string when
	 * there is none. Leading whitespace is matched but not returned, so callers removing "[" + tag
	 * + "]" leave that whitespace in content.
	 */
	private String extractTag(String text) {
		Pattern pattern = Pattern.compile("\\s*\\[([^\\]]+)\\]");
		Matcher m = pattern.matcher(text);
		return m.find() ? m.group(1) : "";
	}

	/**
	 * Writes raw fields only, and not Id. Derived fields, data and book are not stored and must be
	 * rebuilt after reload.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("MsgId", this.msgId);
		values.put("Time", this.time);
		values.put("SenderID", this.senderId);
		values.put("SenderFrom", this.senderFrom);
		values.put("Userid", this.userId);
		values.put("MsgBody", this.msgBody);
		values.put("ActionUrl", this.actionUrl);
		values.put("State", this.state);
		values.put("FormatType", this.formatType);
		values.put("NoticeType", this.noticeType);
		values.put("Title", this.title);
		values.put("FromType", this.fromType);
		values.put("FromUserId", this.fromUserId);
		values.put("ToUserId", this.toUserId);
		values.put("ActionTitle", this.actionTitle);
		values.put("PushImage", this.pushImage);
		return values;
	}

	/**
	 * Lowercases the whole URL before reading the bookid query parameter, so BookId and BOOKID
	 * also match. Returns -1 when the URL is empty, the parameter is missing, or its value does
	 * not parse as an int.
	 */
	private int parseBookId(String actionUrl) {
		int bookId = -1;
		if (!TextUtils.isEmpty(actionUrl)) {
			Uri uri = Uri.parse(actionUrl.toLowerCase());
			try {
				String qdBookId = uri.getQueryParameter("bookid");
				if (qdBookId != null) {
					bookId = Integer.parseInt(qdBookId);
				}
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
		return bookId;
	}

	public NoticeMessage(Cursor cursor) {
		this.senderId = cursor.getLong(cursor.getColumnIndex("SenderID"));
		this.senderFrom = cursor.getInt(cursor.getColumnIndex("SenderFrom"));
		this.state = cursor.getInt(cursor.getColumnIndex("State"));
		this.formatType = cursor.getInt(cursor.getColumnIndex("FormatType"));
		this.noticeType = cursor.getInt(cursor.getColumnIndex("NoticeType"));
		this.msgId = cursor.getLong(cursor.getColumnIndex("MsgId"));
		this.time = cursor.getLong(cursor.getColumnIndex("Time"));
		this.userId = cursor.getLong(cursor.getColumnIndex("Userid"));
		this.msgBody = cursor.getString(cursor.getColumnIndex("MsgBody"));
		this.actionUrl = cursor.getString(cursor.getColumnIndex("ActionUrl"));
		this.title = cursor.getString(cursor.getColumnIndex("Title"));
		this.id = cursor.getLong(cursor.getColumnIndex("Id"));
		this.fromType = cursor.getInt(cursor.getColumnIndex("FromType"));
		this.fromUserId = cursor.getLong(cursor.getColumnIndex("FromUserId"));
		this.toUserId = cursor.getLong(cursor.getColumnIndex("ToUserId"));
		this.actionTitle = cursor.getString(cursor.getColumnIndex("ActionTitle"));
		this.pushImage = cursor.getString(cursor.getColumnIndex("PushImage"));
		// Overrides the SenderFrom column just read. The JSON path stored the recipient as
		// senderId for outgoing messages, so a senderId equal to toUserId marks the message as
		// outgoing.
		if (senderId == this.toUserId) {
			senderFrom = 1;
		} else {
			senderFrom = 0;
		}
		// data and dataType are not restored here; the book comes from the action URL instead of a
		// ChatMessage.
		int bookId = parseBookId(this.actionUrl);
		this.book = ShelfBookManager.getInstance().getBookByQdId(bookId);
		parseContent();
	}

	/**
	 * A message is visible only when state is exactly 2 and fromType is not -1. On the JSON path,
	 * an absent FromType defaults to -2 and so stays visible.
	 */
	public boolean isVisible() {
		return this.state == 2 && fromType != -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(msgId);
		dest.writeLong(time);
		dest.writeLong(userId);
		dest.writeLong(senderId);
		dest.writeString(msgBody);
		dest.writeString(actionUrl);
		dest.writeString(title);
		dest.writeInt(senderFrom);
		dest.writeInt(state);
		dest.writeInt(formatType);
		dest.writeLong(id);
		dest.writeInt(noticeType);
		dest.writeInt(fromType);
		dest.writeLong(fromUserId);
		dest.writeLong(toUserId);
		dest.writeString(actionTitle);
		dest.writeString(pushImage);
		dest.writeParcelable(this.data, flags);
		dest.writeByte((byte) (isRead ? 1 : 0));

		dest.writeInt(this.dataType);
		dest.writeParcelable(this.book, flags);
		dest.writeString(content);
		dest.writeString(imageUrl);
		dest.writeString(cardImage);
		dest.writeString(cardText);
	}

	protected NoticeMessage(Parcel in) {
		this.msgId = in.readLong();
		this.time = in.readLong();
		this.userId = in.readLong();
		this.senderId = in.readLong();
		this.msgBody = in.readString();
		this.actionUrl = in.readString();
		this.title = in.readString();
		this.senderFrom = in.readInt();
		this.state = in.readInt();
		this.formatType = in.readInt();
		this.id = in.readLong();
		this.noticeType = in.readInt();
		this.fromType = in.readInt();
		this.fromUserId = in.readLong();
		this.toUserId = in.readLong();
		this.actionTitle = in.readString();
		this.pushImage = in.readString();
		this.data = in.readParcelable(ChatMessage.class.getClassLoader());
		this.isRead = in.readByte() != 0;

		this.dataType = in.readInt();
		this.book = (ShelfBook) in.readParcelable(ShelfBook.class.getClassLoader());
		this.content = in.readString();
		this.imageUrl = in.readString();
		this.cardImage = in.readString();
		this.cardText = in.readString();
	}

	public static final Creator<NoticeMessage> CREATOR = new NoticeMessageCreator();
}
