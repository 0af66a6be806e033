/*
 * Handles digit-by-digit entry of a numeric password, keeping the partial input in a
 * FigurePwdModelImpl and updating the view's boxes. When the input reaches pwdLength, setup mode
 * takes two entries: it stores the first as a temporary value and saves only if the second
 * matches. Detection mode instead compares the input with the figure password held in SPManager.
 */
package com.daldevel.framework.presenters.password;

import android.content.Context;
import android.text.TextUtils;

import com.daldevel.framework.models.IFigurePwdModel;
import com.daldevel.framework.models.impls.FigurePwdModelImpl;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.framework.views.password.IFigurePwdView;

public class FigurePwdPresenter implements IFigurePwdPresenter {
    public IFigurePwdModel mFigurePwdModel;
    private IFigurePwdView mFigurePwdView;
    private SPManager mSpManger;
    private String mPwd;

    public FigurePwdPresenter(IFigurePwdView figurePwdView, Context context) {
        this.mFigurePwdView = figurePwdView;
        this.mFigurePwdModel = new FigurePwdModelImpl(context);
        this.mSpManger = SPManager.getInstance(context);
    }

    @Override
    public void onClick(String input, int pwdLength, boolean isDetection) {
        mPwd = mFigurePwdModel.getPassword();
        // mPwd is re-read from the model on each call, so the model, not this field, holds the
        // entry between taps.
        mPwd += input;

        mFigurePwdView.setPwdBoxSelect(mPwd.length());
        mFigurePwdModel.setPassword(mPwd);
        // With pwdLength 4, taps 1, 2, 3 and 4 build "1234", and only the fourth tap reaches this
        // branch.
        if (mPwd.length() == pwdLength) {
            if (!isDetection) {
                if (TextUtils.isEmpty(mFigurePwdModel.getTempPassword())) {
                    mFigurePwdModel.setTempPassword(mPwd);
                    mFigurePwdView.setTitle();
                    mFigurePwdView.clearInputBox();
                    mFigurePwdModel.setPassword("");
                } else {
                    if (mFigurePwdModel.getTempPassword().equals(mPwd)) {
                        mFigurePwdView.success();
                        mFigurePwdModel.savePwd(mPwd);
                    } else {
                        // A mismatch also clears the temporary value, so setup restarts from the
                        // first entry.
                        mFigurePwdModel.setTempPassword("");
                        mFigurePwdView.clearInputBox();
                        mFigurePwdModel.setPassword("");
                        mFigurePwdView.error();
                    }
                }
            } else {
                if (mSpManger.getLockFigurePWD().equals(mPwd)) {
                    mFigurePwdView.success();
                } else {
                    mFigurePwdModel.setPassword("");
                    mFigurePwdView.clearInputBox();
                    mFigurePwdView.error();
                }
            }

        }

    }

    @Override
    public void delete() {
        String pwd = mFigurePwdModel.getPassword();
        if (!TextUtils.isEmpty(pwd)) {
            // Box indices use the length before removal: "123" unselects box 3 and leaves "12".
            // Empty input does nothing.
            String sub = pwd.substring(0, pwd.length() - 1);
            mFigurePwdView.setPwdBoxUnSelect(pwd.length());
            mFigurePwdModel.setPassword(sub);
        }
    }

    @Override
    public void clear() {
        mFigurePwdModel.setPassword("");
        mFigurePwdView.clearInputBox();
    }
}
