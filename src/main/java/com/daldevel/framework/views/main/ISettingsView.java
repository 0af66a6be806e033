package com.daldevel.framework.views.main;

public interface ISettingsView {
    public void openDialog();

    /**
     * Returns nothing; the caller pushes the items array into the view.
     */
    public void getScreenTime(String[] item);
}
