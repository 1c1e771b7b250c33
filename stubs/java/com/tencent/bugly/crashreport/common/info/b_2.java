package com.tencent.bugly.crashreport.common.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the crash-report SDK (com.tencent.bugly.crashreport.common.info, obfuscated), which
 * no registry serves: a plugin loaded in the app when it crashed (a: id, b: version, c: name),
 * passed between processes as a Parcelable.
 */
public class b_2 implements Parcelable {
    public String a = "";
    public String b = "";
    public String c = "";

    public b_2(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    protected b_2(Parcel in) {
        a = in.readString();
        b = in.readString();
        c = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
