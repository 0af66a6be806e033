package com.daldevel.framework.views.main;

public interface ISettingsView {
    public void openDialog();

    /**
     * The presenter pushes the items array into the view.
     */
    public void setScreenTime(String[] item);
}
