/*
 * A four-digit PIN pad: digit buttons append to an in-memory string, and four indicator images
 * show how many digits are entered. Once four digits are in, the string is compared with the PIN
 * stored through SPManager. A match calls OnDetectionLoginListener; a mismatch shows pwd_error
 * with the password_translate animation and empties the entry. The C key clears everything,
 * backspace removes one digit, and the cancel text forwards to OnCancelListener.
 */
package com.daldevel.newslocker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.R;

public class PwdView extends FrameLayout {

    /**
     * Button ids for digits 0 to 9. Each button's text, not its id, is what gets appended to the
     * entry.
     */
    private static final int[] PASSWORD_NUM = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4
            , R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8,
            R.id.num_9};
    /**
     * One indicator per digit; this array's length of 4 also sets the PIN length the digit handler
     * checks.
     */
    private static final int[] PASSWORD_IMAGE = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
    private View mContentView;
    /**
     * Digits entered so far; the digit handler never lets it grow past PASSWORD_IMAGE.length.
     */
    private String password = "";
    private TextView mCancel;
    private OnDetectionLoginListener onDetectionLoginListener;
    private TextView clear, tvInputPassword;
    private ImageView ivBack;
    private OnCancelListener onCancelListener;
    private SPManager mSPManager;

    public PwdView(Context context) {
        super(context);
        init();
    }

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSPManager = SPManager.getInstance(getContext());
        // Inflating with attachToRoot true returns this FrameLayout, so the later findViewById
        // calls search the inflated children.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_password, this, true);
        mCancel = (TextView) mContentView.findViewById(R.id.cancel);
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        clear = (TextView) mContentView.findViewById(R.id.letter_c);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                password = "";
                setPasswordImg(0);
            }
        });
        tvInputPassword = (TextView) mContentView.findViewById(R.id.tv_input_password);
        ivBack = (ImageView) mContentView.findViewById(R.id.iv_backspace);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last digit's indicator is reset before the string is shortened, because
                // deletePassword takes that digit's index. On an empty entry the index is -1 and
                // nothing changes.
                deletePassword(password.length() - 1);
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                }
            }
        });
        for (int i : PASSWORD_NUM) {
            mContentView.findViewById(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses after the fourth digit are ignored by this check.
                    if (password.length() < PASSWORD_IMAGE.length) {
                        password += ((TextView) v).getText();
                        //显示输入的密码
                        setPasswordImg(password.length());
                    }
                    // Runs right after the fourth digit. With a stored PIN of 1234, pressing 1, 2,
                    // 3, 4 calls the listener, while 1, 2, 3, 5 shows pwd_error and resets all
                    // four indicators.
                    if (password.length() == PASSWORD_IMAGE.length) {
                        String pwd = mSPManager.getLockFigurePWD();
                        //密码相同则通知验证通过,密码错误则提示
                        if (pwd.equals(password)) {
                            onDetectionLoginListener.onDetectionLogin();
                            password = "";
                        } else {
                            tvInputPassword.setText(R.string.pwd_error);
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.password_translate);
                            tvInputPassword.startAnimation(animation);
                            password = "";
                            setPasswordImg(password.length());
                        }
                    }

                }
            });
        }
    }

    public void setOnDetectionLoginListener(OnDetectionLoginListener onDetectionLoginListener) {
        this.onDetectionLoginListener = onDetectionLoginListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Resets the indicator at a zero-based index; negative indexes are skipped.
     */
    private void deletePassword(int index) {
        if (index >= 0) {
            View bgView = mContentView.findViewById(PASSWORD_IMAGE[index]);
            bgView.setBackgroundResource(R.drawable.password_un_input);
        }
    }

    /**
     * Length 0 resets all four indicators. Any other length fills only the indicator at length-1
     * (length 3 fills iv_3) and relies on earlier calls having filled the ones before it.
     */
    public void setPasswordImg(int length) {
        if (length == 0) {
            for (int i : PASSWORD_IMAGE) {
                View bgView = mContentView.findViewById(i);
                bgView.setBackgroundResource(R.drawable.password_un_input);
            }
        } else {
            View bgView = mContentView.findViewById(PASSWORD_IMAGE[length - 1]);
            bgView.setBackgroundResource(R.drawable.password_input);
        }
    }

    public interface OnDetectionLoginListener {
        void onDetectionLogin();
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
