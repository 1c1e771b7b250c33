package com.tencent.assistant.model;

/**
 * A running process.
 */
public class ProcessInfo {
    public String processName;
    public int pid;
    public int importance;
}
