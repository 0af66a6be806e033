/*
 * Gson model for one news list entry: channel and news ids, title, publish time, source, image
 * addresses and a numeric type.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsCategoryInfo implements Serializable{
    @SerializedName("chanel_id")
    public String chanel_id;

    @SerializedName("news_id")
    public String news_id;

    @SerializedName("title")
    public String title;

    @SerializedName("pubtime")
    public String pubtime;

    @SerializedName("source")
    public String source;

    @SerializedName("imgUrl")
    public List<String> imgUrl;

    @SerializedName("type")
    public int type;

    /**
     * This field has no annotation, so Gson maps it under its own field name; the initializer sets
     * it to false.
     */
    public boolean isClick = false;   // 是否点击过
}
