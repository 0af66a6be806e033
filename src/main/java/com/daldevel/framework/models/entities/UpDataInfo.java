/*
 * Gson model for an update check: version code and version name, a force flag and prompt text.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpDataInfo  implements Serializable{

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("force")
    public boolean force;

    @SerializedName("versionName")
    public String versionName;

    @SerializedName("prompt")
    public String prompt;

    /**
     * The JSON key "uri" fills the field named url.
     */
    @SerializedName("uri")
    public String url;
}
