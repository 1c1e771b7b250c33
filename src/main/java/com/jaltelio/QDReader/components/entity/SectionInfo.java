/*
 * Data holder for one section: a title, a description, a count, an expanded flag and its
 * SectionItem list, which stays null until a caller sets it.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class SectionInfo
{
    public String name;//大标题

    public String desc;//描述

    public int count;//总共添加多少个

    public boolean expanded;//整个section是否展开

    public List<SectionItem> items;//含有多少item

    public SectionInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
