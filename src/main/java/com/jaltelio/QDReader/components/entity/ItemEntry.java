/*
 * Plain record for a listed item whose identity is its key alone: equals and hashCode read only
 * key, so entries sharing a key collapse into one in hash sets and maps.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ItemEntry
{
    public String key;
    public String path;
    public String title;
    public String author;
    public long size;
    public boolean selected;
    public int type;
    public long createTime;

    public ItemEntry()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * An ItemEntry with a null key equals no ItemEntry argument. Otherwise keys are compared, so
     * two entries with key "a" match whatever their path or title. Non-ItemEntry arguments fall
     * back to Object identity.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other instanceof ItemEntry)
        {
            if (this.key == null)
            {
                return false;
            }

            return this.key.equals(((ItemEntry)other).key);
        }

        return super.equals(other);
    }

    @Override
    public int hashCode()
    {
        return this.key == null ? 0 : this.key.hashCode();
    }
}
