/*
 * Describes one plugin by id, download URL, state and local file. It is built either from a JSON
 * entry or from a bare id, and setState and setFile update it afterwards.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;

import org.json.JSONObject;

public class PluginItem {

    private int mState;
    private String mId;
    private String mUrl;
    private File mFile;

    /**
     * optInt gives 0 when "Enable" is missing, so a missing key and an explicit 0 both set mState
     * to -1; any other value leaves it at 0. A null object leaves every field at its default.
     */
    public PluginItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            mId = jsonObject.optString("Id");
            mUrl = jsonObject.optString("Url");
            int state = jsonObject.optInt("Enable");
            if (state == 0) {
                mState = -1;
            }
        }
    }
    /**
     * Only the id is set here; the URL stays null and the state stays 0 until setState is called.
     */
    public PluginItem(String id){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        mId = id;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getState() {
        return mState;
    }

    /**
     * The text covers the state, id and URL but leaves out mFile.
     */
    @Override
    public String toString() {
        return "PluginItem{" +
                "mState=" + mState +
                ", mId='" + mId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
