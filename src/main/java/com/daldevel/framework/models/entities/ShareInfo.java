/*
 * Data.Info record that holds one shared URI; the no-argument constructor leaves uri null.
 */
package com.daldevel.framework.models.entities;

import com.daldevel.framework.cores.daos.Data;

public class ShareInfo extends Data.Info {

    public String uri;

    public ShareInfo(String uri) {
        this.uri = uri;
    }

    public ShareInfo() {
    }
}
