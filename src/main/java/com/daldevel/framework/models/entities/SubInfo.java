/*
 * Gson model of four strings, read from the JSON keys "num", "c_en", "pic_name" and "cname".
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubInfo  implements Serializable{
    @SerializedName("num")
    public String num;

    @SerializedName("c_en")
    public String  c_en;

    @SerializedName("pic_name")
    public String pic_name;

    @SerializedName("cname")
    public String cname;


}
