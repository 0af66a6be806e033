/*
 * Serializable payload that pairs a user string with content text, which Gson writes under the
 * keys "user" and "content".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedPostInfo implements Serializable {
    @SerializedName("user")
    public String user;

    @SerializedName("content")
    public String content;

    public FeedPostInfo(String user, String content) {
        this.user = user;
        this.content = content;
    }
}
