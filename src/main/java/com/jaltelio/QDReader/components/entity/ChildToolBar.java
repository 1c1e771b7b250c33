/*
 * A second-level toolbar entry with a name, an action URL and a type. It holds a fixed
 * back-reference to the ChatSession whose parseToolBars created it.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ChildToolBar {
    public String name, actionUrl;
    public int toolBarType;

    final ChatSession session;

    public ChildToolBar(ChatSession chatSession){
        session = chatSession;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
