/*
 * Rebuilds BookList objects from a Parcel for BookList.CREATOR: createFromParcel calls the
 * protected BookList(Parcel) constructor, reachable because both classes share a package, and
 * newArray allocates a BookList array of the requested size with null slots.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class BookListCreator implements Parcelable.Creator {
    BookListCreator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createBookList(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newBookListArray(size);
    }

    public BookList createBookList(Parcel parcel) {
        return new BookList(parcel);
    }

    public BookList[] newBookListArray(int size) {
        return new BookList[size];
    }

}
