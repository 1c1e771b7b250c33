/*
 * One selectable option with a key, a display value, a hint and a selected flag; SectionItem keeps
 * a list of these, and new fields start null or false.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class OptionInfo
{
    public String key;//key(埋点用)

    public String value;//value(显示名称)

    public String hint;//提示(描述)

    public boolean selected;//是否选中

    public OptionInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
