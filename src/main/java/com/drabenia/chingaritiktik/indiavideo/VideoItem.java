/*
 * Carries one video's id, name, thumbnail URL and video URL. Gson fills these from the JSON keys
 * id, name, imgurl and videourl, and the item is passed between screens as a Parcelable.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One video of the video list; it travels to the pager inside an Intent.
 */
public class VideoItem implements Parcelable {

    /**
     * Gson matches JSON keys through SerializedName, so renaming a field does not change the key
     * it reads.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("imgurl")
    private String imgUrl;
    @SerializedName("videourl")
    private String videoUrl;

    /**
     * Reads the four strings by position, in the order writeToParcel writes them, so the two must
     * change together.
     */
    protected VideoItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        videoUrl = in.readString();
    }

    /**
     * The platform uses this to rebuild items from a Parcel and to make arrays of them.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads: id, name, imgUrl, videoUrl.
        // writeString accepts null, so a missing value comes back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
    }
}
