/*
 * Reuses LoginNewPassActivity with its own layout, feeding it the number saved in user_info.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.login.LoginNewPassActivity;

/**
 * 设置新密码: reached from UserSetResetPassActivity once the account's number is confirmed. It is
 * the login's new-password screen (send the code, then Login/forget_set_pass with the code, the
 * password and the sid of the latest send) for the account's stored number, which it shows; the
 * sid comes with the first send.
 */
public class UserSetResetPassOneActivity extends LoginNewPassActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_set_reset_pass_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String mobile = SharedPreferencesUtils.getString("user_info", "mobile", null);
        // The number goes into the intent before super.onCreate, so it is already in place while
        // the parent's onCreate runs; putting it there later would miss that call.
        getIntent().putExtra("mobile", mobile);
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so this title is the last one written during creation.
        getToolbarTitle().setText("设置新密码");
        ((TextView) findViewById(R.id.tv_mobile)).setText("验证码将发送至：" + mobile);
    }
}
