/*
 * Requests a page of wallpaper categories from the Api singleton and passes them to the category
 * view only when the request succeeds with a non-null list.
 */
package com.daldevel.framework.presenters.main;

import com.daldevel.framework.cores.https.Api;
import com.daldevel.framework.cores.https.Callback;
import com.daldevel.framework.models.entities.CategoryInfo;
import com.daldevel.framework.views.main.IWPCategoryView;

import java.util.List;

public class WPCategoryPresenter implements IWPCategoryPresenter {

    private IWPCategoryView mWPCategoryView;

    public WPCategoryPresenter(IWPCategoryView view) {
        mWPCategoryView = view;
    }

    @Override
    public void obtainCategory(int skipCount) {
        Api.getInstance().obtainCategoryList(skipCount,new Callback<List<CategoryInfo.Category>>() {
            @Override
            public void onFinish(boolean isSuccess, List<CategoryInfo.Category> categories,String err) {
                if(isSuccess && categories!=null){
                    mWPCategoryView.setCategory(categories);
                }
            }
        });
    }

}
