/*
 * Stand-in for the Hikvision DMB SDK's VideoInfo parcelable: it crosses the binder without fields,
 * as no caller reads any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
