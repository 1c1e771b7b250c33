/*
 * Serializable bundle describing what to share: its text, image, link, book and chapter ids, share
 * type and target; hideUninstallChannel starts false.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.Serializable;

public class ShareItem implements Serializable
{
    /**
     * Kept fixed so data serialized earlier can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 124847472827L;

    public String Title;

    public String Description;

    public String ImageUrl;

    public String Url;

    public int BookId;

    public int ChapterId;

    public int ShareType;

    public int ShareTarget;

    public String shareOption;

    public boolean hideUninstallChannel = false;

    public ShareItem()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
