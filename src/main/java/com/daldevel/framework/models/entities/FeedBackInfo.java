/*
 * Gson model that holds one message string from the JSON key "msg".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

public class FeedBackInfo {

    @SerializedName("msg")
    public String msg;
}
