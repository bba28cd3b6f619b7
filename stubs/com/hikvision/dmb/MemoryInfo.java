/*
 * Stand-in for the Hikvision DMB SDK's MemoryInfo parcelable: it crosses the binder without fields,
 * as no caller reads any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryInfo implements Parcelable {

    public MemoryInfo() {
    }

    protected MemoryInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemoryInfo> CREATOR = new Parcelable.Creator<MemoryInfo>() {
        @Override
        public MemoryInfo createFromParcel(Parcel in) {
            return new MemoryInfo(in);
        }

        @Override
        public MemoryInfo[] newArray(int size) {
            return new MemoryInfo[size];
        }
    };
}
