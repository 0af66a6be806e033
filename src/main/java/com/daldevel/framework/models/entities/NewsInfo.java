/*
 * Gson model that wraps a single news item under "info"; the item carries an article url, a
 * channel name, a channel id, a news id and a title.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsInfo implements Serializable{
    @SerializedName("info")
    public News info;

    public static class News {
        @SerializedName("arcUrl")
        public String arcUrl;

        @SerializedName("channel")
        public String channel;

        /**
         * The channel id is kept as a string here, while HomeNewsInfo reads its channel id as an
         * int.
         */
        @SerializedName("channelid")
        public String channelid;

        @SerializedName("news_id")
        public String news_id;

        @SerializedName("title")
        public String title;

    }
}
