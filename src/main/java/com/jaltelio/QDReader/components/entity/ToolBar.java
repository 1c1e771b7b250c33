/*
 * A top-level toolbar entry with a name, an action URL, a type and a child list that starts empty.
 * It is tied by a final reference to the ChatSession whose parseToolBars fills that list.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class ToolBar {

    public String name,actionUrl;
    public int toolBarType;

    public ArrayList<ChildToolBar> childBars = new ArrayList<ChildToolBar>();

    final ChatSession session;
    public ToolBar(ChatSession chatSession){
        session = chatSession;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
