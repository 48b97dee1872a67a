/*
 * Starts phone-number registration. The entered number is first checked with check_user_mobile,
 * and only when that returns code 1 is an SMS code requested with send_sms. When the SMS reply
 * also has code 1, the number and returned sid are passed to the technician or company
 * registration screen that register_no selects. The steps chain through callbacks: the next button
 * leads to ResolveData, then smsData. The mobile field is set on click and read by both later
 * callbacks. The agreement label opens a web page screen.
 */
package com.galtatix.edaoxiu.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.galtatix.edaoxiu.app.HtmlLoadActivity;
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
 * 手机号注册
 */
public class RegisterActivity extends BaseAppCompatActivity {
    private EditText et_code;
    private ImageView iv_fork;
    private Button bt_next;
    private TextView tv_agreement;
    /**
     * Chosen by the caller: 1 leads to technician registration, 2 to company registration.
     */
    private  int register_no;
    /**
     * Overwritten on every click of the next button and read again in the reply callbacks, so
     * those use the latest typed number.
     */
    private  String mobile;
    private String sid;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("手机号注册");
        getSubTitle().setText(null);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_fork = (ImageView) findViewById(R.id.iv_fork);
        bt_next = (Button) findViewById(R.id.bt_next);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        Intent intent = getIntent();
         // Defaults to 0 when the extra is absent, which matches no case in smsData.
         register_no = intent.getIntExtra("register_no", 0);
        inListener();
    }

    private void inListener() {
        // 监听输入框是否有焦点，获取焦点时显示图片，失去焦点时隐藏图片
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The blue background is set on first focus and is never reset.
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork.setVisibility(View.VISIBLE);
                } else {
                    iv_fork.setVisibility(View.GONE);
                }
            }
        });
        // 点击图片，重置当前输入框
        iv_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // et_code holds the phone number here, not an SMS code.
                mobile = et_code.getText().toString();
                Log.e("手机号",mobile);
                // An invalid number gets a toast and no request.
                if (Con.isMobileNO(mobile)) {
                    Con con = new Con("User", "check_user_mobile");
                    String requestUrl = con.ConstantsUrl();
                    Log.e("url", requestUrl);
                    String md5 = con.ConstantsSign();
                    String appJson = "{" + "\"mobile\":" + "\"" + mobile + "\"" + "," + "\"sign\":" + "\"" +
                            md5 + "\"" + "}";
                    Log.e("json", appJson);
                    // Con stores the payload statically, so it must be set before getBaseName is
                    // read for the form field.
                    Con.setBeatName(appJson);
                    Log.e("base64", Con.getBaseName());

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest<CommonBean>(requestUrl, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO jsonObject) {
                            super.onResponse(jsonObject);
                            ResolveData(jsonObject);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network error only reaches the base listener; the user sees no
                            // message from this screen.
                            super.onErrorResponse(volleyError);
                        }
                    })
                    );
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入不正确", 1).show();
                }
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement in HtmlLoadActivity, which receives the page address and the
                // toolbar title as extras.
                Intent intent = new Intent(RegisterActivity.this, HtmlLoadActivity.class);
                        intent.putExtra("url","http://www.service-host.example/html/agreement");
                        intent.putExtra("title_name","注册协议");
                        startActivity(intent);

            }
        });
    }

    /**
     * 解析校验接口
     */
    private void ResolveData(BaseVO jsonObject) {
        final CommonBean commonBean = (CommonBean) jsonObject;
        // The check reply's message is shown for every code, and only code 1 continues to the SMS
        // step.
        Toast.makeText(RegisterActivity.this, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1 ){
            // Rechecks mobile because it is the shared field, which a later click may have changed
            // since the check request was sent.
            if (Con.isMobileNO(mobile)) {
                Con con = new Con("Index", "send_sms");
                String requestUrl = con.ConstantsUrl();
                Log.e("url", requestUrl);
                String md5 = con.ConstantsSign();
                String appJson = "{" + "\"mobile\":" + "\"" + mobile + "\"" + "," + "\"sign\":" + "\"" +
                        md5 + "\"" + "}";
                Log.e("json", appJson);
                Con.setBeatName(appJson);
                Log.e("base64", Con.getBaseName());

                Map<String, String> params = new HashMap<String, String>();
                params.put("params", Con.getBaseName());
                // The reply is parsed as SmsBean so smsData can read the sid.
                MyVolley.addRequest(new GsonRequest<SmsBean>(requestUrl, params, SmsBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO jsonObject) {
                        super.onResponse(jsonObject);
                        smsData (jsonObject);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                    }
                })
                );
            } else {
                Toast.makeText(RegisterActivity.this, "手机号输入不正确", 1).show();
            }
        }
    }

    /**
     * Reads sid only on code 1, as a failed send may carry no data.
     */
    private void smsData(BaseVO vo) {
        SmsBean smsBean = (SmsBean) vo;
        String msg = smsBean.getMsg();
        Log.e("sucess", smsBean.toString());
        Log.e("success", "msg========>"+msg);
        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (smsBean.getCode() == 1) {
            sid = smsBean.getData().getSid();
            if (smsBean.getCode() == 1) {
                // Example: register_no 2 opens RegisterCompanyActivity with mobile and sid. Any
                // other value, including the default 0, starts nothing and leaves the user here
                // after the toast.
                switch (register_no) {
                    case 1:
                        Intent i1 = new Intent(RegisterActivity.this,RegisterTechActivity.class);
                        i1.putExtra("mobile",mobile);
                        i1.putExtra("sid",sid);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i2 = new Intent(RegisterActivity.this,RegisterCompanyActivity.class);
                        i2.putExtra("mobile",mobile);
                        i2.putExtra("sid",sid);
                        startActivity(i2);
                        break;
                }

            }
        }
    }
}
