/*
 * A curated book list with its time window, display fields and sections. The section list starts
 * empty, and a selection flag is cleared when the list is built.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class SquareBookList {
    
    public long id;
    public long startTime;
    public long endTime;
    public String title;
    public String tag;
    public String summary;
    public String cover;
    public int status; 
    public String link; 
    public long createTime;
    
    /**
     * Built in the constructor with a back-link to this list, so it is never null afterwards.
     */
    public SquareBookListItem sectionHolder;
    public List<SquareBookListItem> sections = new ArrayList<SquareBookListItem>(); 
    
    public boolean selected;
    
    public SquareBookList()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // status, like selected, is set explicitly to its default value of 0 (false for selected).
        status = 0; 
        sectionHolder = new SquareBookListItem(this); 
        selected = false;               
    }    
}
