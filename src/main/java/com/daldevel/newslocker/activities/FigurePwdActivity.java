/*
 * Shows a four-box PIN keypad that either sets a password or, when the "detection" intent extra is
 * true, checks one. The activity keeps no digit state of its own: clear, delete and each digit
 * press go to FigurePwdPresenter. Results come back through the IFigurePwdView methods, which fill
 * or empty the boxes, swap the prompt text and report success or error. On success the screen
 * finishes, and in checking mode it opens PwdSettingActivity first.
 */
package com.daldevel.newslocker.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.presenters.password.FigurePwdPresenter;
import com.daldevel.framework.views.password.IFigurePwdView;
import com.daldevel.newslocker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图形密码界面
 *
 * @use FigurePwdActivity
 */
public class FigurePwdActivity extends AppCompatActivity implements android.view.View.OnClickListener, IFigurePwdView {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.num_one)
    TextView mNumOne;
    @Bind(R.id.num_two)
    TextView mNumTwo;
    @Bind(R.id.num_three)
    TextView mNumThree;
    @Bind(R.id.num_four)
    TextView mNumFour;
    @Bind(R.id.num_five)
    TextView mNumFive;
    @Bind(R.id.num_six)
    TextView mNumSix;
    @Bind(R.id.num_seven)
    TextView mNumSeven;
    @Bind(R.id.num_eight)
    TextView mNumEight;
    @Bind(R.id.num_nine)
    TextView mNumNine;
    @Bind(R.id.clear)
    TextView mClear;
    @Bind(R.id.num_zero)
    TextView mNumZero;
    @Bind(R.id.delete)
    TextView mDelete;
    @Bind(R.id.pwd_one)
    ImageView mImgOne;
    @Bind(R.id.pwd_two)
    ImageView mImgTwo;
    @Bind(R.id.pwd_three)
    ImageView mImgThree;
    @Bind(R.id.pwd_four)
    ImageView mImgFour;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 密码确定图片集合
     */
    private List<ImageView> mImgPwd;

    /**
     * Thin typeface loaded once from the app assets in initView and applied to all twelve keypad
     * cells.
     */
    private Typeface mTf;

    /**
     * 判断是图形密码设置还是图形密码检测
     */
    private boolean isDetection;

    /**
     * 图形密码呈现层接口引用
     */
    private FigurePwdPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure);
        ButterKnife.bind(this);
        // The list must exist before initView fills it, and ButterKnife.bind must run before both,
        // since initView reads the bound image views.
        mImgPwd = new ArrayList<>();
        // Built before isDetection is read; the mode reaches the presenter with each digit press,
        // not at construction.
        mPresenter = new FigurePwdPresenter(this, this);
        //初始化界面
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //设置toolbar
        mToolbar.setTitle(getString(R.string.password_setting));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.main_light));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FigurePwdActivity.this.finish();
            }
        });
        //设置图形按钮点击事件
        mNumOne.setOnClickListener(this);
        mNumTwo.setOnClickListener(this);
        mNumThree.setOnClickListener(this);
        mNumFour.setOnClickListener(this);
        mNumFive.setOnClickListener(this);
        mNumSix.setOnClickListener(this);
        mNumSeven.setOnClickListener(this);
        mNumEight.setOnClickListener(this);
        mNumNine.setOnClickListener(this);
        mNumZero.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        //初始化密码确定图片集合
        mImgPwd.add(mImgOne);
        mImgPwd.add(mImgTwo);
        mImgPwd.add(mImgThree);
        mImgPwd.add(mImgFour);
        //初始化字体
        mTf = Typeface.createFromAsset(getAssets(), "HelveticaNeueLT_ThinExt.otf");
        mNumOne.setTypeface(mTf);
        mNumTwo.setTypeface(mTf);
        mNumThree.setTypeface(mTf);
        mNumFour.setTypeface(mTf);
        mNumFive.setTypeface(mTf);
        mNumSix.setTypeface(mTf);
        mNumSeven.setTypeface(mTf);
        mNumEight.setTypeface(mTf);
        mNumNine.setTypeface(mTf);
        mNumZero.setTypeface(mTf);
        mClear.setTypeface(mTf);
        mDelete.setTypeface(mTf);
        //判断是图形密码设置还是图形密码检测
        isDetection = getIntent().getBooleanExtra("detection", false);
        //如果是图形密码检测
        if (isDetection) {
            //更换title
            mToolbar.setTitle(getString(R.string.pwd_testing));
        }
    }

    @Override
    public void onClick(View v) {
        // clear and delete skip digit handling. Every other click that reaches here comes from one
        // of the ten digit cells, the only other views given this listener, so the cast to
        // TextView holds.
        switch (v.getId()) {
            case R.id.clear:
                mPresenter.clear();
                break;
            case R.id.delete:
                //删除最后一个密码
                mPresenter.delete();
                break;
            default:
                TextView textView = (TextView) v;
                String input = textView.getText().toString();
                // The cell's displayed text is sent as the input. mImgPwd.size() passes 4, the
                // number of indicator boxes, and isDetection chooses between setting and checking.
                mPresenter.onClick(input, mImgPwd.size(), isDetection);
                break;
        }
    }

    /**
     * 设置密码框选中状态
     *
     * @param selectItem 选择密码状态框索引
     */
    @Override
    public void setPwdBoxSelect(int selectItem) {
        // selectItem is 1-based: 1 fills mImgOne and 4 fills mImgFour, while 0 or 5 would throw
        // IndexOutOfBoundsException.
        mImgPwd.get(selectItem - 1).setImageResource(R.drawable.bg_pwd_point_select);
    }

    /**
     * 设置密码框未选中状态
     *
     * @param boxIndex 密码框索引
     */
    @Override
    public void setPwdBoxUnSelect(int boxIndex) {
        // Same 1-based mapping as setPwdBoxSelect; restores the empty-dot drawable on one box.
        mImgPwd.get(boxIndex - 1).setImageResource(R.drawable.bg_pwd_point);
    }

    @Override
    public void setTitle() {
        // Changes the prompt above the boxes to the input-again text, not the toolbar title.
        mTitle.setText(R.string.input_again);
    }

    @Override
    public void clearInputBox() {
        // Only repaints the four boxes as empty; it does not call the presenter.
        clear();
    }

    @Override
    public void success() {
        // With isDetection false, only a toast is shown. With it true, PwdSettingActivity opens.
        // Either way this screen finishes, so Back does not return to it.
        if (!isDetection) {
            Toast.makeText(this, R.string.pwd_success, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, PwdSettingActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void error() {
        // In checking mode the wrong-password text goes to both the prompt and a toast; in setting
        // mode the mismatch text does. The boxes are not cleared here.
        if (isDetection) {
            mTitle.setText(R.string.pwd_error);
            Toast.makeText(this, R.string.pwd_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.pwd_different, Toast.LENGTH_SHORT).show();
            mTitle.setText(R.string.pwd_different);
        }
    }

    /**
     * 清除密码栏
     */
    public void clear() {
        // Resets all four boxes to the empty-dot drawable, the same image that setPwdBoxUnSelect
        // uses.
        for (int i = 0; i < mImgPwd.size(); i++) {
            mImgPwd.get(i).setImageResource(R.drawable.bg_pwd_point);
        }
    }

}
