/*
 * Rebuilds ForumPost objects from a Parcel for ForumPost.CREATOR: the untyped createFromParcel and
 * newArray overrides delegate to typed helpers that call ForumPost's Parcel constructor and
 * allocate a ForumPost array, so the raw interface can back a typed Creator field.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ForumPostCreator implements Parcelable.Creator
{

    ForumPostCreator()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public ForumPost readEntity(Parcel parcel)
    {
        return new ForumPost(parcel);
    }

    public ForumPost[] newEntityArray(int size)
    {
        return new ForumPost[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readEntity(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newEntityArray(size);
    }
}
