/*
 * Gson model for a banner response: a list of banner items and a list of links, where each link
 * pairs an href with a rel value.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerInfo implements Serializable{

    @SerializedName("items")
    public List<Banner> items;

    @SerializedName("links")
    public List<Link> links;

    /**
     * Each banner carries href, memo, title and url strings, read from JSON keys of the same
     * names.
     */
    public static class Banner implements Serializable{

        @SerializedName("href")
        public String href;
        @SerializedName("memo")
        public String memo;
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
