/*
 * Sets a login password for the mobile number passed by the intent, optionally together with an
 * invite code. Focus listeners show a clear icon beside whichever field has focus and turn the
 * next button blue. Tapping an icon empties its field. The next button sends a code_login_set_pass
 * request with mobile and password, and adds invite_code only when that field is non-empty.
 * BindPass shows the server message; on code 1 it records in preferences that a password exists
 * and leaves the screen.
 */
package com.galtatix.edaoxiu.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginSetPassActivity extends BaseAppCompatActivity {
    private EditText et_invite_code;
    private EditText et_pass;
    private ImageView iv_fork;
    private ImageView iv_fork2;
    private Button bt_next;
    /**
     * Read once in onCreate and inserted into every request from this screen.
     */
    private String mobile;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_set_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("设置密码");
        getSubTitle().setText(null);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        iv_fork = (ImageView) findViewById(R.id.iv_fork);
        et_pass = (EditText) findViewById(R.id.et_pass);
        iv_fork2 = (ImageView) findViewById(R.id.iv_fork2);
        bt_next = (Button) findViewById(R.id.bt_next);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        inListener();
    }

    private void inListener() {
        // 监听输入框是否有焦点，获取焦点时显示图片，失去焦点时隐藏图片
        et_invite_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_fork.setVisibility(View.VISIBLE);
                    // The blue background is set on focus and never reverted, so once either field
                    // is touched the button stays blue.
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else {
                    iv_fork.setVisibility(View.GONE);
                }
            }
        });
        // 监听当前编辑框是否有焦点
        et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_fork2.setVisibility(View.VISIBLE);
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else {
                    iv_fork2.setVisibility(View.GONE);
                }
            }
        });
        // 点击图片，重置当前输入框
        iv_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the invite code makes the next submit take the branch without
                // invite_code.
                et_invite_code.setText("");
            }
        });
        iv_fork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pass.setText("");
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty invite code omits the key entirely instead of sending an empty string;
                // both branches use the same endpoint and the same reply handling.
                if (et_invite_code.getText().toString().equals("")){
                    Con con = new Con("Login", "code_login_set_pass");
                    String requestUrl = con.ConstantsUrl();
                    Log.e("url", requestUrl);
                    String md5 = con.ConstantsSign();
                    // The password is escaped with JSONObject.quote; the mobile is inserted raw.
                    String appJson = "{" +
                            "\"mobile\":" + "\"" + mobile + "\"" + "," +
                            "\"pass\":" + JSONObject.quote(et_pass.getText().toString()) + "," +
                            "\"sign\":" + "\"" +
                            md5 + "\"" + "}";
                    // Con holds the payload statically, so setBeatName must come before
                    // getBaseName fills the form field.
                    Con.setBeatName(appJson);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest<CommonBean>(requestUrl, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO vo) {
                            super.onResponse(vo);
                            BindPass(vo);
                        }
                    }, new MyErrorListener() {
                        // Beyond what the base listener does, a failed request shows nothing and
                        // leaves the screen open.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);

                        }
                    }));
                }else {
                    Con con = new Con("Login", "code_login_set_pass");
                    String requestUrl = con.ConstantsUrl();
                    Log.e("url", requestUrl);
                    String md5 = con.ConstantsSign();
                    String appJson = "{" +
                            "\"mobile\":" + "\"" + mobile + "\"" + "," +
                            "\"pass\":" + JSONObject.quote(et_pass.getText().toString()) + "," +
                            "\"invite_code\":" + JSONObject.quote(et_invite_code.getText().toString()) + "," +
                            "\"sign\":" + "\"" +
                            md5 + "\"" + "}";
                    Con.setBeatName(appJson);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest<CommonBean>(requestUrl, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO vo) {
                            super.onResponse(vo);
                            BindPass(vo);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);

                        }
                    }));
                }
            }
        });
    }

    /**
     * 设置密码请求返回
     */
    private void BindPass(BaseVO vo) {
        // Assumes the request was registered with CommonBean.class, so the cast matches the parsed
        // type.
        CommonBean commonBean = (CommonBean) vo;
        Toast.makeText(this, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1) {
            // Storing 1 under "is_exists_pass" in "suer_info" marks that this account now has a
            // password.
            SharedPreferencesUtils.putInt("suer_info","is_exists_pass",1);
            // Returns to the previous screen only on success; other codes leave the form for
            // another attempt.
            onBackPressed();
        }
    }
}
