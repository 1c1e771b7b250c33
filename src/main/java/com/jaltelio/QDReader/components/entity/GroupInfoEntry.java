/*
 * A single named entry with a numeric id, tied to the GroupInfo that created it.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class GroupInfoEntry {

    /**
     * Set once in the constructor; it may be null if the caller passes null.
     */
    final GroupInfo parentGroup; 
    public GroupInfoEntry(GroupInfo parent)
    {
        parentGroup = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    public int itemId;
    public String itemName;
}
