/*
 * Fills the personal page from a WPMeModelImpl it owns. After a gallery pick, it saves the chosen
 * URI in the model and reloads, so the view shows the model's updated info.
 */
package com.daldevel.framework.presenters.main;

import com.daldevel.framework.models.IWPMeModel;
import com.daldevel.framework.models.impls.WPMeModelImpl;
import com.daldevel.framework.views.main.IWPMeView;

public class WPMePresenter implements IWPMePresenter {
    private IWPMeView mWPMeView;
    private IWPMeModel mWPMeModel;

    public WPMePresenter(IWPMeView view){
        mWPMeView = view;
        mWPMeModel = new WPMeModelImpl();
    }

    @Override
    public void loadWPMeInfo() {
        mWPMeView.setWPMeInfo(mWPMeModel.obtainWPMeInfo());
    }

    @Override
    public void pickImageFromGallery() {
        mWPMeView.openGallery();
    }

    @Override
    public void onImagePickedFromGallery(String uri) {
        mWPMeModel.saveUri(uri);
        loadWPMeInfo();
    }
}
