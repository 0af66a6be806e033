/*
 * Gson model for one news detail response: the article under "content" and a list of further
 * entries under "tj". Both nested types carry the same channel, media, news_id, publish_time,
 * source and title strings. The article adds its body text, and each list entry adds channel_id
 * and a list of picture addresses.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailNewsInfo implements Serializable{

    @SerializedName("content")
    public ContentBean content;
    @SerializedName("tj")
    public List<TjBean> tj;

    public static class ContentBean implements Serializable{

        @SerializedName("channel")
        public String channel;
        /**
         * Body text of the article, under the same JSON key as the outer field but one level down.
         */
        @SerializedName("content")
        public String content;
        @SerializedName("media")
        public String media;
        @SerializedName("news_id")
        public String news_id;
        @SerializedName("publish_time")
        public String publish_time;
        @SerializedName("source")
        public String source;
        @SerializedName("title")
        public String title;
    }

    public static class TjBean implements Serializable{

        @SerializedName("channel")
        public String channel;
        @SerializedName("channel_id")
        public String channel_id;
        @SerializedName("media")
        public String media;
        @SerializedName("news_id")
        public String news_id;
        @SerializedName("publish_time")
        public String publish_time;
        @SerializedName("source")
        public String source;
        @SerializedName("title")
        public String title;
        /**
         * Picture addresses from the JSON array "pic_arr"; Gson leaves this null when the key is
         * absent.
         */
        @SerializedName("pic_arr")
        public List<String> pic_arr;
    }
}
