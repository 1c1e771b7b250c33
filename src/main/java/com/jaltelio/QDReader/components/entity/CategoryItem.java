/*
 * A category entry with a numeric id, tied for life to the CategoryGroups passed in.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class CategoryItem {

    /**
     * Set once in the constructor and never reassigned; it may be null if the caller passes null.
     */
    final CategoryGroups owner;
    
    public CategoryItem(CategoryGroups parent)
    {
        owner = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public int categoryId;
}
