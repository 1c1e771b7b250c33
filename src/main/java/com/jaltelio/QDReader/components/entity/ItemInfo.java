package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Holder for one entry's tracking code, target, text, title and image.
 */
public class ItemInfo
{
    public int code;//埋点号

    public String url;//目标地址

    public String text;//内容

    public String title;//标题

    public String imageUrl;//图片地址

    /**
     * A local file's entry in the file browser: 0 back, 1 a folder, 2 .txt, 3 .umd, 4 .epub; its
     * name, path, size text and the folder it lies in.
     */
    public int type;
    public String name;
    public String path;
    public String size;
    public String location;

    public ItemInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
