/*
 * Parcelable.Creator for BookRecommendation: createFromParcel passes the parcel to
 * readBookRecommendation, which returns new BookRecommendation(parcel), and newArray delegates to
 * newBookRecommendationArray for a typed array of the given size with every slot null.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class BookRecommendationCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int size)
    {
        return this.newBookRecommendationArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return this.readBookRecommendation(parcel);
    }



    /**
     * The package-private constructor's only work is printing the AntiLazyLoad class when
     * NotDoVerifyClasses.DO_VERIFY_CLASSES is true.
     */
    BookRecommendationCreator()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public BookRecommendation readBookRecommendation(Parcel parcel)
    {
        return new BookRecommendation(parcel);
    }

    public BookRecommendation[] newBookRecommendationArray(int size)
    {
        return new BookRecommendation[size];
    }
}
