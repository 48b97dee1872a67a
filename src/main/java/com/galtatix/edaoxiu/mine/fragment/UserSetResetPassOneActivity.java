package com.galtatix.edaoxiu.mine.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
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

/**
 * 设置新密码: reached from UserSetResetPassActivity once the account's number is confirmed. It
 * sends a code to that stored number (Index/send_sms) and sets the new password with the code,
 * the password and the sid of the latest send (Login/forget_set_pass), as the login screens do.
 */
public class UserSetResetPassOneActivity extends BaseAppCompatActivity {

    private TextView tv_mobile;
    private EditText et_code;
    private TextView tv_send;
    private EditText et_newpass;
    private Button bt_enter;
    private String mobile;
    private String sid;
    private TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_set_reset_pass_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("设置新密码");
        getSubTitle().setText(null);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_newpass = (EditText) findViewById(R.id.et_newpass);
        bt_enter = (Button) findViewById(R.id.bt_enter);
        mobile = SharedPreferencesUtils.getString("user_info", "mobile", null);
        tv_mobile.setText("验证码将发送至：" + mobile);
        inListener();
    }

    private void inListener() {
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                Con con = new Con("Index", "send_sms");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();
                String json = "{\"mobile\":\"" + mobile + "\",\"sign\":\"" + sign + "\"}";
                Log.e("json", json);
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(url, map, SmsBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        smsData(baseVO);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(UserSetResetPassOneActivity.this, "验证码发送失败，请联系客服", Toast.LENGTH_LONG).show();
                    }
                }));
            }
        });

        bt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_code.getText().toString().length() != 0 && et_newpass.getText().toString().length() >= 6) {
                    Con con = new Con("Login", "forget_set_pass");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    String json = "{" + "\"mobile\":" + "\"" + mobile + "\"" + ","
                            + "\"code\":" + "\"" + et_code.getText().toString() + "\"" + ","
                            + "\"password\":" + "\"" + et_newpass.getText().toString() + "\"" + ","
                            + "\"sid\":" + "\"" + sid + "\"" + ","
                            + "\"sign\":" + "\"" + sign + "\"" + "}";
                    Log.e("json", json);
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            ResolveData(baseVO);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                            Toast.makeText(UserSetResetPassOneActivity.this, "请检查网络是否打开", Toast.LENGTH_LONG).show();
                        }
                    }));
                } else {
                    if (et_code.getText().toString().length() == 0) {
                        Toast.makeText(UserSetResetPassOneActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    }
                    if (et_newpass.getText().toString().length() < 6) {
                        Toast.makeText(UserSetResetPassOneActivity.this, "密码不能低于6位", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Code 1: the sid of this send is kept for the password request and the countdown starts.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsBean = (SmsBean) baseVO;
        Log.e("success", "msg========>" + smsBean.getMsg());
        Toast.makeText(this, smsBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (smsBean.getCode() == 1) {
            sid = smsBean.getData().getSid();
            time.start();
        }
    }

    /**
     * The server's message is shown; code 1 closes the screen.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean commonBean = (CommonBean) baseVO;
        String msg = commonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1) {
            finish();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setClickable(false);
            tv_send.setText("丨   " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            tv_send.setClickable(true);
        }
    }
}
