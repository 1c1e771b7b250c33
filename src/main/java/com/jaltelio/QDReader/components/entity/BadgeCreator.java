package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class BadgeCreator implements Parcelable.Creator<HonorBadge> {

    BadgeCreator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public HonorBadge createFromParcel(Parcel source) {
        return new HonorBadge(source);
    }

    @Override
    public HonorBadge[] newArray(int size) {
        return new HonorBadge[size];
    }
}
