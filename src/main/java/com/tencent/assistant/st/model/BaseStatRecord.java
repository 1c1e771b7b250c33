package com.tencent.assistant.st.model;

/**
 * A record of something that ran from startTime to endTime, with its name and how it ended.
 */
public abstract class BaseStatRecord extends StatRecord {
    public String name;
    public long startTime;
    public long endTime;
    public int status;
}
