/*
 * Maps each QDRichPageType to a small case number by ordinal, so a switch can branch on page type:
 * PAGE_TYPE_BUY gives 1, PAGE_TYPE_ERROR 2 and PAGE_TYPE_CONTENT 3.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;

//this class is created for page type compare switch
class PageTypeSwitchMap{
    /**
     * Sized to the enum's constant count; any type not set below keeps the default 0.
     */
    static final int[] $SwitchMap$com$qidian$QDReader$readerengine$entity$qd$QDRichPageType = new int[QDRichPageType.values().length];

    static {
        // Each assignment has its own catch, so a constant missing at run time skips only its own
        // entry and does not abort static initialisation.
        try {
            $SwitchMap$com$qidian$QDReader$readerengine$entity$qd$QDRichPageType[QDRichPageType.PAGE_TYPE_BUY.ordinal()] = 1;
        }catch (NoSuchFieldError e){}
        try {
            $SwitchMap$com$qidian$QDReader$readerengine$entity$qd$QDRichPageType[QDRichPageType.PAGE_TYPE_ERROR.ordinal()] = 2;
        }catch (NoSuchFieldError e){}
        try {
            $SwitchMap$com$qidian$QDReader$readerengine$entity$qd$QDRichPageType[QDRichPageType.PAGE_TYPE_CONTENT.ordinal()] = 3;
        }catch (NoSuchFieldError e){}
    }
}
