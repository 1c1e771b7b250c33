/*
 * Carries one HongBao record in three forms: a server JSONObject read by the JSON constructor, an
 * Android Parcel written by writeToParcel and read back through HongBaoItemCreator, and getters
 * and setters for callers. The JSON constructor fills only some fields. Remaining money, remaining
 * count, signature, send state and share URL arrive only through setters or a parcel. The parcel
 * write and read sequences are paired field by field, so a change to one must be mirrored in the
 * other.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class HongBaoItem implements
        Parcelable {
    private int acoinBalance;
    private String bookName;

    private int bookId;
    private String checkBtnText;
    private String checkHongBaoMsg;
    private long expiredTime;
    private String headIconImg; // 头像

    private long hongBaoId;

    private String hongBaoSign;
    private int isAuthor;
    private int isPopUp;

    private int maxNum;

    private String message;
    private int minNum;
    private String nickName;

    private int remainingMoney;
    private int remainingNum;

    private int ruleType;
    private int sendState;
    private String shareUrl;
    private float serviceFee; // 服务费

    private String signature; // 签名
    private int singleMaxMoney;
    private int singleMinMoney;

    private int usePieceId;
    /**
     * Starts at -1, so an item from the no-argument constructor or from a null JSON object reports
     * -1. The JSON constructor overwrites it with optInt, which gives 0 when UsePieceStatus is
     * absent.
     */
    private int usePieceStatus = -1;
    private int useStatus;

    private int totalMoney;

    private int type;

    private long userId;
    private int userRankLevel;
    private String userRankName;

    public HongBaoItem() {

    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Parcel values carry no
     * names, so reordering, adding or dropping one read without the matching write shifts every
     * later field. HongBaoItemCreator calls this constructor, which is why it can stay protected.
     */
    protected HongBaoItem(Parcel in) {
        // References AntiLazyLoad only when the DO_VERIFY_CLASSES flag is true; otherwise this
        // block does nothing.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = in.readInt();
        this.ruleType = in.readInt();
        this.totalMoney = in.readInt();
        this.remainingMoney = in.readInt();
        this.remainingNum = in.readInt();
        this.serviceFee = in.readFloat();
        this.signature = in.readString();
        this.maxNum = in.readInt();
        this.minNum = in.readInt();
        this.singleMaxMoney = in.readInt();
        this.singleMinMoney = in.readInt();
        this.acoinBalance = in.readInt();
        this.checkHongBaoMsg = in.readString();
        this.checkBtnText = in.readString();
        this.sendState = in.readInt();
        this.hongBaoId = in.readLong();
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.headIconImg = in.readString();
        this.bookName = in.readString();
        this.message = in.readString();
        this.type = in.readInt();
        this.expiredTime = in.readLong();
        this.shareUrl = in.readString();
        this.isPopUp = in.readInt();
        this.hongBaoSign = in.readString();
        this.useStatus = in.readInt();
        this.usePieceId = in.readInt();
        this.isAuthor = in.readInt();
        this.userRankLevel = in.readInt();
        this.userRankName = in.readString();
        this.usePieceStatus = in.readInt();
    }

    /**
     * A null object leaves every field at its default. Missing keys do not throw: optInt and
     * optLong give 0 and optString gives an empty string, so an absent name cannot be told apart
     * from an empty one. remainingMoney, remainingNum, signature, sendState and shareUrl are never
     * read here.
     */
    public HongBaoItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            hongBaoId = jsonObject.optLong("HongBaoId");
            userId = jsonObject.optLong("UserId");
            bookId = jsonObject.optInt("BookId");
            ruleType = jsonObject.optInt("GetRuleType");
            nickName = jsonObject.optString("NickName");
            message = jsonObject.optString("Message");
            expiredTime = jsonObject.optLong("ExpiredTime");
            headIconImg = jsonObject.optString("HeadIconImg");
            bookName = jsonObject.optString("BookName");
            type = jsonObject.optInt("Type");
            totalMoney = jsonObject.optInt("TotalMoney");
            // optDouble returns NaN when ServiceFee is absent or not numeric, and the cast keeps
            // that as Float.NaN rather than 0.
            serviceFee = (float) jsonObject.optDouble("ServiceFee");
            acoinBalance = jsonObject.optInt("AcoinBalance");
            // JSON keys differ from the field names here (MaxHongBaoNum to maxNum, MinHongBaoNum
            // to minNum, and GetRuleType above to ruleType), so trace a server field by its key.
            maxNum = jsonObject.optInt("MaxHongBaoNum");
            minNum = jsonObject.optInt("MinHongBaoNum");
            singleMinMoney = jsonObject.optInt("SingleMinMoney");
            singleMaxMoney = jsonObject.optInt("SingleMaxMoney");
            checkBtnText = jsonObject.optString("CheckBtnText");
            checkHongBaoMsg = jsonObject.optString("CheckHongBaoMsg");
            isPopUp = jsonObject.optInt("IsPopUp");
            hongBaoSign = jsonObject.optString("HongBaoSign");
            useStatus = jsonObject.optInt("UseStatus");
            usePieceStatus = jsonObject.optInt("UsePieceStatus");
            usePieceId = jsonObject.optInt("UsePieceId");
            isAuthor = jsonObject.optInt("IsAuthor");
            userRankLevel = jsonObject.optInt("UserRankLevel");
            userRankName = jsonObject.optString("UserRankName");
        }
    }

    public int getUsePieceStatus() {
        return usePieceStatus;
    }

    public int getUseStatus(){
        return useStatus;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getRemainingMoney() {
        return remainingMoney;
    }

    public void setRemainingMoney(int remainingMoney) {
        this.remainingMoney = remainingMoney;
    }

    public int getRemainingNum() {
        return remainingNum;
    }

    public void setRemainingNum(int remainingNum) {
        this.remainingNum = remainingNum;
    }

    public float getServiceFee() {
        return serviceFee;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public long getHongBaoId() {
        return hongBaoId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadIconImg() {
        return headIconImg;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getMessage() {
        return message;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCheckBtnText() {
        return checkBtnText;
    }

    public String getCheckHongBaoMsg() {
        return checkHongBaoMsg;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int mSendState) {
        this.sendState = mSendState;
    }

    public int getSingleMaxMoney() {
        return singleMaxMoney;
    }

    public void setSingleMaxMoney(int mSingleMaxMoney) {
        this.singleMaxMoney = mSingleMaxMoney;
    }

    public int getSingleMinMoney() {
        return singleMinMoney;
    }

    public void setSingleMinMoney(int mSingleMinMoney) {
        this.singleMinMoney = mSingleMinMoney;
    }

    public String getHongBaoSign() {
        return hongBaoSign;
    }

    public int getUsePieceId() {
        return usePieceId;
    }

    public int getUserRankLevel() {
        return userRankLevel;
    }

    public String getUserRankName() {
        return userRankName;
    }

    /**
     * Only a stored value of exactly 1 gives true; 0 from an absent JSON key, or any other number,
     * gives false.
     */
    public boolean isAuthor() {
        return isAuthor == 1;
    }

    @Override
    public String toString() {
        // Prints only nickName, message and expiredTime, so two items with different ids or
        // amounts can print identically.
        return "HongBaoItem{" +
                "nickName='" + nickName + '\'' +
                ", message='" + message + '\'' +
                ", expiredTime=" + expiredTime +
                '}';
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract the Parcel constructor reads back, so keep the two lists in step.
     * Null strings are written as null and read back as null, not as empty strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bookId);
        dest.writeInt(this.ruleType);
        dest.writeInt(this.totalMoney);
        dest.writeInt(this.remainingMoney);
        dest.writeInt(this.remainingNum);
        dest.writeFloat(this.serviceFee);
        dest.writeString(this.signature);
        dest.writeInt(this.maxNum);
        dest.writeInt(this.minNum);
        dest.writeInt(this.singleMaxMoney);
        dest.writeInt(this.singleMinMoney);
        dest.writeInt(this.acoinBalance);
        dest.writeString(this.checkHongBaoMsg);
        dest.writeString(this.checkBtnText);
        dest.writeInt(this.sendState);
        dest.writeLong(this.hongBaoId);
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headIconImg);
        dest.writeString(this.bookName);
        dest.writeString(this.message);
        dest.writeInt(this.type);
        dest.writeLong(this.expiredTime);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.isPopUp);
        dest.writeString(this.hongBaoSign);
        dest.writeInt(this.useStatus);
        dest.writeInt(this.usePieceId);
        dest.writeInt(this.isAuthor);
        dest.writeInt(this.userRankLevel);
        dest.writeString(this.userRankName);
        dest.writeInt(this.usePieceStatus);
    }

    /**
     * The Parcelable framework looks up this public static field by name to rebuild instances. It
     * delegates to HongBaoItemCreator, which calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HongBaoItem> CREATOR = new HongBaoItemCreator();
}
