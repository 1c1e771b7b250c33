/*
 * Groups category items into three lists (normal, hot and new), which start empty.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroups {
    
    public List<CategoryItem> normalItems = new ArrayList<CategoryItem>();
    public List<CategoryItem> hotItems = new ArrayList<CategoryItem>();
    public List<CategoryItem> newItems = new ArrayList<CategoryItem>();
    
    public CategoryItem itemHolder;
    
    public CategoryGroups()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // itemHolder is built with a link back to this group, so it is never null after
        // construction.
        itemHolder = new CategoryItem(this); 
    }
}
