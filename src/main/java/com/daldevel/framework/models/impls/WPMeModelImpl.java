/*
 * Builds the list for the user's own images screen and records new image URIs in the Data store,
 * adding a URI only if findImage does not already return an entry for it.
 */
package com.daldevel.framework.models.impls;

import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.models.IWPMeModel;
import com.daldevel.framework.models.entities.WPMeInfo;

import java.util.ArrayList;
import java.util.List;

public class WPMeModelImpl implements IWPMeModel {

    @Override
    public List<WPMeInfo> obtainWPMeInfo() {
        List<WPMeInfo> result = new ArrayList<WPMeInfo>();

        // An add entry with an empty URI always goes first, so the list holds at least one item
        // even when Data has no images.
        result.add(new WPMeInfo("", WPMeInfo.TYPE_ADD));
        result.addAll(Data.getInstance().findImages());

        return result;
    }

    @Override
    public void saveUri(String uri) {
        if(Data.getInstance().findImage(uri) == null)
            Data.getInstance().addMeImage(uri);
    }
}
