/*
 * Drives the sign-in screen, which offers four routes: a phone number with a password, a phone
 * number with an SMS code, the WeChat SDK, and the QQ SDK from Tencent. Password and code sign-in
 * build a JSON string, pass it through Con, and post the result as the single "params" field with
 * MyVolley. A successful reply is copied field by field into SharedPreferencesUtils under
 * "user_info", and "login_status" is set to true. QQ sign-in is chained: the SDK result arrives in
 * onActivityResult, then BaseUiListener fetches the profile, then MyPostVolley posts the openid,
 * and QqLogin stores the profile or opens phone binding. onResume closes the screen when the user
 * returns from another screen already signed in.
 */
package com.galtatix.edaoxiu.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.NetworkChange;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.bean.CodeLoginInfo;
import com.galtatix.edaoxiu.login.bean.LoginLoginInfo;
import com.galtatix.edaoxiu.login.bean.QqLoginInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold state shared across the asynchronous callbacks, so values set in one
 * listener are read later in another (sid by the code login, the QQ identity by the binding
 * screen).
 */
public class LoginActivity extends BaseAppCompatActivity {

    private IntentFilter intentFilter;
    private NetworkChange networkChange;
    private Loading_view loading;


    private Button applogin;
    private ImageView appreturn;
    private TextView tv_pop_no2, tv_pop_no3, tv_pop_no4;
    private Button appregister;
    private TextView forgetpass;
    private EditText username;
    private EditText phonecode;
    private TextView logincode;
    private TextView cutoverpw;
    private ImageView iv_fork1, iv_fork2;
    private String name;
    private ImageView loginwechat;
    private ImageView loginqq;
    private IWXAPI api;
    /**
     * Set by BaseUiListener.onComplete from the QQ result; MyPostVolley sends it, and the binding
     * screen receives it as "qq_id".
     */
    private String openidString;
    private Tencent mTencent;
    /**
     * Both are filled from the QQ profile just before MyPostVolley runs, so they are populated
     * whenever a QQ reply leads to BindingMobileActivity.
     */
    private String nick_name;
    private String header_pic;
    /**
     * A 60-second countdown that locks the get-code button after an SMS request; it is created
     * once in onCreate and restarted on each SMS response.
     */
    private TimeCount time;
    /**
     * The session id returned by a successful send_sms reply. It is echoed back in the code-login
     * payload. If no successful SMS reply has arrived, it is still null and concatenation sends
     * the text "null".
     */
    private String sid;
    private String mobiles;
    private String ps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 60000 ms in total with a tick every 1000 ms, so the button label counts down
        // from about 59 s to 0 before re-enabling.
        time = new TimeCount(60000,1000);
        appreturn = (ImageView) findViewById(R.id.app_return);
        username = (EditText) findViewById(R.id.user_name);
        phonecode = (EditText) findViewById(R.id.phone_code);
        logincode = (TextView) findViewById(R.id.login_code);
        cutoverpw = (TextView) findViewById(R.id.cutover_pw);
        forgetpass = (TextView) findViewById(R.id.forget_pass);
        applogin = (Button) findViewById(R.id.app_login);
        appregister = (Button) findViewById(R.id.app_register);
        loginwechat = (ImageView) findViewById(R.id.login_wechat);
        loginqq = (ImageView) findViewById(R.id.login_qq);
        iv_fork1 = (ImageView) findViewById(R.id.iv_fork1);
        iv_fork2 = (ImageView) findViewById(R.id.iv_fork2);

        // Pre-fills the last number saved by a successful login, since each login handler writes
        // "mobile" to the same key.
        username.setText(SharedPreferencesUtils.getString("user_info", "mobile", ""));

        // The Tencent instance is created up front because both the QQ button and onActivityResult
        // use it, and BaseUiListener stores the openid and token on it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        appregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //注册
        appregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a bottom-sheet popup with the registration choices each time the button
                // is pressed; a new window and new view are created per click.
                View contentView = LoginActivity.this.getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
                final PopupWindow windows = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                windows.setAnimationStyle(R.style.mypopwindow_anim_down);  //动画效果
                windows.setFocusable(true);  //设置可获得焦点
                windows.setOutsideTouchable(true);
                windows.update();  //更新

