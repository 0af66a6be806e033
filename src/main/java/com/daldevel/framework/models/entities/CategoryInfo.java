/*
 * Gson model for a category list response: a list of categories, each with href, title and url,
 * and a list of links, each pairing an href with a rel value.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable{

    @SerializedName("items")
    public List<Category> items;
    @SerializedName("links")
    public List<Link> links;

    public static class Category {

        @SerializedName("href")
        public String href;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
    }

    public static class Link {

        @SerializedName("href")
        public String href;
        @SerializedName("rel")
        public String rel;
    }
}
