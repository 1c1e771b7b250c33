/*
 * Implements the raw Parcelable.Creator interface for HongBaoItem. createFromParcel forwards to
 * createItem, which calls HongBaoItem's protected Parcel constructor, and newArray forwards to
 * newItemArray. Sharing HongBaoItem's package is what gives it access to that constructor.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class HongBaoItemCreator implements Parcelable.Creator {
    HongBaoItemCreator() {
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

    public HongBaoItem createItem(Parcel parcel) {
        return new HongBaoItem(parcel);
    }

    public HongBaoItem[] newItemArray(int size) {
        return new HongBaoItem[size];
    }
}
