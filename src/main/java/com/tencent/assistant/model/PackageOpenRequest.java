package com.tencent.assistant.model;

/**
 * Opens an installed app: by its tmast:// link when given, else by the action (aimed at the
 * package) when given, else by its launcher entry.
 */
public class PackageOpenRequest extends OpenRequest {
    public String packageName;
    public String action;
    public String tmastUrl;
}
