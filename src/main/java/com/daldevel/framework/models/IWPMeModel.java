package com.daldevel.framework.models;

import com.daldevel.framework.models.entities.WPMeInfo;

import java.util.List;

/**
 * Returns the list of WPMeInfo entries; saveUri takes a single uri string.
 */
public interface IWPMeModel {

    List<WPMeInfo> obtainWPMeInfo();

    void saveUri(String uri);
}
