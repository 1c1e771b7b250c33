package com.jaltelio.QDReader.components.entity.item;

/**
 * One day of the check-in list: whether it was checked in, its reward, and the dates the list
 * shows for it (type 0 yesterday, 1 earlier).
 */
public class BookListItem {
    public int checkIn;
    public int icon;
    public String msg;
    public int nobreakTimes;
    public int rewardCount;
    public int rewardType;
    public int status;
    public long time;
    public String formattedTime;
    public long timeToday;
    public int type;
    public String date;
    public String dateText;
    public long timestamp;
}
