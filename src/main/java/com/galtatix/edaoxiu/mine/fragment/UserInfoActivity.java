/*
 * Shows the signed-in profile from the user_info preferences and sends taps on its rows to the
 * edit screens. onCreate binds the views once and wires the two rows. onResume calls Displayinfo,
 * which reads head_pic, nickname and mobile again each time, so a value changed on an edit screen
 * appears on return with no extra hand-off between the screens.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;

/**
 * 个人信息: the stored profile (picture, nickname, mobile). The nickname row opens
 * EditNickNameActivity and the mobile row EditMobileActivity; the rows are filled again from the
 * stored profile whenever the screen comes back.
 */
public class UserInfoActivity extends BaseAppCompatActivity {

    private ImageView iv_head;
    private LinearLayout ll_nickname;
    private TextView tv_nickname;
    private LinearLayout ll_mobile;
    private TextView tv_mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("个人信息");
        // Passing null empties the subtitle for this screen.
        getSubTitle().setText(null);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        // The listeners go on only after the rows have been looked up, because inListener uses
        // ll_nickname and ll_mobile.
        inListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Displayinfo();
    }

    private void Displayinfo() {
        String pic = SharedPreferencesUtils.getString("user_info", "head_pic", null);
        // A missing or empty picture path skips the load and leaves the layout's image and scale
        // type untouched; FIT_XY is set only when a picture is actually loaded.
        if (pic != null && !pic.equals("")) {
            iv_head.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(pic).into(iv_head);
        }
        tv_nickname.setText(SharedPreferencesUtils.getString("user_info", "nickname", null));
        // The mask keeps the first three and last four of eleven digits, so 12345678901 becomes
        // 123****8901. A number with fewer digits does not match and shows unchanged, and a null
        // number shows empty.
        String mobile = SharedPreferencesUtils.getString("user_info", "mobile", null);
        // 中间四位用****隐藏
        tv_mobile.setText(mobile == null ? null : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    private void inListener() {
        ll_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, EditNickNameActivity.class);
                startActivity(intent);
            }
        });
        ll_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, EditMobileActivity.class);
                startActivity(intent);
            }
        });
    }
}
