/*
 * Adds a team member by phone number in two server calls. The send button checks the number, posts
 * it to Index/send_sms, and on code 1 stores the returned sid and starts a 60-second countdown
 * that locks the button. The enter button posts mobile, code and sid to User/addTeamMember and
 * closes the screen on code 1. Each request body is a hand-built JSON string given to
 * Con.setBeatName, and the value then read from Con.getBaseName travels as the single form field
 * params.
 */
package com.galtatix.edaoxiu.enterprise;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class AddTeamActivity extends BaseAppCompatActivity {

    /**
     * Countdown that relabels and locks tvsend once an SMS code has been sent.
     */
    private TimeCount time;
    private EditText etmobile;
    private ImageView ivfork;
    private TextView tvsend;
    private EditText etcode;
    private Button btenter;
    /**
     * Set only by a successful smsData; until then it is null, and the string concatenation in the
     * enter handler writes the text null.
     */
    private String sid;
    private ImageView ivfork1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms in total with one tick every 1000 ms.
        time = new TimeCount(60000, 1000);
        getToolbarTitle().setText("输入成员手号码");
        getSubTitle().setText(null);
        etmobile = (EditText) findViewById(R.id.et_mobile);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        tvsend = (TextView) findViewById(R.id.tv_send);
        etcode = (EditText) findViewById(R.id.et_code);
        ivfork1 = (ImageView) findViewById(R.id.iv_fork1);
        btenter = (Button) findViewById(R.id.bt_enter);
        inListener();
    }

    private void inListener() {
        etmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing either field turns the enter button blue; nothing sets it back.
                    btenter.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    // Each clear icon is visible only while its own field has focus.
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }
            }
        });
        etcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btenter.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    ivfork1.setVisibility(View.VISIBLE);
                } else {
                    ivfork1.setVisibility(View.GONE);

                }
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etmobile.setText("");

            }
        });
        ivfork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etcode.setText("");

            }
        });
        tvsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS request is sent only when Con.isMobileNO accepts the number; otherwise a
                // toast reports the bad input.
                if (Con.isMobileNO(etmobile.getText().toString())) {
                    Con con = new Con("Index", "send_sms");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    String json = "{" + "\"mobile\":" + "\"" + etmobile.getText().toString() + "\"" + "," + "\"sign\":" + "\"" + sign + "\"" + "}";
                    Log.e("json", json);
                    // setBeatName must come before getBaseName, since the encoded value is read
                    // back from Con rather than returned.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params", Con.getBaseName());
                    // The response is parsed as SmsBean, which smsData depends on when it casts.
                    MyVolley.addRequest(new GsonRequest(url, params, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            smsData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    }));

                } else {
                    Toast.makeText(AddTeamActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();
                }
            }
        });
        btenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both emptiness checks run separately, so with both fields empty the two toasts
                // appear one after the other.
                if (etmobile.getText().toString().equals("") || etcode.getText().toString().equals("")) {
                    if (etmobile.getText().toString().equals("")) {
                        Toast.makeText(AddTeamActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                    }
                    if (etcode.getText().toString().equals("")) {
                        Toast.makeText(AddTeamActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Con con = new Con("User", "addTeamMember");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // The body carries mobile, code, the sid from the SMS step, and the sign from
                    // Con.
                    String json = "{" + "\"mobile\":" + "\"" + etmobile.getText().toString() + "\"" + "," + "\"code\":" + "\"" + etcode.getText().toString() + "\"" + ","
                            + "\"sid\":" + "\"" + sid + "\"" + "," + "\"sign\":" + "\"" + sign + "\"" + "}";
                    Log.e("json", json);
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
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

    private void ResolveData(BaseVO vo) {
        // The cast holds because this request was built with CommonBean.class.
        CommonBean ta = (CommonBean) vo;
        String msg = ta.getMsg();
        Log.e("sucess", ta.toString());
        Log.e("success", "msg" + "========>" + msg);
        // Only code 1 says 添加成功 and closes the screen; a refusal shows the server's message.
        if (ta.getCode() == 1) {
            Toast.makeText(AddTeamActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            Toast.makeText(AddTeamActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void smsData(BaseVO vo) {

        SmsBean ta = (SmsBean) vo;
        String msg = ta.getMsg();
        Log.e("sucess", ta.toString());
        Log.e("success", "msg" + "========>" + msg);
        // Codes other than 1 show nothing and leave sid and the countdown unchanged.
        if (ta.getCode() == 1) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            sid = ta.getData().getSid();
            time.start();
        }
    }

    /**
     * Inner class so it can reach tvsend; onTick keeps the button unclickable and onFinish offers
     * a resend.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tvsend.setText("重新发送");
            tvsend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvsend.setClickable(false);
            // Integer division drops the fraction; for example 45500 ms left is shown as 45s.
            tvsend.setText("丨   " + millisUntilFinished / 1000 + "s"); //设置倒计时时间
        }
    }
}
