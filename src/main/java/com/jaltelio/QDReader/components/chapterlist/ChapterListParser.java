/*
 * Reads a chapter list response with org.json's tree model into a ShelfBook, a chapter list and a
 * volume list; callers run parse and then read the results through the getters. The protected
 * fields are shared with JsonChapterListParser, which overrides parse and also fills mChapters,
 * isReload, result and message, fields this class's parse never sets.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListParser {

    protected ArrayList<ChapterInfo> chapters;
    protected ArrayList<VolumeInfo> volumes;
    protected ArrayList<MChapter> mChapters;
    protected ShelfBook book;
    /**
     * Raw text of the last parse call, stored before any parsing so it is kept even when parsing
     * fails.
     */
    protected String json;
    protected int isReload;
    protected int result;
    protected String message;

    public ChapterListParser() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns true only when Result is 0 and Data holds both a Chapters and a Volumes array;
     * optInt treats a missing Result as 0. A missing array or Data throws inside the try, so the
     * call returns false, though book and chapters may already hold this response's values.
     */
    public boolean parse(String json) {
        boolean result = false;
        this.json = json;
        try {
            JSONObject object = new JSONObject(this.json);
            if (object != null && object.optInt("Result") == 0) {
                JSONObject data = object.optJSONObject("Data");
                book = new ShelfBook(data);
                
                JSONArray objs = data.getJSONArray("Chapters");
                chapters = new ArrayList<ChapterInfo>();
                for (int i = 0; i < objs.length(); i++) {
                    JSONObject chapterJson = (JSONObject) objs.opt(i);
                    chapters.add(new ChapterInfo(chapterJson));
                }

                objs = data.getJSONArray("Volumes");
                volumes = new ArrayList<VolumeInfo>();
                for (int i = 0; i < objs.length(); i++) {
                    JSONObject volumeJson = (JSONObject) objs.opt(i);
                    volumes.add(new VolumeInfo(volumeJson));
                }
                
                result = true;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }

        return result;
    }

    public ArrayList<ChapterInfo> getChapters(){
        return chapters;
    }
    
    public ShelfBook getBook() {
        return book;
    }
    
    public ArrayList<VolumeInfo> getVolumes(){
        return volumes;
    }
    
    public ArrayList<MChapter> getMChapters(){
        return mChapters;
    }
    
    public int getResult() {
        return result;
    }

    public int getIsReload() {
        return isReload;
    }
    
}
