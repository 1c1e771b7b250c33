package com.tencent.assistant.st.model;

/**
 * One statistics record: its type and its text form (toRecord). reported says whether the server
 * took it.
 */
public abstract class StatRecord {
    public boolean reported;

    public abstract int getType();

    public abstract String toRecord();
}
