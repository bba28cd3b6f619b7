/*
 * Stand-in for the Hikvision DMB SDK's EthernetConfig parcelable: it crosses the binder without fields,
 * as no caller reads any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class EthernetConfig implements Parcelable {

    public EthernetConfig() {
    }

    protected EthernetConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EthernetConfig> CREATOR = new Parcelable.Creator<EthernetConfig>() {
        @Override
        public EthernetConfig createFromParcel(Parcel in) {
            return new EthernetConfig(in);
        }

        @Override
        public EthernetConfig[] newArray(int size) {
            return new EthernetConfig[size];
        }
    };
}
