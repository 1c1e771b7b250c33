/*
 * Data holder for one entry inside a SectionInfo: its text, a check flag, a level, a layout order
 * and an optional list of OptionInfo choices; options stays null until set.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.List;

public class SectionItem
{
    public String name;//子项标题

    public String desc;//子项描述

    public String tip;//是否带有小标题（帮助）按钮带弹框

    public boolean checked;//是否有打勾选项（右边）

    public int level;//层级（一级、二级、三级）

    public int order;//顺序(0:横向排列，1：纵向排列)

    public List<OptionInfo> options;//是否有选项（多少个item）

    public SectionItem()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
