/*
 * Starts password recovery from a typed mobile number. Each tap checks the number with
 * Con.isMobileNO and sends an Index/send_sms request. A reply with code 1 opens
 * LoginNewPassActivity carrying the returned sid and the typed number. A loading dialog appears
 * briefly on every tap. A clear icon, shown only while the field has focus, empties the field.
 */
package com.galtatix.edaoxiu.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class LoginForgetpassActivity extends BaseAppCompatActivity {

    private EditText editText;
    private Button button;
    private ImageView ivfork;
    /**
     * The request pieces are kept on the instance and rebuilt on every tap.
     */
    private String RequestUrl;
    private String Md5Name;
    private String AppJson;
    /**
     * Captured at tap time and read later by smsData, so the next screen gets the number from the
     * most recent tap.
     */
    private String name;
    private Loading_view loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText = (EditText) findViewById(R.id.et_mobile);
        button = (Button) findViewById(R.id.bt_enter);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        getToolbarTitle().setText("找回密码");
        getSubTitle().setText(null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is made on every tap and closed after 300 ms on the main thread,
                // whether or not the request has finished.
                loading=new Loading_view(LoginForgetpassActivity.this,R.style.CustomDialog);
                loading.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                }, 300);
                // Stored before validation, so even a rejected number replaces name.
                name = editText.getText().toString();
                // An invalid number shows a long toast and sends no request.
                if (Con.isMobileNO(editText.getText().toString())) {
                    Con con = new Con("Index", "send_sms");
                    RequestUrl = con.ConstantsUrl();
                    Log.e("url", RequestUrl);
                    Md5Name = con.ConstantsSign();
                    AppJson = "{\"mobile\":\"" + name + "\",\"sign\":\"" + Md5Name + "\"}";
                    Log.e("json", AppJson);
                    Con.setBeatName(AppJson);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    // A reply goes to smsData. The error listener adds nothing beyond its base
                    // class, so a failed request shows nothing here.
                    MyVolley.addRequest(new GsonRequest<SmsBean>(RequestUrl, map, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            smsData(baseVO);

                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    }));

                } else {
                    Toast.makeText(LoginForgetpassActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();
                }
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field the same way as setting "".
                editText.setText(null);
            }
        });

    }

    /**
     * Only code 1 acts. Any other code is ignored without a message and the user stays on this
     * screen.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsBean = (SmsBean) baseVO;
        if (smsBean.getCode() == 1) {
            Toast.makeText(LoginForgetpassActivity.this, "发送成功", Toast.LENGTH_LONG).show();
            Intent itt = new Intent(LoginForgetpassActivity.this, LoginNewPassActivity.class);
            // LoginNewPassActivity receives the server's sid together with the number typed on the
            // tap that sent this request.
            itt.putExtra("sid", smsBean.getData().getSid());
            itt.putExtra("mobile", name);
            startActivity(itt);
        }
    }

    /**
     * Returns the layout holding et_mobile, bt_enter and iv_fork, which onCreate looks up after
     * super.onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forgetpass;
    }
}
