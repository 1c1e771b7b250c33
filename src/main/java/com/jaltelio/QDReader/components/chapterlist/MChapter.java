/*
 * Holds one MChapters entry read by JsonChapterListParser: a count from key c, a long timestamp
 * from key t, and the parser that created it as owner.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class MChapter {

    final ChapterListParser owner;
    public int count;
    public long timestamp;

    public MChapter(ChapterListParser owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
}
