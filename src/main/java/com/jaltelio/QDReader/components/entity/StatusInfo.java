/*
 * Bean holding a type, count, label, url and level behind plain getters and setters that store and
 * return values unchanged, with no validation, so ints start at 0 and strings at null.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class StatusInfo
{

    private int type;

    private int count;
    
    private String label;
    
    private String url;
    
    private int level;

    /**
     * The constructor's only work is printing the AntiLazyLoad class when
     * NotDoVerifyClasses.DO_VERIFY_CLASSES is true, and every field keeps its default.
     */
    public StatusInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }
}
