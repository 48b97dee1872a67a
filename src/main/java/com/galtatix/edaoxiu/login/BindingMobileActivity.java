/*
 * Lets a user who arrived from a third-party sign-in attach a phone number to that account.
 * Tapping next checks the number on the device, then asks the server about it, and ResolveData
 * reads the answer. Code 0 posts the binding at once, while code 1 sends an SMS code. BindMobile
 * saves the returned profile into shared preferences and closes the screen; smsData forwards every
 * identity extra plus the SMS sid to BindingMobilePassActivity. Every request is a hand-built JSON
 * string given to Con.setBeatName and sent as the single params form field read back from
 * Con.getBaseName.
 */
package com.galtatix.edaoxiu.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.bean.BindingMobilePassInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：绑定手机号
 */
public class BindingMobileActivity extends BaseAppCompatActivity {
    /**
     * Invite code field; nothing here checks it, and it is only forwarded as invite_code when the
     * SMS path is taken.
     */
    private EditText et_binding_code;
    private ImageView iv_fork;
    private EditText et_binding_mobile;
    private ImageView iv_fork2;
    private Button bt_next;
    /**
     * Identity extras from the launching Intent. ResolveData picks type 1 whenever qq_id is null
     * and type 2 when only open_id is null. It sends no binding request if both are set.
     */
    private String open_id;
    private String qq_id;
    /**
     * Compared with equals on the code 0 path, so it must be non-null there; an empty string means
     * the head_pic key is left out of the request.
     */
    private String header_pic;
    private String nick_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("绑定手机号");
        // Passing null text leaves the subtitle view showing nothing.
        getSubTitle().setText(null);

        et_binding_code = (EditText) findViewById(R.id.et_binding_code);
        iv_fork = (ImageView) findViewById(R.id.iv_fork);
        et_binding_mobile = (EditText) findViewById(R.id.et_binding_mobile);
        iv_fork2 = (ImageView) findViewById(R.id.iv_fork2);
        bt_next = (Button) findViewById(R.id.bt_next);

