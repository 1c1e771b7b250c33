/*
 * Implements the raw Parcelable.Creator interface for NoticeMessage. createFromParcel forwards to
 * createItem, which calls NoticeMessage's protected Parcel constructor, and newArray forwards to
 * newItemArray. Sharing NoticeMessage's package is what gives it access to that constructor.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class NoticeMessageCreator implements Parcelable.Creator {
    NoticeMessageCreator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public NoticeMessage createItem(Parcel parcel) {
        return new NoticeMessage(parcel);
    }

    public NoticeMessage[] newItemArray(int size) {
        return new NoticeMessage[size];
    }
}
