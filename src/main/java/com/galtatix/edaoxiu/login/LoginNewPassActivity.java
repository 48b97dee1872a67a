/*
 * Resets a forgotten password for the mobile number and SMS session id that the launching intent
 * supplies. The resend label asks the server to send an SMS code. On success it stores the
 * returned sid and starts a 60-second countdown that keeps the label disabled. The enter button
 * submits the mobile, code, new password and sid. Both requests build a JSON string by hand and
 * call Con.setBeatName with it. They then send Con.getBaseName() as the single "params" form field
 * through MyVolley, and the replies arrive as beans that smsData and SetPass cast. sid is shared
 * state: a successful resend overwrites the value from the intent, so the latest code's session is
 * the one submitted.
 */
package com.galtatix.edaoxiu.login;

import android.content.Intent;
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
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginNewPassActivity extends BaseAppCompatActivity {


    private EditText etcade;
    private EditText etnewpass;
    private Button btenter;
    private TextView tvresend;
    private Intent intent;
    private String mobile, RequestUrl, Md5Name, AppJson, sid;
    /**
     * One instance serves every resend, so each start() restarts the same 60000 ms countdown with
     * 1000 ms ticks.
     */
    private TimeCount time = new TimeCount(60000,1000);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // May be replaced later by smsData when the user asks for a new code.
        sid = intent.getStringExtra("sid");
        Log.e("mobile",mobile);

        getToolbarTitle().setText("设置密码");
        getSubTitle().setText(null);

        initView();

    }

    private void initView() {
        etcade = (EditText) findViewById(R.id.et_cade);
        etnewpass = (EditText) findViewById(R.id.et_newpass);
        btenter = (Button) findViewById(R.id.bt_enter);
        tvresend = (TextView) findViewById(R.id.tv_resend);
        onlistener();
    }

    private void onlistener() {

        tvresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the intent, not from user input, so this check only guards
                // against a bad extra; a failure shows a toast and sends nothing.
                if (Con.isMobileNO(mobile)){

                    Con con = new Con("Index","send_sms");
                    RequestUrl = con.ConstantsUrl();
                    Log.e("url", RequestUrl);

                    Md5Name = con.ConstantsSign();

                    // The mobile is inserted without escaping, so it relies on having passed
                    // isMobileNO above.
                    AppJson = "{" + "\"mobile\":" + "\"" + mobile +
                            "\"" + "," + "\"sign\":" + "\"" +
                            Md5Name + "\"" + "}";
                    Log.e("json", AppJson);

                    // Con keeps the payload statically, so setBeatName must run before getBaseName
                    // reads it back for the form field.
                    Con.setBeatName(AppJson);
                    Log.e("base64", Con.getBaseName());

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params",Con.getBaseName() );

                    // The reply is parsed as SmsBean; a network failure only shows a toast, and
                    // the label stays clickable because the countdown never started.
                    MyVolley.addRequest(new GsonRequest<SmsBean>(RequestUrl, params, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO jsonObject) {
                            super.onResponse(jsonObject);
                            smsData(jsonObject);
                        }
                    }, new MyErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                            Toast.makeText(LoginNewPassActivity.this, "请检查网络连接", 1).show();
                        }
                    })
                    );

                }else {
                    Toast.makeText(LoginNewPassActivity.this, "手机号输入不正确", 1).show();
                }


            }
        });
        
        btenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Submits only when the code is non-empty and the password has at least 6
                // characters, e.g. "abc12" (5) is refused.
                if (etcade.getText().toString().length() != 0 && etnewpass.getText().toString().length() >= 6) {
                    Con con = new Con("Login","forget_set_pass");
                    RequestUrl = con.ConstantsUrl();
                    Log.e("url", RequestUrl);

                    Md5Name = con.ConstantsSign();

                    // Only the password goes through JSONObject.quote, which adds the surrounding
                    // quotes and escapes quotes or backslashes; the code is inserted raw.
                    AppJson = "{" + "\"mobile\":" + "\"" + mobile +
                            "\"" + "," + "\"code\":" + "\"" +
                            etcade.getText().toString() + "\"" + "," + "\"password\":" +
                            JSONObject.quote(etnewpass.getText().toString()) + "," + "\"sid\":" + "\"" +
                            sid + "\"" + "," + "\"sign\":" + "\"" +
                            Md5Name + "\"" + "}";

                    Con.setBeatName(AppJson);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params",Con.getBaseName() );

                    MyVolley.addRequest(new GsonRequest<CommonBean>(RequestUrl, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO jsonObject) {
                            super.onResponse(jsonObject);
                            SetPass(jsonObject);
                        }
                    }, new MyErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                            Toast.makeText(LoginNewPassActivity.this, "请检查网络连接", 1).show();
                        }
                    })
                    );

                    
                }else{
                    // Each failing condition shows its own toast, so an empty code with a short
                    // password shows two messages in a row.
                    if (etcade.getText().toString().length() == 0) {
                        Toast.makeText(LoginNewPassActivity.this, "验证码不能为空",1).show();
                    }
                    if (etnewpass.getText().toString().length() < 6){
                        Toast.makeText(LoginNewPassActivity.this, "密码不能低于6位",1).show();
                    }
                }
            }
        });
        
    }

    /**
     * A reply with any code other than 1 is ignored silently: sid is kept and the countdown does
     * not start.
     */
    private void smsData(BaseVO jsonObject) {
        SmsBean smsBean = (SmsBean) jsonObject;
        if (smsBean.getCode() == 1){
            sid = smsBean.getData().getSid();
            Toast.makeText(LoginNewPassActivity.this, "发送成功", 1).show();
            time.start();

        }
    }

    /**
     * Inner, non-static class so it can update tvresend of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so the label cannot trigger a new SMS mid-countdown; e.g.
            // 42000 ms left shows "42s".
            tvresend.setClickable(false);
            tvresend.setText("丨   " + millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {

            // The only place the label becomes clickable again after a send.
            tvresend.setText("丨   重新发送");
            tvresend.setClickable(true);

        }
    }

    private void SetPass(BaseVO jsonObject) {
        CommonBean commonBean = (CommonBean) jsonObject;
        String msg = commonBean.getMsg();
        Log.e("sucess", commonBean.toString());
        Log.e("success", "msg========>"+msg);
        // The server message is shown whatever the code; only code 1 closes the screen, so on
        // failure the user can correct the input and retry.
        Toast.makeText(LoginNewPassActivity.this, msg, Toast.LENGTH_SHORT).show();

        if (commonBean.getCode() == 1){
            finish();
        }
    }
}
