/*
 * Stand-in for the Hikvision DMB SDK's EthernetIpv6Config parcelable: it crosses the binder without fields,
 * as no caller reads any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class EthernetIpv6Config implements Parcelable {

    public EthernetIpv6Config() {
    }

    protected EthernetIpv6Config(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EthernetIpv6Config> CREATOR = new Parcelable.Creator<EthernetIpv6Config>() {
        @Override
        public EthernetIpv6Config createFromParcel(Parcel in) {
            return new EthernetIpv6Config(in);
        }

        @Override
        public EthernetIpv6Config[] newArray(int size) {
            return new EthernetIpv6Config[size];
        }
    };
}
