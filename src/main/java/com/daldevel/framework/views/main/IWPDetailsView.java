/*
 * Extends the base view with calls that show a preview bitmap, alone or together with the
 * wallpaper, toggle the like and bottom-bar states, and open sharing for an image path.
 */
package com.daldevel.framework.views.main;

import android.graphics.Bitmap;

import com.daldevel.framework.views.IBaseView;

public interface IWPDetailsView extends IBaseView{
    void lockPreview(Bitmap bitmap);

    void lockPreviewAndWP(Bitmap bitmap);

    void switchLikeBtn(boolean isSelect);

    void switchBtmBar(boolean isUp);

    void openShareDialog(String imagePath);
}
