package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: VideoCapability
 * Description: video capability
 */

public class VideoCapability implements Parcelable {
    /**
     * Instantiates a new Video capability.
     */
    public VideoCapability() {
    }

    /**
     * Starts empty for the no-argument constructor. The other constructor and the setter store the
     * given list reference, null included.
     */
    private List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

    private String videoResultionMax = null;

    /**
     * Instantiates a new Video capability.
     *
     * @param videos          the videos format info
     * @param videoResultionMax the video max resolution
     */
    public VideoCapability(List<VideoInfo> videos, String videoResultionMax) {
        this.videoInfoList = videos;
        this.videoResultionMax = videoResultionMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the string second; createFromParcel reads them in the same
        // order.
        dest.writeList(videoInfoList);
        dest.writeString(videoResultionMax);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VideoCapability> CREATOR = new Parcelable.Creator<VideoCapability>() {
        public VideoCapability createFromParcel(Parcel in) {
            // VideoInfo's class loader lets the elements be rebuilt. A null list written by
            // writeList is read back as null.
            List<VideoInfo> videos = in.readArrayList(VideoInfo.class.getClassLoader());
            String resolutionMax = in.readString();
            return new VideoCapability(videos, resolutionMax);
        }

        public VideoCapability[] newArray(int size) {
            return new VideoCapability[size];
        }
    };

    /**
     * Sets video info list.
     *
     * @param videoInfoList the video info list
     */
    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    /**
     * Sets video resultion max.
     *
     * @param videoResultionMax the video resultion max
     */
    public void setVideoResultionMax(String videoResultionMax) {
        this.videoResultionMax = videoResultionMax;
    }

    /**
     * Gets video resultion max.
     *
     * @return the video resultion max
     */
    public String getVideoResultionMax() {
        return videoResultionMax;
    }

    /**
     * Gets video info list.
     *
     * @return the video info list
     */
    public List<VideoInfo> getVideoInfoList() {
        // Returns the stored list itself, so changes made by the caller alter this object.
        return videoInfoList;
    }
}
