/*
 * Gson model for an image reply: message and status strings, plus a list of strings under "info".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsImage implements Serializable{

    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    @SerializedName("info")
    public List<String> info;
}
