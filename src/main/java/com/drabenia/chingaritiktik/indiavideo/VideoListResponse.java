/*
 * Gson model for a page response: the JSON "data" array becomes a list of VideoItem, left null if
 * the key is absent.
 */
package com.drabenia.chingaritiktik.indiavideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<VideoItem> data = null;

    public ArrayList<VideoItem> getData() {
        return data;
    }
}
