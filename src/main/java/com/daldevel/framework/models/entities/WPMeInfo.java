/*
 * Data.Info record that holds a URI and a type tag.
 */
package com.daldevel.framework.models.entities;

import com.daldevel.framework.cores.daos.Data;

public class WPMeInfo extends Data.Info {
    /**
     * The no-argument constructor leaves type at 0, which matches neither TYPE_ADD nor
     * TYPE_NORMAL.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_NORMAL = 2;

    public String uri;
    public int type;

    public WPMeInfo(String uri, int type) {
        this.uri = uri;
        this.type = type;
    }

    public WPMeInfo() {
    }
}
