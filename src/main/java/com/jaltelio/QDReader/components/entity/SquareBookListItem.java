/*
 * One section of a SquareBookList, with a numeric id, tied to the list passed in.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class SquareBookListItem {
    
    /**
     * Set once in the constructor and never reassigned; it may be null if the caller passes null.
     */
    final SquareBookList owner;
    
    public SquareBookListItem(SquareBookList parent)
    {
        owner = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    public int sectionId;
}
