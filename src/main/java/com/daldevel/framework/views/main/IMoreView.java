/*
 * A single callback that hands an update-information object to the view.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.UpDataInfo;

public interface IMoreView {
    public void setVersion(UpDataInfo data);
}
