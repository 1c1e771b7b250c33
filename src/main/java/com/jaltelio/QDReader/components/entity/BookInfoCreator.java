package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Implements the raw Creator interface. The untyped overrides pass through to typed helpers, so
 * DailyReadingBook.CREATOR can be declared as Parcelable.Creator<DailyReadingBook>.
 */
final class BookInfoCreator implements Parcelable.Creator
{

    BookInfoCreator()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public DailyReadingBook readEntity(Parcel parcel)
    {
        return new DailyReadingBook(parcel);
    }

    public DailyReadingBook[] newEntityArray(int size)
    {
        return new DailyReadingBook[size];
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
