package com.tencent.tmassistantsdk;

/**
 * Stand-in for the app store's download SDK (com.tencent.tmassistantsdk): names a download the
 * store app runs, by the package it fetches.
 */
public class TMAssistantCallYYBParamStruct {
    public String taskPackageName;
}
