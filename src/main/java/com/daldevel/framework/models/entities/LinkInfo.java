/*
 * Gson model that holds only a list of links, each pairing an href with a rel value from the JSON.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LinkInfo implements Serializable {

    @SerializedName("links")
    public List<Link> links;

    public static class Link {

        @SerializedName("href")
        public String href;
        @SerializedName("rel")
        public String rel;
    }
}
