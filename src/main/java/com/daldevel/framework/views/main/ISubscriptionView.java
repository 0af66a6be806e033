/*
 * A single callback that supplies the view with a list of SubInfo entries.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.SubInfo;

import java.util.List;

public interface ISubscriptionView {
    public void setSubData(List<SubInfo> data);
}
