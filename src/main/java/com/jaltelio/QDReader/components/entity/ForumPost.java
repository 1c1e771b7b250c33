/*
 * Holds one forum post or reply built from a JSON object whose keys may come in two naming sets,
 * or rebuilt from a Parcel. The JSON constructor sets a field only when its key is present, and
 * the later alternative keys (ReviewId, PostContent, NickName, CreateTime) overwrite the earlier
 * ones when both appear. writeToParcel and the Parcel constructor must keep the same field order
 * and types, and CREATOR hands reading to ForumPostCreator. For the current user's own posts the
 * head image may come from QDUserManager instead of the JSON.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class ForumPost implements Parcelable {
    public String content;
    public String from;
    public int id;
    /**
     * Not read from JSON; only carried through the Parcel.
     */
    public String avatar;
    public long createTime;
    public String rankName;
    public int postCount;
    public String subject;
    public String viewCount;
    public String type;
    public String userHeadIcon;
    public String userId;
    public String userName;
    public int voteYes;
    public int voteAgainst;
    /**
     * isSelf and isFollowed are not set by the JSON constructor and travel through the Parcel as
     * one byte each.
     */
    public boolean isSelf=false;
    public int postId;
    public int floor;
    public String label;
    public String textColor;
    public String imageUrl;
    
    public boolean isFollowed=false;

    public ForumPost() {

    }

    /**
     * Initialised once when the class loads, before any instance is made.
     */
    public static final Parcelable.Creator<ForumPost> CREATOR = new ForumPostCreator();

    /**
     * jsonObj must not be null, since the first has call is made on it.
     */
    public ForumPost(JSONObject jsonObj) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Each has check keeps the field's previous value, null or 0, when the key is absent,
        // unlike the opt calls at the end.
        if (jsonObj.has("UserName")) {
            this.userName = jsonObj.optString("UserName");
        }
        if (jsonObj.has("UserId")) {
            this.userId = jsonObj.optString("UserId");
        }
        if (jsonObj.has("Id")) {
            this.id = jsonObj.optInt("Id");
        }
        if (jsonObj.has("ViewCount")) {
            this.viewCount = jsonObj.optString("ViewCount");
        }
        if (jsonObj.has("PostCount")) {
            this.postCount = jsonObj.optInt("PostCount");
        }
        if (jsonObj.has("Subject")) {
            this.subject = jsonObj.optString("Subject");
        }
        if (jsonObj.has("PostDate")) {
            this.createTime = jsonObj.optLong("PostDate");
        }
        if (jsonObj.has("Body")) {
            this.content = jsonObj.optString("Body");
        }
        if (jsonObj.has("Type")) {
            this.type = jsonObj.optString("Type");
        }
        if (jsonObj.has("VoteYes")) {
            this.voteYes = jsonObj.optInt("VoteYes");
        }
        if (jsonObj.has("VoteAgainst")) {
            this.voteAgainst = jsonObj.optInt("VoteAgainst");
        }
        if (jsonObj.has("UserHeadIcon")) {
            String userHeadIcon = jsonObj.optString("UserHeadIcon");

            // The current user's own posts show the locally known head image when there is one
            if (("" + QDUserManager.getInstance().getUserId()).equals(this.userId)) {
                String userHeadIconOut = QDUserManager.getInstance().getHeadImageUrl();

                if (!TextUtils.isEmpty(userHeadIconOut)) {
                    this.userHeadIcon = userHeadIconOut;
                } else {
                    this.userHeadIcon = userHeadIcon;
                }
            } else {
                this.userHeadIcon = userHeadIcon;
            }
        }
        if (jsonObj.has("From")) {
            this.from = jsonObj.optString("From");
        }
        if (jsonObj.has("RankName")) {
            this.rankName = jsonObj.optString("RankName");
        }
        // Overwrites the id read from Id when both keys exist; for example Id 5 and ReviewId 9
        // leave id 9.
        if (jsonObj.has("ReviewId")) {
            this.id = jsonObj.optInt("ReviewId");
        }
        if (jsonObj.has("PostContent")) {
            this.content = jsonObj.optString("PostContent");
        }
        if (jsonObj.has("NickName")) {
            this.userName = jsonObj.optString("NickName");
        }
        if (jsonObj.has("CreateTime")) {
            this.createTime = jsonObj.optLong("CreateTime");
        }
        if (jsonObj.has("PostId")) {
            this.postId = jsonObj.optInt("PostId");
        }
        // These four are always assigned: a missing key gives 0 for Floor and an empty string for
        // the others.
        this.floor = jsonObj.optInt("Floor");
        this.label = jsonObj.optString("Label");
        this.textColor = jsonObj.optString("TextColor");
        this.imageUrl = jsonObj.optString("ImageUrl");
    }

    /**
     * Reads fields in the exact order and type writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected ForumPost(Parcel in) {
        userName = in.readString();
        content = in.readString();
        subject = in.readString();
        type = in.readString();
        userId = in.readString();
        voteAgainst = in.readInt();
        userHeadIcon = in.readString();
        avatar = in.readString();
        createTime = in.readLong();
        postCount = in.readInt();
        viewCount = in.readString();
        voteYes = in.readInt();
        from = in.readString();
        id = in.readInt();
        isSelf = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        rankName = in.readString();
        postId = in.readInt();
        floor = in.readInt();
        label = in.readString();
        textColor = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(content);
        dest.writeString(subject);
        dest.writeString(type);
        dest.writeString(userId);
        dest.writeInt(voteAgainst);
        dest.writeString(userHeadIcon);
        dest.writeString(avatar);
        dest.writeLong(createTime);
        dest.writeInt(postCount);
        dest.writeString(viewCount);
        dest.writeInt(voteYes);
        dest.writeString(from);
        dest.writeInt(id);
        // Each boolean is sent as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (isSelf ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeString(rankName);
        dest.writeInt(postId);
        dest.writeInt(floor);
        dest.writeString(label);
        dest.writeString(textColor);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
