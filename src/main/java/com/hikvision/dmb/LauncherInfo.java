package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClassName: LauncherInfo
 * Description: Information about the launcher
 */

public class LauncherInfo implements Parcelable {
    private String currentLauncherName;
    private String preferredLauncherName;

    /**
     * Either name may be null; Parcel string writes and reads keep null.
     */
    public LauncherInfo(String currentLauncherName, String preferredLauncherName) {
        this.currentLauncherName = currentLauncherName;
        this.preferredLauncherName = preferredLauncherName;
    }

    /**
     * Gets current launcher name.
     *
     * @return the name of  current launcher
     */
    public String getCurrentLauncherName() {
        return currentLauncherName;
    }

    /**
     * Gets preferred launcher name.
     *
     * @return the preferred launcher name
     */
    public String getPreferredLauncherName() {
        return preferredLauncherName;
    }

    /**
     * Instantiates a new Launcher info.
     *
     * @param in the in
     */
    protected LauncherInfo(Parcel in) {
        // Read order must match writeToParcel: current name first, then preferred name.
        currentLauncherName = in.readString();
        preferredLauncherName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor.
        dest.writeString(currentLauncherName);
        dest.writeString(preferredLauncherName);
    }

    @SuppressWarnings("unused")
    public static final Creator<LauncherInfo> CREATOR = new Creator<LauncherInfo>() {
        @Override
        public LauncherInfo createFromParcel(Parcel in) {
            return new LauncherInfo(in);
        }

        @Override
        public LauncherInfo[] newArray(int size) {
            return new LauncherInfo[size];
        }
    };
}
