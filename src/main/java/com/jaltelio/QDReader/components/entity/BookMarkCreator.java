package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class BookMarkCreator implements Parcelable.Creator<BookMark> {

    BookMarkCreator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public BookMark createFromParcel(Parcel source) {
        return new BookMark(source);
    }

    @Override
    public BookMark[] newArray(int size) {
        return new BookMark[size];
    }
}
