/*
 * Gson model for an image list response: image items plus href/rel links. Each image carries
 * strings for its url, title and ratio, and for the counts and addresses used for downloads and
 * likes.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageInfo implements Serializable {

    @SerializedName("items")
    public List<Image> items;
    @SerializedName("links")
    public List<Link> links;

    public static class Image implements Serializable{

        /**
         * Counts are held as strings, not numbers, exactly as Gson reads them from the JSON.
         */
        @SerializedName("down_count")
        public String down_count;
        @SerializedName("down_url")
        public String down_url;
        @SerializedName("like_count")
        public String like_count;
        @SerializedName("like_url")
        public String like_url;
        @SerializedName("ratio")
        public String ratio;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
    }

    public static class Link implements Serializable{

        @SerializedName("href")
        public String href;
        @SerializedName("rel")
        public String rel;
    }
}
