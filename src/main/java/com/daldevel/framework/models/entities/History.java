/*
 * Plain holder that pairs a news id with a channel id and has no JSON mapping annotations.
 */
package com.daldevel.framework.models.entities;

public class History {
    public String mNewsID;
    public String mChannelID;

    public History(String mNewsID, String mChannelID) {
        this.mNewsID = mNewsID;
        this.mChannelID = mChannelID;
    }
}
