/*
 * Parcelable.Creator behind VolumeInfo.CREATOR: createFromParcel hands the parcel to readVolume,
 * which calls VolumeInfo's protected Parcel constructor, reachable because both classes share a
 * package. newArray returns a typed VolumeInfo array of the requested size.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class VolumeInfoCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int size)
    {
        return this.newVolumeArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return this.readVolume(parcel);
    }

    VolumeInfoCreator()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public VolumeInfo readVolume(Parcel parcel)
    {
        return new VolumeInfo(parcel);
    }

    public VolumeInfo[] newVolumeArray(int size)
    {
        return new VolumeInfo[size];
    }
}