                //  显示PopupWindow
                windows.showAtLocation((View) findViewById(R.id.app_register), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Dims the activity to 60% opacity while the popup is up; the dismiss listener
                // below restores 1.0 however the popup is closed, including an outside touch.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.6f;
                getWindow().setAttributes(params);

                windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });

                // The popup was just shown, so this check passes right after showAtLocation, and
                // the option views are wired only after the content view exists.
                if (windows.isShowing()) {
                    tv_pop_no2 = (TextView) contentView.findViewById(R.id.tv_pop_no2);
                    tv_pop_no3 = (TextView) contentView.findViewById(R.id.tv_pop_no3);
                    tv_pop_no4 = (TextView) contentView.findViewById(R.id.tv_pop_no4);

                    tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                            // The two options differ only in the register_no extra (1 or 2), which
                            // RegisterActivity receives. The popup is dismissed after starting it
                            // so the dimming is undone.
                            intent.putExtra("register_no",1);
                            startActivity(intent);
                            windows.dismiss();
                        }
                    });

                    tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                            intent.putExtra("register_no",2);
                            startActivity(intent);
                            windows.dismiss();
                        }
                    });

                    tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            windows.dismiss();
                        }
                    });
                }
            }
        });


        //登录
        applogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loading dialog is dismissed after a fixed 300 ms by the Handler, independent
                // of when the network reply arrives.
                loading = new Loading_view(LoginActivity.this, R.style.CustomDialog);
                loading.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                }, 300);

                // Validation runs in order: number not empty, then mode chosen by the toggle
                // label, then password or code not empty. Each failure shows its own toast and
                // sends nothing.
                if (username.length()!= 0){
                    // The toggle label names the mode the user can switch to, so "切换验证码登陆" means
                    // password mode is active and "切换密码登陆" means code mode is active.
                    switch (cutoverpw.getText().toString()){
                        case "切换验证码登陆":

                            if (phonecode.length() != 0){

                                // Con, built from these two names, yields both the endpoint URL
                                // and the sign value embedded in the JSON body.
                                Con extracted = new Con("Login", "login");
                                String url = extracted.ConstantsUrl();
                                Log.e("url",url);

                                String sign = extracted.ConstantsSign();

                                // The user and password are passed through JSONObject.quote, so
                                // quotes or backslashes typed by the user are escaped inside the
                                // JSON text. The device id comes from preferences ("" if never
                                // stored), and device_type is fixed at 2.
                                String userinfo = "{\"user\":" + JSONObject.quote(username.getText().toString())
                                        + ",\"pass\":" + JSONObject.quote(phonecode.getText().toString())
                                        + ",\"device_token\":\"" + SharedPreferencesUtils.getString("user_info","deviceId","") +"\",\"device_type\":2,\"sign\":\"" + sign
                                        + "\"}";
                                // The JSON is handed to Con and read back at once through
                                // getBaseName as the "params" value, so setBeatName must run
                                // before getBaseName for each request.
                                Con.setBeatName(userinfo);

                                Map<String,String> paramsMap = new HashMap<>();
                                paramsMap.put("params",Con.getBaseName());

                                // The reply is parsed as LoginLoginInfo and handed to Loginlogin;
                                // any Volley error only shows a toast.
                                MyVolley.addRequest(new GsonRequest(url,paramsMap, LoginLoginInfo.class,new MyReponseListener(){
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        super.onResponse(response);
                                        Loginlogin(response);
                                    }
                                },new MyErrorListener(){
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        super.onErrorResponse(error);
                                        Toast.makeText(LoginActivity.this,"密码不正确",Toast.LENGTH_SHORT).show();
                                    }
                                }));
                            }else{
                                Toast.makeText(LoginActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "切换密码登陆":

                            if (phonecode.length() !=0){
                                Con extracted = new Con("Login", "codeLogin");
                                String url = extracted.ConstantsUrl();
                                Log.e("url", url);

                                String sign = extracted.ConstantsSign();

                                // The code-login body carries the mobile, the SMS code and the sid
                                // saved by smsData, so a code request has to succeed first for the
                                // server to receive a real sid.
                                String userinfo = "{\"mobile\":\"" + username.getText().toString()
                                        + "\",\"code\":\"" + phonecode.getText().toString()
                                        + "\",\"device_token\":\"" + SharedPreferencesUtils.getString("user_info", "deviceId", "") + "\",\"device_type\":2,\"sid\":\"" + sid + "\",\"sign\":\"" + sign
                                        + "\"}";
                                Con.setBeatName(userinfo);

                                Map<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("params", Con.getBaseName());
                                MyVolley.addRequest(new GsonRequest(url, paramsMap, CodeLoginInfo.class, new MyReponseListener() {
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        super.onResponse(response);
                                        codeLogin(response);
                                    }
                                }, new MyErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        super.onErrorResponse(error);
                                        Toast.makeText(LoginActivity.this,"请检查此应用是否有网络权限",Toast.LENGTH_SHORT).show();
                                    }
                                }));
                            }else{
                                Toast.makeText(LoginActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }else{
                    Toast.makeText(LoginActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }
            }
    });

        //返回
        appreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //切换密码
        cutoverpw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two cases flip the hint, the label and which helper link is visible
                // (get-code for code mode, forgot-password for password mode). The input is
                // cleared so a password is not submitted as a code, or the reverse.
                switch (cutoverpw.getText().toString()) {
                    case "切换密码登陆":
                        phonecode.setHint("请输入密码");
                        cutoverpw.setText("切换验证码登陆");
                        logincode.setVisibility(View.GONE);
                        forgetpass.setVisibility(View.VISIBLE);
                        phonecode.setText("");
                        break;
                    case "切换验证码登陆":
                        phonecode.setHint("请输入验证码");
                        cutoverpw.setText("切换密码登陆");
                        logincode.setVisibility(View.VISIBLE);
                        forgetpass.setVisibility(View.GONE);
                        phonecode.setText("");
                        break;

                }
            }
        });

        //忘记密码
        forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginForgetpassActivity.class);
                startActivity(intent);
            }
        });

        //获取验证码
        logincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored in the field name and checked with Con.isMobileNO; no
                // request is sent when the check fails.
                name = username.getText().toString();
                Log.e("手机号", name);
                boolean num = Con.isMobileNO(name);
                if (num == true) {
                    Con extracted = new Con("Index", "send_sms");
                    String url = extracted.ConstantsUrl();
                    Log.e("url", url);

                    String sign = extracted.ConstantsSign();

                    String userinfo = "{\"mobile\":\"" + name
                            + "\",\"sign\":\"" + sign
                            + "\"}";
                    Log.e("json", userinfo);
                    Con.setBeatName(userinfo);
                    Log.e("base64", Con.getBaseName());

                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("params", Con.getBaseName());
                    // The countdown starts on any parsed reply, whatever its code value; a failed
                    // request (error listener) leaves the button clickable.
                    MyVolley.addRequest(new GsonRequest(url, paramsMap, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            smsData(response);
                            time.start();
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);

                        }
                    }));
                } else {
                    Toast.makeText(LoginActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();
                }
            }
        });


        //删除输入框
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Each field shows its own clear icon on gaining focus and hides the other one, so
                // only one clear icon is visible at a time.
                if (hasFocus) {
                    iv_fork1.setVisibility(View.VISIBLE);
                    iv_fork2.setVisibility(View.GONE);
                }

            }
        });


        phonecode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    iv_fork2.setVisibility(View.VISIBLE);
                    iv_fork1.setVisibility(View.GONE);
                }

            }
        });

        iv_fork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username.setText("");

            }
        });

        iv_fork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonecode.setText("");

            }
        });

        //微信登陆
        loginwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends a WeChat authorization request with scope snsapi_userinfo and a fixed
                // state string. The activity then closes at once, so the result is not received by
                // this screen.
                api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_edaoxiu";
                api.sendReq(req);
                onBackPressed();
            }
        });

        //QQ登陆
        loginqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scope "all" is passed to the QQ SDK. The result comes back through
                // onActivityResult, which forwards it to a BaseUiListener.
                mTencent.login(LoginActivity.this, "all", new BaseUiListener());
            }
        });

    }

    //登陆成功的方法
    private void Loginlogin(BaseVO response) {
        // The cast relies on the GsonRequest having been built with LoginLoginInfo.class. Code 1
        // means success; any other code only shows the server message.
        LoginLoginInfo sucess = (LoginLoginInfo) response;
        String msg = sucess.getMsg();
        Log.e("sucess", sucess.toString());
        Log.e("success", "msg========>" + msg);
        if (sucess.getCode()==1) {
            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();

            //在偏好中存储基礎信息
            SharedPreferencesUtils.putString("user_info","password",phonecode.getText().toString());
            // The login flag lives in the "login_info" file, separate from the profile fields;
            // onResume reads it to decide whether to leave this screen.
            SharedPreferencesUtils.putBoolean("login_info", "login_status",true);
            SharedPreferencesUtils.putString("user_info","user_id",sucess.getData().getUser_id());
            SharedPreferencesUtils.putString("user_info","head_pic",sucess.getData().getHead_pic());
            SharedPreferencesUtils.putString("user_info","email",sucess.getData().getEmail());
            // user_money arrives as a string and is parsed here, so a missing or non-numeric value
            // throws before the token and the later fields are saved.
            SharedPreferencesUtils.putFloat("user_info","user_money",Float.parseFloat(sucess.getData().getUser_money()));
            SharedPreferencesUtils.putString("user_info","mobile",sucess.getData().getMobile());
            SharedPreferencesUtils.putString("user_info","nickname",sucess.getData().getNickname());
            SharedPreferencesUtils.putString("user_info","true_name",sucess.getData().getTrue_name());
            SharedPreferencesUtils.putString("user_info","id_card_no",sucess.getData().getId_card_no());
            SharedPreferencesUtils.putString("user_info","first_leader",sucess.getData().getFirst_leader());
            SharedPreferencesUtils.putString("user_info","type",sucess.getData().getType());
            SharedPreferencesUtils.putString("user_info","address",sucess.getData().getAddress());
            SharedPreferencesUtils.putString("user_info","token",sucess.getData().getToken());

            // Finishing returns to the caller only after every profile field has been written.
            finish();
        } else {
            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证码登陆成功方法
     */
    private void codeLogin(BaseVO response) {
        // Mirrors Loginlogin but also records is_exists_pass and does not store a password, since
        // none was typed in code mode.
        CodeLoginInfo codeLoginInfo = (CodeLoginInfo) response;
        String msg = codeLoginInfo.getMsg();
        Log.e("sucess", codeLoginInfo.toString());
        Log.e("success", "msg========>" + msg);
        if (codeLoginInfo.getCode()==1) {
            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();

            SharedPreferencesUtils.putBoolean("login_info", "login_status", true);
            SharedPreferencesUtils.putString("user_info","user_id",codeLoginInfo.getData().getUser_id());
            SharedPreferencesUtils.putString("user_info","head_pic",codeLoginInfo.getData().getHead_pic());
            SharedPreferencesUtils.putString("user_info","email",codeLoginInfo.getData().getEmail());
            SharedPreferencesUtils.putFloat("user_info","user_money", Float.parseFloat(codeLoginInfo.getData().getUser_money()));
            SharedPreferencesUtils.putString("user_info","mobile",codeLoginInfo.getData().getMobile());
            SharedPreferencesUtils.putInt("suer_info", "is_exists_pass",codeLoginInfo.getData().getIs_exists_pass());
            SharedPreferencesUtils.putString("user_info","nickname",codeLoginInfo.getData().getNickname());
            SharedPreferencesUtils.putString("user_info", "true_name",codeLoginInfo.getData().getTrue_name());
            SharedPreferencesUtils.putString("user_info", "id_card_no",codeLoginInfo.getData().getId_card_no());
            SharedPreferencesUtils.putString("user_info", "first_leader",codeLoginInfo.getData().getFirst_leader());
            SharedPreferencesUtils.putString("user_info","type",codeLoginInfo.getData().getType());
            SharedPreferencesUtils.putString("user_info","address",codeLoginInfo.getData().getAddress());
            SharedPreferencesUtils.putString("user_info", "token",codeLoginInfo.getData().getToken());

            // An is_exists_pass of 0 sends the user to set a password, keeping this activity open,
            // and onResume then closes it if login_status is true. Any other value closes the
            // screen directly.
            if (codeLoginInfo.getData().getIs_exists_pass()==0) {
                Intent intent = new Intent(LoginActivity.this,LoginSetPassActivity.class);
                intent.putExtra("mobile", codeLoginInfo.getData().getMobile());
                startActivity(intent);
            } else {
                finish();
            }

        } else {
            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短信方法
     */
    private void smsData(BaseVO response) {
        // The server message is shown for every reply. Only code 1 updates sid, so a failed send
        // keeps any earlier sid.
        SmsBean smsBean = (SmsBean) response;
        String msg = smsBean.getMsg();
        Log.e("sucess", smsBean.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();

        if (smsBean.getCode() == 1) {
            sid = smsBean.getData().getSid();
        }

    }


    /**
     * Inner class so the ticks can reach the logincode view. A tick disables the button and shows
     * whole seconds: 42800 ms left becomes 42800 / 1000 = 42, shown as "42s".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture,long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override public void onTick(long millisUntilFinished) {
            logincode.setClickable(false);
            logincode.setText("丨   "+millisUntilFinished / 1000+"s重新发送");
        }
        /**
         * On finish, the original label is restored and clicks are re-enabled.
         */
        @Override public void onFinish() {
            logincode.setText("丨   获取验证码");
            logincode.setClickable(true);
        }
    }





    /**
     * qq登录提交小伙伴信息方法
     */

    private void MyPostVolley(){

        // Runs once the QQ profile has been fetched. It posts the openid with the device token and
        // the sign, and expects a QqLoginInfo reply.
        Con extracted = new Con("Login","qq_login");
        String url = extracted.ConstantsUrl();
        Log.e("url", url);

        String sign = extracted.ConstantsSign();

        String userinfo;
                    userinfo = "{\"openid\":\"" + openidString
                            + "\",\"device_token\":\"" + SharedPreferencesUtils.getString("user_info","deviceId","") +"\",\"device_type\":2,\"sign\":\"" + sign
                            + "\"}";
        Log.e("json",userinfo);
        Con.setBeatName(userinfo);
        Log.e("base64",Con.getBaseName());

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params", Con.getBaseName());

        // On success, QqLogin branches on the code. On any error, the same payload is rebuilt and
        // posted again with the reply read as CommonBean instead.
        MyVolley.addRequest(new GsonRequest(url, paramsMap, QqLoginInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                QqLogin(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                Con extracted = new Con("Login", "qq_login");
                String url = extracted.ConstantsUrl();
                Log.e("url", url);

                String sign = extracted.ConstantsSign();

                String userinfo;
                    userinfo = "{\"openid\":\"" + openidString
                            + "\",\"device_token\":\"" + SharedPreferencesUtils.getString("user_info", "deviceId", "") + "\",\"device_type\":2,\"sign\":\"" + sign
                            + "\"}";

                Log.e("json", userinfo);
                Con.setBeatName(userinfo);
                Log.e("base64", Con.getBaseName());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("params", Con.getBaseName());

                // This second attempt is handled by QqLogin1, which acts only on code 2; its
                // errors are ignored.
                MyVolley.addRequest(new GsonRequest(url, paramsMap, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        QqLogin1(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);

                    }
                }));
            }
        }));

    }

    /**
     * Code 2 here leads to the same binding screen as code 2 in QqLogin, passing the openid,
     * avatar URL and nickname gathered from the QQ SDK.
     */
    private void QqLogin1(BaseVO response) {
        CommonBean common = (CommonBean) response;
        String msg = common.getMsg();
        Log.e("未绑定手机号","msg========>"+msg);
        if (common.getCode()==2) {

            Intent intent = new Intent(LoginActivity.this, BindingMobileActivity.class);
            intent.putExtra("qq_id",openidString);
            intent.putExtra("header_pic",header_pic);
            intent.putExtra("nick_name",nick_name);
            startActivity(intent);

            onBackPressed();
        }
    }

    /**
     * QQ登录成功的方法
     */
    private void QqLogin(BaseVO response){
        // Code 1 stores the profile the same way as the code login and leaves the screen. Code 2
        // means the QQ account needs a phone binding. Other codes do nothing.
        QqLoginInfo qqLoginInfo = (QqLoginInfo) response;
        switch (qqLoginInfo.getCode()){
            case 1:

                SharedPreferencesUtils.putBoolean("login_info","login_status",true);
                SharedPreferencesUtils.putString("user_info","user_id",qqLoginInfo.getData().getUser_id());
                SharedPreferencesUtils.putString("user_info","head_pic",qqLoginInfo.getData().getHead_pic());
                SharedPreferencesUtils.putString("user_info","email",qqLoginInfo.getData().getEmail());
                SharedPreferencesUtils.putFloat("user_info","user_money",Float.parseFloat(qqLoginInfo.getData().getUser_money()));
                SharedPreferencesUtils.putString("user_info","mobile",qqLoginInfo.getData().getMobile());
                SharedPreferencesUtils.putInt("suer_info","is_exists_pass",qqLoginInfo.getData().getIs_exists_pass());
                SharedPreferencesUtils.putString("user_info","nickname",qqLoginInfo.getData().getNickname());
                SharedPreferencesUtils.putString("user_info", "true_name",qqLoginInfo.getData().getTrue_name());
                SharedPreferencesUtils.putString("user_info", "id_card_no",qqLoginInfo.getData().getId_card_no());
                SharedPreferencesUtils.putString("user_info", "first_leader",qqLoginInfo.getData().getFirst_leader());
                SharedPreferencesUtils.putString("user_info","type",qqLoginInfo.getData().getType());
                SharedPreferencesUtils.putString("user_info","address",qqLoginInfo.getData().getAddress());
                SharedPreferencesUtils.putString("user_info", "token",qqLoginInfo.getData().getToken());

                onBackPressed();
                break;
            case 2:
                Intent intent = new Intent(LoginActivity.this, BindingMobileActivity.class);
                intent.putExtra("qq_id",openidString);
                intent.putExtra("header_pic",header_pic);
                intent.putExtra("nick_name",nick_name);
                startActivity(intent);

                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is first forwarded to the Tencent SDK with a fresh listener, so
        // the SDK can dispatch the login outcome to BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new BaseUiListener());
        // QQ login request / result codes
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    /**
     * Completes the QQ login in two asynchronous steps: it stores the openid and token on
     * mTencent, then requests the user profile. MyPostVolley runs only from the profile callback,
     * so the nickname and avatar are set before any binding screen can need them.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            try {
                // If the result lacks openid, access_token or expires_in, the JSONException is
                // only printed, and the profile request below still runs with whatever token
                // mTencent holds.
                openidString = ((JSONObject) o).getString("openid");
                mTencent.setOpenId(openidString);
                mTencent.setAccessToken(((JSONObject) o).getString("access_token"), ((JSONObject) o).getString("expires_in"));
                Log.v("TAG", "-------------"+openidString);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //得到用户信息，昵称，头像等
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            // UserInfo uses the QQToken just updated above, which is why setOpenId and
            // setAccessToken must come before this call.
            info.getUserInfo(new IUiListener() {

                @Override
                public void onComplete(Object o) {
                    try {
                        Log.v("UserInfo", o.toString());
                        nick_name = ((JSONObject) o).getString("nickname");
                        header_pic = ((JSONObject) o).getString("figureurl_qq_2");
                        // If nickname or figureurl_qq_2 is missing, the exception skips this call,
                        // so the server post happens only when both profile fields were read.
                        MyPostVolley();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    Log.v("UserInfo", "onError");
                }

                @Override
                public void onCancel() {
                    Log.v("UserInfo", "onCancel");
                }
            });

        }
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError arg0) {
        }

    }


    /**
     * Marks that the screen has been paused at least once, so the check in onResume skips the
     * first resume after onCreate and runs only on a return from another screen.
     */
    private boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // Returning here already signed in, for example after registration, binding or
            // password setup, closes this screen as well; otherwise it stays open.
            if (SharedPreferencesUtils.getBoolean("login_info","login_status",false)) {
                onBackPressed();
            }
        }
    }
}
