package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class SectionInfo2 {
    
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
    
    public SectionItem2 sectionHolder;
    public List<SectionItem2> sections = new ArrayList<SectionItem2>(); 
    
    public boolean selected;
    
    public SectionInfo2()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // status 0 and selected false match the Java field defaults. sectionHolder gets this
        // section as owner but is not added to sections.
        status = 0; 
        sectionHolder = new SectionItem2(this); 
        selected = false;               
    }    
}
