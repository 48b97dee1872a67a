/*
 * Settings screen with two rows: one starts the password reset screen, and the other signs out by
 * writing to shared preferences and then closes this screen.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;

/**
 * 设置: the account settings; one row opens the password reset (UserSetResetPassActivity), the
 * other logs out (login flag false, token cleared) and closes.
 */
public class UserSetActivity extends BaseAppCompatActivity {

    private LinearLayout ll_reset_pass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("设置");
        getSubTitle().setText(null);
        ll_reset_pass = (LinearLayout) findViewById(R.id.ll_reset_pass);
        // The reset screen is started on top without finishing this one, so this screen shows
        // again when the reset screen ends.
        ll_reset_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSetActivity.this, UserSetResetPassActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preference writes happen before finish, so the next screen already sees
                // login_status false and an empty token. The rest of user_info, such as nickname
                // and mobile, is left as it was.
                SharedPreferencesUtils.putBoolean("login_info", "login_status", false);
                SharedPreferencesUtils.putString("user_info", "token", "");
                finish();
            }
        });
    }
}
