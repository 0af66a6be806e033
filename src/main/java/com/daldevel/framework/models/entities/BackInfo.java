/*
 * Gson model that holds one message string read from the JSON key "msg".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

public class BackInfo {

    @SerializedName("msg")
    public String msg;
}
