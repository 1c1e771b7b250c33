/*
 * Describes one group and its entries, with an item list that starts empty.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    public long groupId;
    public String title;
    public String subTitle;
    public int groupType;
    public int sortOrder;
    public int count;
    public long createTime;
    public String description;
    public String icon;
    public String url;
    public long parentId;
    
    public GroupInfoEntry itemHolder;
    public List<GroupInfoEntry> items = new ArrayList<GroupInfoEntry>();

    public GroupInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    	// Built with a back-link to this group, so itemHolder is never null after construction.
    	itemHolder = new GroupInfoEntry(this); 
    }
}
