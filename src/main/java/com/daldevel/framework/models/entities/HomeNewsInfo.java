/*
 * Gson model for one home channel: a numeric id from "chanel_id" and a name from "c_name".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeNewsInfo implements Serializable {

    @SerializedName("chanel_id")
    public int chanel_id;

    @SerializedName("c_name")
    public String c_name;
}