        // A missing extra stays null; these four values are handed on unchanged in smsData.
        Intent intent = getIntent();
        open_id = intent.getStringExtra("open_id");
        qq_id = intent.getStringExtra("qq_id");
        header_pic = intent.getStringExtra("header_pic");
        nick_name = intent.getStringExtra("nick_name");
        inListener();
    }

    private void inListener() {
        // Gaining focus shows this field's clear icon and turns bt_next blue. Losing focus hides
        // the icon but leaves the button background alone, so once blue it stays blue.
        et_binding_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_fork.setVisibility(View.VISIBLE);
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else {
                    iv_fork.setVisibility(View.GONE);
                }
            }
        });
        et_binding_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        // Each clear icon empties only its own field.
        iv_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_binding_code.setText("");
            }
        });
        iv_fork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_binding_mobile.setText("");
            }
        });
        //下一步按钮的点击事件
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: empty text opens a dialog, text accepted by Con.isMobileNO
                // starts the server check, and anything else gets a format toast.
                if (et_binding_mobile.getText().toString().equals("")) {
                    new CommomDialog(BindingMobileActivity.this, R.style.dialog, "请输入手机号", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_binding_mobile.setFocusable(true);
                                et_binding_mobile.setFocusableInTouchMode(true);
                                et_binding_mobile.requestFocus();
                                // After confirmation, focus returns to the mobile field and the
                                // window is asked to keep the soft keyboard shown, so the number
                                // can be typed right away.
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (Con.isMobileNO(et_binding_mobile.getText().toString())) {
                    // First request, User/check_user_mobile: Con derives both the url and the sign
                    // from the two names, and the reply is parsed as CommonBean and routed to
                    // ResolveData.
                    Con con = new Con("User", "check_user_mobile");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // For mobile 13812345678 this yields {"mobile":"13812345678","sign":"<sign>"};
                    // values are pasted in as typed, with no escaping.
                    String json = "{" + "\"mobile\":" + "\"" + et_binding_mobile.getText().toString() + "\"," + "\"sign\":" + "\"" + sign + "\"" + "}";
                    Log.e("json", json);
                    // Con.getBaseName is read only after Con.setBeatName has been given this JSON.
                    // Both are static calls on Con, so this order is what ties the params value to
                    // this request.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures get only MyErrorListener's default handling; the screen and
                            // its fields stay as they are.
                            super.onErrorResponse(error);
                        }
                    }));
                } else {
                    Toast.makeText(BindingMobileActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Result of check_user_mobile. Code 0 leads to an immediate bind and code 1 to sending an SMS
     * code; any other code does nothing, and msg is not shown.
     */
    private void ResolveData(BaseVO result) {
        CommonBean register = (CommonBean) result;
        String msg = register.getMsg();
        int code = register.getCode();
        switch (code) {
            case 0:
                //绑定手机号：微信（type 1）或 QQ（type 2）
                if (qq_id == null) {
                    // The four bindmobile requests differ only in which id fills openid, the type
                    // value and whether head_pic is included; every reply goes to BindMobile.
                    if (header_pic.equals("")) {
                        Con con = new Con("Login", "bindmobile");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        // Example: with open_id abc, nick_name Tom and an empty header_pic this
                        // sends
                        // {"mobile":"…","openid":"abc","nickname":"Tom","type":1,"sign":"…"}; type
                        // is written as a bare number, not a quoted string.
                        String json = "{" + "\"mobile\":" +
                                "\"" + et_binding_mobile.getText().toString() + "\"," + "\"openid\":" +
                                "\"" + open_id + "\"," + "\"nickname\":" +
                                "\"" + nick_name + "\"," + "\"type\":" +
                                "1" + "," + "\"sign\":" +
                                "\"" + sign + "\"" + "}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                BindMobile(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));
                    } else {
                        // Same as the branch above but with "head_pic" inserted between openid and
                        // nickname.
                        Con con = new Con("Login", "bindmobile");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String json = "{" + "\"mobile\":" +
                                "\"" + et_binding_mobile.getText().toString() + "\"," + "\"openid\":" +
                                "\"" + open_id + "\"," + "\"head_pic\":" +
                                "\"" + header_pic + "\"," + "\"nickname\":" +
                                "\"" + nick_name + "\"," + "\"type\":" +
                                "1" + "," + "\"sign\":" +
                                "\"" + sign + "\"" + "}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                BindMobile(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));
                    }
                } else if (open_id == null) {
                    // On the type 2 path qq_id is still sent under the openid key, so the server
                    // tells the two apart only by type.
                    if (header_pic.equals("")) {
                        Con con = new Con("Login", "bindmobile");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String json = "{" + "\"mobile\":" +
                                "\"" + et_binding_mobile.getText().toString() + "\"," + "\"openid\":" +
                                "\"" + qq_id + "\"," + "\"nickname\":" +
                                "\"" + nick_name + "\"," + "\"type\":" +
                                "2" + "," + "\"sign\":" +
                                "\"" + sign + "\"" + "}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                BindMobile(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));
                    } else {
                        Con con = new Con("Login", "bindmobile");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String json = "{" + "\"mobile\":" +
                                "\"" + et_binding_mobile.getText().toString() + "\"," + "\"openid\":" +
                                "\"" + qq_id + "\"," + "\"head_pic\":" +
                                "\"" + header_pic + "\"," + "\"nickname\":" +
                                "\"" + nick_name + "\"," + "\"type\":" +
                                "2" + "," + "\"sign\":" +
                                "\"" + sign + "\"" + "}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                BindMobile(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));
                    }
                }
                break;
            // These declarations sit directly in the switch body without braces. The case 0
            // requests declare their variables in inner if blocks, which is why the same names
            // don't clash.
            case 1:
                //发送验证码，成功后跳转至验证码页面
                Con con = new Con("Index", "send_sms");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();
                // Index/send_sms gets only the mobile and sign; the reply is parsed as SmsBean and
                // handled by smsData.
                String json = "{" + "\"mobile\":" +
                        "\"" + et_binding_mobile.getText().toString() + "\"" + "," +
                        "\"sign\":" +
                        "\"" + sign + "\"" + "}";
                Log.e("json", json);
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(url, map, SmsBean.class, new MyReponseListener() {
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
                break;
        }
    }

    /**
     * Handles every bindmobile reply, whichever of the four requests sent it; only code 1 counts
     * as success.
     */
    private void BindMobile(BaseVO result) {
        BindingMobilePassInfo codeInfo = (BindingMobilePassInfo) result;
        String msg = codeInfo.getMsg();
        Log.e("sucess", codeInfo.toString());
        Log.e("success", "msg========>" + msg);
        int code = codeInfo.getCode();
        // The login flag and all profile fields are written before finish, so whatever reads
        // shared preferences after this screen closes sees the new session.
        if (code == 1) {
            SharedPreferencesUtils.putBoolean("login_info", "login_status", true);
            SharedPreferencesUtils.putString("user_info", "user_id", codeInfo.getData().getUser_id());
            SharedPreferencesUtils.putString("user_info", "head_pic", codeInfo.getData().getHead_pic());
            SharedPreferencesUtils.putString("user_info", "email", codeInfo.getData().getEmail());
            // user_money arrives as a string and is parsed here. A value Float.parseFloat cannot
            // read, such as an empty string, throws NumberFormatException before finish is
            // reached.
            SharedPreferencesUtils.putFloat("user_info", "user_money", Float.parseFloat(codeInfo.getData().getUser_money()));
            SharedPreferencesUtils.putString("user_info", "mobile", codeInfo.getData().getMobile());
            // This one value goes to the "suer_info" store while the rest use "user_info", so it
            // has to be read back under "suer_info".
            SharedPreferencesUtils.putInt("suer_info", "is_exists_pass", codeInfo.getData().getIs_exists_pass());
            SharedPreferencesUtils.putString("user_info", "nickname", codeInfo.getData().getNickname());
            SharedPreferencesUtils.putString("user_info", "true_name", codeInfo.getData().getTrue_name());
            SharedPreferencesUtils.putString("user_info", "id_card_no", codeInfo.getData().getId_card_no());
            SharedPreferencesUtils.putString("user_info", "type", codeInfo.getData().getType());
            SharedPreferencesUtils.putString("user_info", "token", codeInfo.getData().getToken());
            // Only this screen is closed; nothing is started, so control returns to whatever
            // launched it.
            finish();
        } else {
            // Every non-1 code shows the same fixed toast; the server msg is only logged.
            Toast.makeText(BindingMobileActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the send_sms reply. The server message is always shown as a toast, whatever the
     * code, and only code 1 moves on.
     */
    private void smsData(BaseVO result) {
        SmsBean codeInfo = (SmsBean) result;
        String msg = codeInfo.getMsg();
        Log.e("sucess", codeInfo.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (codeInfo.getCode() != 1) {
            return;
        }
        // The code screen gets the same identity extras this one received, plus the SMS sid, the
        // invite code and the typed mobile.
        Intent intent = new Intent(this, BindingMobilePassActivity.class);
        intent.putExtra("open_id", open_id);
        intent.putExtra("qq_id", qq_id);
        intent.putExtra("header_pic", header_pic);
        intent.putExtra("nick_name", nick_name);
        // getData is only reached after code 1 has been confirmed above.
        intent.putExtra("sid", codeInfo.getData().getSid());
        intent.putExtra("invite_code", et_binding_code.getText().toString());
        intent.putExtra("mobile", et_binding_mobile.getText().toString());
        // This activity is not finished here, so backing out of the code screen returns to it with
        // the fields still filled.
        startActivity(intent);
    }
}
