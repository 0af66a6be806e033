/*
 * Base screen giving subclasses one lazily built progress dialog and short toasts. The dialog is
 * created on first show, reused after that, and dismissed when the activity is destroyed.
 */
package com.daldevel.newslocker.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daldevel.newslocker.R;

/**
 * The progress dialog and toasts of IBaseView, shared by the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    private Dialog mProgressDialog;

    public void switchProgressDialog(boolean isShow) {
        if (isShow) {
            // Built once and reused, so repeated calls show the same dialog.
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this);
                // A transparent window background, so only the progress layout is visible.
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mProgressDialog.setContentView(R.layout.dialog_progress);
            }
            // Showing a dialog on an activity that is finishing fails, so such a request is
            // dropped.
            if (!isFinishing())
                mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so its window isn't left attached to a dead
        // activity.
        switchProgressDialog(false);
        super.onDestroy();
    }
}
