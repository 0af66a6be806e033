/*
 * Collects feedback text and an optional contact entry, then submits them through a
 * FeedBackPresenter, with toasts for empty input and for the outcome. The send click validates the
 * input and calls presenter.send. The result comes back into sendBack, which picks a toast from
 * the success flag and the message code in BackInfo. The toolbar's back icon only finishes the
 * activity.
 */
package com.daldevel.newslocker.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldevel.framework.models.entities.BackInfo;
import com.daldevel.framework.presenters.locker.FeedBackPresenter;
import com.daldevel.framework.presenters.locker.IFeedBackPresenter;
import com.daldevel.framework.views.locker.IFeedBackView;
import com.daldevel.newslocker.R;

/**
 * 意见反馈
 *
 * @use FeedBackActivity
 */
public class FeedBackActivity extends AppCompatActivity implements IFeedBackView {
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.contact_way)
    EditText mContactWay;
    @Bind(R.id.send)
    Button mSend;

    /**
     * 意见反馈呈现层接口引用
     */
    private IFeedBackPresenter mFeedBackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout it inflates; any earlier and those lookups fail.
        ButterKnife.bind(this);
        // Resize mode makes the window shrink when the keyboard opens, so the layout is resized
        // rather than covered while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Created after binding and before initView, so the send listener set up there always has
        // a presenter to call.
        mFeedBackPresenter = new FeedBackPresenter(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //设置toolbar
        mToolBar.setTitle(getString(R.string.feedback));
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.main_light));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //toolbar左边返回
                FeedBackActivity.this.finish();
            }
        });
        //发送按钮设置点击事件
        mSend.setOnClickListener(new View.OnClickListener() {
            // Only the content is required; the contact field may be empty. The check runs on
            // trimmed text, so whitespace-only content counts as empty.
            @Override
            public void onClick(View view) {
                //判断反馈内容是否为空
                if (!TextUtils.isEmpty(mContent.getText().toString().trim())) {
                    //向服务器提交
                    mFeedBackPresenter.send(mContactWay.getText().toString().trim(), mContent.getText().toString().trim());
                } else {
                    //弹出提示为空
                    Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.feed_back_content), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Outcome table: success with msg "1" shows the success toast, and success with msg "-1" shows
     * the failure toast. Success with any other msg, including null, shows nothing. A false flag
     * or null data shows the failure toast. No field is cleared and the screen stays open in every
     * case.
     */
    @Override
    public void sendBack(BackInfo data, boolean success) {
        if (success && data != null) {
            if ("1".equals(data.msg)) {
                Toast.makeText(this, getResources().getString(R.string.feed_back_send_success), Toast.LENGTH_SHORT).show();
            } else if ("-1".equals(data.msg)) {
                Toast.makeText(this, getResources().getString(R.string.feed_back_send_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.feed_back_send_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
