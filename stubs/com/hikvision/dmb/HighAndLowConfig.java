/*
 * Stand-in for the Hikvision DMB SDK's HighAndLowConfig parcelable: it crosses the binder without fields,
 * as no caller reads any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class HighAndLowConfig implements Parcelable {

    public HighAndLowConfig() {
    }

    protected HighAndLowConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HighAndLowConfig> CREATOR = new Parcelable.Creator<HighAndLowConfig>() {
        @Override
        public HighAndLowConfig createFromParcel(Parcel in) {
            return new HighAndLowConfig(in);
        }

        @Override
        public HighAndLowConfig[] newArray(int size) {
            return new HighAndLowConfig[size];
        }
    };
}
