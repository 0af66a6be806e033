/*
 * Supplies the view with a list of WPMeInfo entries and asks it to open a gallery.
 */
package com.daldevel.framework.views.main;

import com.daldevel.framework.models.entities.WPMeInfo;

import java.util.List;

public interface IWPMeView {
    public void setWPMeInfo(List<WPMeInfo> data);
    public void openGallery();
}
