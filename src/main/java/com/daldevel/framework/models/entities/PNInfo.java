/*
 * Gson model for a pushed item: title, news id, content, image address, a "rec" string and a list
 * of detail entries.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PNInfo  implements Serializable{
    @SerializedName("title")
    public String title;

    @SerializedName("news_id")
    public String newsId;

    @SerializedName("content")
    public String content;

    @SerializedName("img_url")
    public String img_url;

    @SerializedName("rec")
    public String rec;

    /**
     * Here and in DetailInfo the field names differ from the JSON keys: "info" fills detailInfo
     * and "url" fills imgurl.
     */
    @SerializedName("info")
    public List<DetailInfo> detailInfo;

    public static class DetailInfo implements Serializable {

        @SerializedName("desp")
        public String desp;

        @SerializedName("url")
        public String imgurl;
    }
}
