/*
 * Volume record with a code and a name that moves between a database cursor, ContentValues, JSON
 * and a Parcel. The cursor and ContentValues paths share the column names VolumeCode and
 * VolumeName, and CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.jaltelio.QDReader.components.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class VolumeInfo implements Parcelable
{
    public static final Creator<VolumeInfo> CREATOR = new VolumeInfoCreator();
    public String volumeCode;//卷id
    public String volumeName;//卷名

    /**
     * If the cursor lacks either column, getColumnIndex returns -1, which getString here does not
     * guard against.
     */
    public VolumeInfo(Cursor cursor){
        volumeCode = cursor.getString(cursor.getColumnIndex("VolumeCode"));
        volumeName = cursor.getString(cursor.getColumnIndex("VolumeName"));
    }

    public VolumeInfo() {

    }

    public VolumeInfo(JSONObject jsonObj){
        volumeCode = jsonObj.optString("VolumeCode");
        volumeName = jsonObj.optString("VolumeName");
    }

    public ContentValues toContentValues()
    {
        ContentValues volume = new ContentValues();
        volume.put("VolumeCode", volumeCode);
        volume.put("VolumeName", volumeName);
        return volume;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes code then name, and the Parcel constructor reads them back in that same order, so the
     * two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(volumeCode);
        dest.writeString(volumeName);
    }

    protected VolumeInfo(Parcel in) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        volumeCode = in.readString();
        volumeName = in.readString();
    }
}
