/*
 * Base view contract for showing or hiding a progress dialog and posting short toast text.
 */
package com.daldevel.framework.views;

public interface IBaseView {
    /*弹出/关闭 进度对话框*/
    abstract void switchProgressDialog(boolean isShow);

    /*加载提示*/
    abstract void toast(String text);
}
